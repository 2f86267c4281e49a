/*
 * An intrinsic skill that ticks only for players, paired with two static helpers that add or
 * remove one attribute modifier on f_22278_ of any LivingEntity. Both helpers find the modifier by
 * a fixed UUID, so calling apply and then remove undoes exactly what apply added and leaves other
 * modifiers alone.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class IronGolemEvolutionSkill extends Skill {

    /**
     * Shared key for the modifier; apply and remove must use the same UUID, or remove would be
     * unable to find what apply added.
     */
    private static final UUID IRON_GOLEM_KNOCKBACK_UUID = UUID.fromString("c3d4e5f6-a7b8-9012-cdef-123456789abc");
    /**
     * Applied with ADDITION: a base value of 0.5 with no other modifiers becomes 5.5.
     */
    private static final double KNOCKBACK_RESISTANCE_BONUS = 5.0;

    public IronGolemEvolutionSkill() {
        super(Skill.SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/iron_golem.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.iron_golem");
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
        return entity instanceof Player;
    }

    /**
     * Grants knockback resistance
     */
    public static void applyKnockbackResistance(LivingEntity entity) {
        AttributeInstance attribute = entity.m_21051_(Attributes.f_22278_);
        // Entities without this attribute are left untouched and no error is raised.
        if (attribute == null) {
            return;
        }

        // Remove any existing modifier
        if (attribute.m_22111_(IRON_GOLEM_KNOCKBACK_UUID) != null) {
            attribute.m_22120_(IRON_GOLEM_KNOCKBACK_UUID);
        }

        // Add knockback resistance
        AttributeModifier knockbackModifier = new AttributeModifier(
                IRON_GOLEM_KNOCKBACK_UUID,
                "Iron Golem Evolution Knockback Resistance",
                KNOCKBACK_RESISTANCE_BONUS,
                AttributeModifier.Operation.ADDITION
        );
        attribute.m_22118_(knockbackModifier);
    }

    /**
     * Removes knockback resistance bonus
     */
    public static void removeKnockbackResistance(LivingEntity entity) {
        AttributeInstance attribute = entity.m_21051_(Attributes.f_22278_);
        if (attribute == null) {
            return;
        }

        if (attribute.m_22111_(IRON_GOLEM_KNOCKBACK_UUID) != null) {
            attribute.m_22120_(IRON_GOLEM_KNOCKBACK_UUID);
        }
    }
}
