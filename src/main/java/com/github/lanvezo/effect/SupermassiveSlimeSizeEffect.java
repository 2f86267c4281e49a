/*
 * Resizes the entity according to the amplifier and moves reach and attack range by the same
 * amount. The modifiers are computed on each tick instead of being registered in the constructor.
 * Each tick recomputes the offset and replaces the three modifiers by UUID. The removal override
 * strips them when the effect ends, since none were registered with the base class. Fixed UUIDs
 * link the add path and the removal path.
 */
package com.github.lanvezo.effect;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;

import java.util.UUID;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

/**
 * Supermassive Slime Size effect.
 * Scales the entity's size with the amplifier (0.25 per level) and shifts
 * reach and attack range by the same offset. Modifiers are reapplied every tick
 * and removed when the effect ends.
 */
public class SupermassiveSlimeSizeEffect extends SkillMobEffect {

    /**
     * Each modifier has its own fixed UUID, so a tick can replace it and removal can find it.
     */
    private static final UUID SIZE_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final UUID REACH_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");
    private static final UUID ATTACK_UUID = UUID.fromString("c3d4e5f6-a7b8-9012-cdef-123456789012");

    public SupermassiveSlimeSizeEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Size multiplier: 0.25x at amp 0, +0.25 per level
        double sizeMultiplier = 0.25 + amplifier * 0.25;
        // MULTIPLY_TOTAL scales by 1 + modifier, so subtracting 1 turns the wanted multiplier into
        // the modifier: amplifier 0 gives -0.75 (quarter size), amplifier 3 gives 0 (unchanged)
        // and amplifier 5 gives 0.5 (1.5x).
        double sizeModifier = sizeMultiplier - 1.0;
        // Reach/attack bonus uses the same offset as the size modifier
        double reachModifier = sizeModifier;

        // Apply size modifier
        AttributeInstance sizeAttr = entity.m_21051_(TensuraAttributeRegistry.SIZE.get());
        // Entities without this attribute are skipped instead of failing.
        if (sizeAttr != null) {
            // The old modifier is removed first because a UUID already present on an attribute
            // cannot be added again. This also lets an amplifier change take effect on the next
            // tick.
            sizeAttr.m_22120_(SIZE_UUID);
            sizeAttr.m_22118_(new AttributeModifier(SIZE_UUID, "Supermassive Slime Size", sizeModifier, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        // Apply reach modifier
        AttributeInstance reachAttr = entity.m_21051_(ForgeMod.REACH_DISTANCE.get());
        if (reachAttr != null) {
            reachAttr.m_22120_(REACH_UUID);
            // The offset is added directly, so amplifier 0 cuts reach by 0.75 blocks and amplifier
            // 7 adds 1.0.
            reachAttr.m_22118_(new AttributeModifier(REACH_UUID, "Supermassive Slime Reach", reachModifier, AttributeModifier.Operation.ADDITION));
        }

        // Apply attack range modifier
        AttributeInstance attackAttr = entity.m_21051_(ForgeMod.ATTACK_RANGE.get());
        if (attackAttr != null) {
            attackAttr.m_22120_(ATTACK_UUID);
            attackAttr.m_22118_(new AttributeModifier(ATTACK_UUID, "Supermassive Slime Attack Range", reachModifier, AttributeModifier.Operation.ADDITION));
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        // The super call handles any modifiers the base class tracks. The three below were added
        // by the tick method and must be removed here by UUID.
        super.m_6386_(entity, map, amplifier);
        AttributeInstance sizeAttr = map.m_22146_(TensuraAttributeRegistry.SIZE.get());
        if (sizeAttr != null) sizeAttr.m_22120_(SIZE_UUID);
        AttributeInstance reachAttr = map.m_22146_(ForgeMod.REACH_DISTANCE.get());
        if (reachAttr != null) reachAttr.m_22120_(REACH_UUID);
        AttributeInstance attackAttr = map.m_22146_(ForgeMod.ATTACK_RANGE.get());
        if (attackAttr != null) attackAttr.m_22120_(ATTACK_UUID);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returning true makes the tick method run every tick, so size follows amplifier changes
        // at once.
        return true;
    }
}
