/*
 * Intrinsic skill that, on each player tick where the level's f_46443_ flag is false, keeps one
 * 15.0 ADDITION modifier named Metal Slime Armor, keyed by ARMOR_UUID, on the player's
 * Attributes.f_22284_ instance. removeArmorBonus takes it off any LivingEntity by that same UUID.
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

public class MetalSlimeEvolutionSkill extends Skill {

    /**
     * Fixed UUID shared by onTick and removeArmorBonus, so every tick reuses one modifier identity
     * and the remover targets exactly what onTick added.
     */
    private static final UUID ARMOR_UUID = UUID.fromString("d1e2f3a4-b5c6-7d8e-9f0a-1b2c3d4e5f6a");

    public MetalSlimeEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/metal_slime.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.metal_slime");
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
        // Only players tick; onTick repeats the same instanceof check.
        return entity instanceof Player;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {

        if(entity instanceof Player player) {

            // Returns early whenever the level's f_46443_ flag is true, so the attribute is only
            // changed when it is false.
            if (player.f_19853_.f_46443_) return;

            AttributeInstance armorAttr = player.m_21051_(Attributes.f_22284_);

            if (armorAttr != null) {

                // When m_22109_ returns false for a fresh modifier with the same UUID, name and
                // amount, whatever sits under ARMOR_UUID is removed with m_22120_ before m_22125_
                // adds the new one.
                if(!armorAttr.m_22109_(new AttributeModifier(ARMOR_UUID, "Metal Slime Armor", 15.0, AttributeModifier.Operation.ADDITION))){
                    armorAttr.m_22120_(ARMOR_UUID);
                    armorAttr.m_22125_(new AttributeModifier(ARMOR_UUID, "Metal Slime Armor", 15.0, AttributeModifier.Operation.ADDITION));
                }

            }

        }

    }

    /**
     * Removes the armor bonus
     */
    public void removeArmorBonus(LivingEntity entity) {
        // Looks up the same attribute onTick changes; entities without that instance are skipped.
        AttributeInstance armorAttr = entity.m_21051_(Attributes.f_22284_);
        if (armorAttr != null) {
            armorAttr.m_22120_(ARMOR_UUID);
        }
    }

}
