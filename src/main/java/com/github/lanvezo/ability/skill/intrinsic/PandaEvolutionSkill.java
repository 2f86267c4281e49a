/*
 * Intrinsic skill that, on each player tick where the level's f_46443_ flag is false, reapplies
 * the PANDA_SIZE effect from PetalsEffects for 120 ticks at amplifier 0. Because every tick adds
 * it again, the effect keeps running while the skill ticks, and the player-only canTick matches
 * the instanceof check in onTick.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.registry.effect.PetalsEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Panda Evolution Skill
 * Keeps the Panda Size effect applied to the player holding it.
 */
public class PandaEvolutionSkill extends Skill {

    /**
     * Registers as INTRINSIC, like the other evolution skills in this package.
     */
    public PandaEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/panda.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.panda");
    }

    @Override
    public double getObtainingEpCost() {
        return 0;
    }

    @Override
    public double learningCost() {
        return 0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Only players tick; any other LivingEntity returns false here.
        return entity instanceof Player;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            // Skips the effect call whenever the level's f_46443_ flag is true.
            if (player.f_19853_.f_46443_) return;

            // Apply Panda Size effect to self (120 ticks / 6 seconds, will be refreshed)
            player.m_7292_(new MobEffectInstance(PetalsEffects.PANDA_SIZE.get(), 120, 0, false, true, true));
        }
    }
}
