/*
 * Intrinsic skill that only supplies an icon path and a translation key under the
 * petalsdereincarnation namespace. It costs nothing to obtain or learn, and canTick returns false,
 * so it takes no per-tick action.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class FoxEvolutionSkill extends Skill {
    public FoxEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/fox.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.fox");
    }

    public double getObtainingEpCost() {
        return 0;
    }

    public double learningCost() {
        return 0;
    }

    /**
     * Returning false declines per-tick processing, so the skill only marks that the entity owns
     * it.
     */
    public boolean canTick(ManasSkillInstance skill, LivingEntity entity) {
        return false;
    }
}
