/*
 * Defines a free intrinsic skill with its own icon and translated name, but with no per-tick
 * behaviour in this class.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.lanvezo.PetalsDeReincarnation;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ClawEvolutionSkill extends Skill {
    public ClawEvolutionSkill () {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation(PetalsDeReincarnation.MODID, "textures/skill/evolution/claw.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.claw");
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
        // Returns false for every entity, and this class defines no onTick, so ticking adds
        // nothing here.
        return false;
    }
}
