/*
 * Keeps a flat +25 armor modifier on players while the skill ticks on the server, and offers a
 * method that takes it off again. Both paths name the modifier by one constant UUID, so they act
 * on the same modifier and add no second copy under that id. The skill costs nothing to obtain or
 * learn.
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

/**
 * Keeps a flat armor bonus applied to the player.
 */
public class ElementalColossusEvolutionSkill extends Skill {

    /**
     * This fixed id is shared by onTick and removeArmorBonus, so changing it would stop
     * removeArmorBonus from finding modifiers added under the old id.
     */
    private static final UUID ARMOR_UUID = UUID.fromString("e1f2a3b4-c5d6-7e8f-9a0b-1c2d3e4f5a6b");

    public ElementalColossusEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/elemental_colossus.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.elemental_colossus");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0D;
    }

    @Override
    public double learningCost() {
        return 0.0D;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return entity instanceof Player;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        // Attribute changes are made only on the server side.
        if (player.f_19853_.f_46443_) return;

        AttributeInstance armorAttr = player.m_21051_(Attributes.f_22284_);
        // Entities without an armor attribute are skipped rather than failing.
        if (armorAttr != null) {
            if (!armorAttr.m_22109_(new AttributeModifier(
                ARMOR_UUID,
                "Elemental Colossus Armor",
                25.0D,
                AttributeModifier.Operation.ADDITION
            ))) {
                // When the check finds no matching modifier, anything under this UUID is removed
                // first, so the add that follows cannot collide with an existing id; when the
                // modifier is present, the tick changes nothing.
                armorAttr.m_22120_(ARMOR_UUID);
                // ADDITION adds 25 to the summed base value before any multiplier operations, so a
                // player with 10 armor from gear reaches 35 before any cap.
                armorAttr.m_22125_(new AttributeModifier(
                    ARMOR_UUID,
                    "Elemental Colossus Armor",
                    25.0D,
                    AttributeModifier.Operation.ADDITION
                ));
            }
        }
    }

    /**
     * Removes the armor bonus
     */
    public void removeArmorBonus(LivingEntity entity) {
        AttributeInstance armorAttr = entity.m_21051_(Attributes.f_22284_);
        if (armorAttr != null) {
            // Removing by UUID leaves the attribute unchanged if the modifier is absent, so
            // repeated calls do no harm.
            armorAttr.m_22120_(ARMOR_UUID);
        }
    }
}
