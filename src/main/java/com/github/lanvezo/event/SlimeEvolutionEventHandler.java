package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.SlimeEvolutionSkill;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Slime Evolution skill event handler
 * Specific effects: Players with the Slime Evolution skill:
 * Attackers attacking will be given slowness and mining fatigue effects
 */
@Mod.EventBusSubscriber
public class SlimeEvolutionEventHandler {

    // Effect duration (5 seconds = 100 ticks)
    private static final int EFFECT_DURATION = 100;

    /**
     * Event triggered when entity is attacked
     * Handles:
     * 1. When players with Slime Evolution skill are attacked, attackers get slowness and mining fatigue
     */
    @SubscribeEvent
    public static void onPlayerAttacked(LivingAttackEvent event) {
        // Check if attacked entity is a player
        if (!(event.getEntity() instanceof Player player)) return;

        // Check if player has Slime Evolution skill
        boolean hasSlimeEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof SlimeEvolutionSkill);

        if (!hasSlimeEvolution) return;

        // Get attacker
        DamageSource source = event.getSource();
        if (source.m_7639_() instanceof LivingEntity attacker) {
            // Apply slowness effect, level 3 (index 2), duration 5 seconds
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION, 2, false, true, true));

            // Apply mining fatigue effect, level 2 (index 1), duration 5 seconds
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19599_, EFFECT_DURATION, 1, false, true, true));
        }
    }
}
