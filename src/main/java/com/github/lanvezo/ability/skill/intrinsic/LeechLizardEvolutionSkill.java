/*
 * An intrinsic skill that only supplies its icon, its name key and zero obtaining and learning
 * costs; it defines no tick behaviour or helper methods of its own.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class LeechLizardEvolutionSkill extends Skill {

    public LeechLizardEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/leech_lizard.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.leech_lizard");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0;
    }

    @Override
    public double learningCost() {
        return 0.0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Unlike the players-only checks in the sibling skills, this accepts every LivingEntity,
        // non-players included.
        return true;
    }
}
