/*
 * Enlarges the entity to 1.5 times its total size and adds one block to reach and attack range.
 * All of this goes through modifiers that the base effect class applies while the effect is active
 * and removes afterwards, with no per-tick logic.
 */
package com.github.lanvezo.effect;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

public class PandaSizeEffect extends SkillMobEffect {

    protected static final String PANDA_SIZE = "f6a7b8c9-d0e1-2345-f678-90abcdef1234";

    public PandaSizeEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
        this.m_19472_(ForgeMod.ATTACK_RANGE.get(), PANDA_SIZE, 1.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_(ForgeMod.REACH_DISTANCE.get(), PANDA_SIZE, 1.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_(TensuraAttributeRegistry.SIZE.get(), PANDA_SIZE, 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
