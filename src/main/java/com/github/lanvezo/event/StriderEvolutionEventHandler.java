package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.StriderEvolutionSkill;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Strider Evolution skill event handler
 * Specific effects: Players with the Strider Evolution skill:
 * Get fire resistance while in lava
 * Are extinguished while in lava
 */
@Mod.EventBusSubscriber
public class StriderEvolutionEventHandler {

    /**
     * Update entity on living tick
     * Handles:
     * Players with Strider Evolution skill are protected from lava
     */
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Only execute on server side
        if (player.f_19853_.f_46443_) return;

        // Check if player has Strider Evolution skill
        boolean hasStriderEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof StriderEvolutionSkill);

        if (!hasStriderEvolution) return;

        // When player is in lava
        if (player.m_20077_()) {
            // Refresh a short fire resistance effect every 10 ticks
            if (player.f_19797_ % 10 == 0) {
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19607_, 40, 0, false, false, true));
            }

            if (player.m_6060_()) {
                // If player is on fire, extinguish it
                player.m_20095_();
            }
        }
    }
}
