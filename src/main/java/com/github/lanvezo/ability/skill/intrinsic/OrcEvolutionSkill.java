/*
 * Gives each player holding the skill a fixed increase to max health through an attribute modifier
 * tied to a constant UUID. Ticking is limited to players by canTick. Past its early return, onTick
 * checks the max-health attribute on every tick and re-adds the modifier whenever the check finds
 * it absent. removeHPBoost strips the modifier again by the same UUID, and both costs are zero.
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
 * Orc Evolution Skill
 * Grants +10 Max HP to players holding it.
 */
public class OrcEvolutionSkill extends Skill {

    /**
     * Fixed id that links the added modifier to this skill; onTick and removeHPBoost both find the
     * modifier by this value, so they must keep using the same constant.
     */
    private static final UUID HP_BOOST_UUID = UUID.fromString("a1b2c3d4-e5f6-4789-0abc-def123456789");
    /**
     * Flat amount used with ADDITION, which is summed onto the base value before any multiplying
     * modifiers apply, so a base of 20 becomes 30.
     */
    private static final double HP_BOOST = 10.0;

    public OrcEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/orc.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.orc");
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
        return livingEntity instanceof Player;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        if (livingEntity instanceof Player player) {

            // Same early return as in the other skills here, so the attribute is only changed on
            // the server side.
            if (player.f_19853_.f_46443_) return;

            AttributeInstance healthAttr = player.m_21051_(Attributes.f_22276_);
            if (healthAttr != null) {
                // Check if modifier already applied
                if (!healthAttr.m_22109_(new AttributeModifier(HP_BOOST_UUID, "Orc Evolution HP", HP_BOOST, AttributeModifier.Operation.ADDITION))) {
                    // Clearing any modifier under this UUID before adding leaves at most one such
                    // modifier, so the boost never stacks past 10.
                    healthAttr.m_22120_(HP_BOOST_UUID);
                    healthAttr.m_22125_(
                            new AttributeModifier(HP_BOOST_UUID, "Orc Evolution HP", HP_BOOST, AttributeModifier.Operation.ADDITION)
                    );
                }
            }
        }
    }

    /**
     * Removes the HP boost
     */
    public void removeHPBoost(LivingEntity livingEntity) {
        if (livingEntity instanceof Player player) {
            AttributeInstance healthAttr = player.m_21051_(Attributes.f_22276_);
            if (healthAttr != null) {
                // Removes by UUID alone, so it works whatever amount was added; nothing here
                // checks the side or whether the skill is still held.
                healthAttr.m_22120_(HP_BOOST_UUID);
            }
        }
    }

}
