package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.BlazeEvolutionSkill;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Blaze Evolution: Anyone who attacks the owner or is hurt by the owner
 * will be set on fire.
 */
@Mod.EventBusSubscriber
public class BlazeEvolutionEventHandler {

    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        // Player attacks enemy
        if (event.getSource().m_7639_() instanceof Player player) {
            boolean hasBlazeEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .anyMatch(inst -> inst.getSkill() instanceof BlazeEvolutionSkill);
            if (!hasBlazeEvolution) return;

            LivingEntity victim = event.getEntity();
            victim.m_20254_(5); // Set on fire for 5 seconds
        }
    }

    @SubscribeEvent
    public static void onPlayerAttacked(LivingAttackEvent event) {
        // Player is attacked by enemy
        if (event.getEntity() instanceof Player player) {
            boolean hasBlazeEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .anyMatch(inst -> inst.getSkill() instanceof BlazeEvolutionSkill);
            if (!hasBlazeEvolution) return;

            net.minecraft.world.damagesource.DamageSource source = event.getSource();
            if (source.m_7639_() instanceof LivingEntity attacker) {
                attacker.m_20254_(5); // Set attacker on fire for 5 seconds
            }
        }
    }
}
