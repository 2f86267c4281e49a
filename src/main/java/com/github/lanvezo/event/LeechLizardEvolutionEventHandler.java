package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.LeechLizardEvolutionSkill;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Leech Lizard Evolution skill
 * Applies a status effect to all entities hit by the player
 */
@Mod.EventBusSubscriber
public class LeechLizardEvolutionEventHandler {

    /**
     * Applies a status effect to any entity hit by a player with Leech Lizard Evolution
     */
    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        // Check if the damage source is a player
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }

        // Check if player has Leech Lizard Evolution skill
        boolean hasLeechLizardEvolution = SkillAPI.getSkillsFrom(player)
                .getLearnedSkills()
                .stream()
                .anyMatch(inst -> inst.getSkill() instanceof LeechLizardEvolutionSkill);

        // Every qualifying hit applies the effect again for 200 ticks at amplifier 0, whatever the
        // damage amount. The amplifier never rises with repeated hits.
        if (!hasLeechLizardEvolution) {
            return;
        }

        // Apply the effect to the hit entity
        LivingEntity victim = event.getEntity();
        // Duration: 200 ticks (10 seconds), Amplifier: 0
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0, false, true));
    }
}
