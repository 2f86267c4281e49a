package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.race.RaceHelper;
import com.github.lanvezo.ability.skill.intrinsic.SkeletonEvolutionSkill;
import com.github.lanvezo.ability.skill.intrinsic.ZombieEvolutionSkill;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Zombie Evolution & Skeleton Evolution Skill event handler
 * Specific effects:
 * Players with Zombie Evolution have poison turned into regeneration
 * and instant damage turned into instant health
 * Undead won't target players with undead-type skills.
 */
@Mod.EventBusSubscriber
public class ZombieEvolutionEventHandler {

    /**
     * Called before effect application
     */
    @SubscribeEvent
    public static void onPotionApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Check if player has zombie evolution skill
        boolean hasZombieEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof ZombieEvolutionSkill);

        if (!hasZombieEvolution) return;

        // Prevent application of poison effect, and give player regeneration effect instead
        MobEffectInstance effectInstance = event.getEffectInstance();

        if (effectInstance.m_19544_() == MobEffects.f_19614_) {
            // Prevent poison effect
            event.setResult(Event.Result.DENY);

            // Apply regeneration effect for player
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19605_,
                    effectInstance.m_19557_(),
                    effectInstance.m_19564_(),
                    effectInstance.m_19571_(),
                    effectInstance.m_19572_(),
                    effectInstance.m_19575_()
            ));
        }

        if (effectInstance.m_19544_() == MobEffects.f_19602_) {
            // Prevent instant damage effect
            event.setResult(Event.Result.DENY);

            // Apply instant health effect for player
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19601_,
                    effectInstance.m_19557_(),
                    effectInstance.m_19564_(),
                    effectInstance.m_19571_(),
                    effectInstance.m_19572_(),
                    effectInstance.m_19575_()
            ));
        }
    }

    /**
     * Called after effect application
     */
    @SubscribeEvent
    public static void onPotionAdded(MobEffectEvent.Added event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Only execute on server side
        if (player.f_19853_.f_46443_) return;

        // Check if player has zombie evolution skill
        boolean hasZombieEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof ZombieEvolutionSkill);

        if (!hasZombieEvolution) return;

        // Immediately remove poison/instant damage effect, in case it was still added
        MobEffectInstance effectInstance = event.getEffectInstance();

        if (effectInstance.m_19544_() == MobEffects.f_19614_) {
            // Immediately remove poison effect
            player.m_21195_(MobEffects.f_19614_);

            // Apply regeneration effect for player
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19605_,
                    effectInstance.m_19557_(),
                    effectInstance.m_19564_(),
                    effectInstance.m_19571_(),
                    effectInstance.m_19572_(),
                    effectInstance.m_19575_()
            ));
        }

        if (effectInstance.m_19544_() == MobEffects.f_19602_) {
            // Immediately remove instant damage effect
            player.m_21195_(MobEffects.f_19602_);

            // Apply instant health effect for player
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19601_,
                    effectInstance.m_19557_(),
                    effectInstance.m_19564_(),
                    effectInstance.m_19571_(),
                    effectInstance.m_19572_(),
                    effectInstance.m_19575_()
            ));
        }
    }

    /**
     * 当实体目标改变时执行
     */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getNewTarget() instanceof Player player)) return;

        // Check if entity is undead, if not undead, don't care who they attack
        if (!RaceHelper.isUndead(event.getEntity())) return;

        // Check if player has zombie or skeleton evolution skill
        boolean hasUndeadEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof ZombieEvolutionSkill
                        || inst.getSkill() instanceof SkeletonEvolutionSkill);

        if (!hasUndeadEvolution) return;

        // Undead won't target players with undead-type skills
        event.setCanceled(true);
    }

}
