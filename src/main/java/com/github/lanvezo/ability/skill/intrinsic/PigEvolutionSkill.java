package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

/**
 * Pig Evolution Skill
 */
public class PigEvolutionSkill extends Skill {

    private static final float SATURATION_MULTIPLIER = 2.0f;

    public PigEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/pig.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.pig");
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
    public boolean canTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        return false;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        // Passive skill - does nothing on tick
    }

    /**
     * Called when player finishes eating
     * Grants bonus saturation based on the food's saturation modifier
     */
    public void onFinishEating(ManasSkillInstance instance, Player player, ItemStack food) {
        if (food.m_41614_()) {
            // Get the original food properties
            FoodProperties foodProps = food.getFoodProperties(player);
            if (foodProps == null) {
                return; // Can't modify if we don't have properties
            }

            // Add bonus saturation of twice the food's saturation modifier
            float extraSaturation = foodProps.m_38745_() * SATURATION_MULTIPLIER;
            player.m_36324_().m_38717_(player.m_36324_().m_38722_() + extraSaturation);
        }
    }
}
