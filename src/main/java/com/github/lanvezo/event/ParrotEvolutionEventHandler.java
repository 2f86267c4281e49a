package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Parrot Evolution skill
 * Implements cookie poisoning mechanic
 */
@Mod.EventBusSubscriber
public class ParrotEvolutionEventHandler {

    /**
     * Checks when a player finishes eating a cookie
     * Applies fatal poison if player has Parrot Evolution
     */
    @SubscribeEvent
    public static void onFinishEating(LivingEntityUseItemEvent.Finish event) {
        // Only process for players
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (player.f_19853_.f_46443_) {
            return;
        }

        // Only the stack's item is inspected. Its count is never changed here.
        ItemStack food = event.getItem();

        // Check if player has Parrot Evolution skill
        boolean hasParrotEvolution = SkillAPI.getSkillsFrom(player)
                .getLearnedSkills()
                .stream()
                .anyMatch(inst -> inst.getSkill() instanceof com.github.lanvezo.ability.skill.intrinsic.ParrotEvolutionSkill);

        // The skill is checked before the item, so every finished item is scanned for it. Inside,
        // the sound and message come before m_6074_(), with no cooldown or toggle check.
        if (!hasParrotEvolution) {
            return;
        }

        // Check if the food is a cookie
        if (food.m_150930_(Items.f_42572_)) {
            // Apply "Fatal Poison" - Instant death effect
            // 1. Sound effect
            player.f_19853_.m_6263_(
                    null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12189_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );

            // 2. Fatal system message
            player.m_5661_(
                    Component.m_237113_("§4§l☠ FATAL POISON! Cookies are lethal to parrots! ☠"),
                    false
            );

            // 3. Kill the player
            player.m_6074_();
        }
    }
}
