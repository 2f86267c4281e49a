/*
 * Grants a fixed set of stat bonuses while the effect is active. Once per second it also feeds a
 * player and heals a wounded entity, by amounts that grow with the amplifier. The constructor
 * registers every attribute modifier up front, so the base effect class applies and removes them
 * and no tick code touches attributes. The duration check decides when the tick method runs.
 */
package com.github.lanvezo.effect;

import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeMod;

public class LunaticBehaviorEffect extends SkillMobEffect {

    /**
     * One UUID string serves all twelve modifiers below, which works because each one targets a
     * different attribute.
     */
    protected static final String LUNATIC_BEHAVIOR = "c1d2e3f4-7890-12cd-ef34-567890abcdef";

    public LunaticBehaviorEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);

        this.m_19472_(Attributes.f_22281_, LUNATIC_BEHAVIOR, 3.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22282_, LUNATIC_BEHAVIOR, 0.5, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22284_, LUNATIC_BEHAVIOR, 4.0, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22278_, LUNATIC_BEHAVIOR, 0.2, AttributeModifier.Operation.ADDITION);
        // MULTIPLY_BASE adds 15% of the attribute's base value, e.g. a base of 0.1 becomes 0.115,
        // without scaling other bonuses.
        this.m_19472_(Attributes.f_22279_, LUNATIC_BEHAVIOR, 0.15, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(ForgeMod.SWIM_SPEED.get(), LUNATIC_BEHAVIOR, 0.15, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(Attributes.f_22288_, LUNATIC_BEHAVIOR, 0.1, AttributeModifier.Operation.MULTIPLY_BASE);
        this.m_19472_(ManasCoreAttributes.JUMP_POWER.get(), LUNATIC_BEHAVIOR, 0.1, AttributeModifier.Operation.ADDITION);
        this.m_19472_(ForgeMod.STEP_HEIGHT_ADDITION.get(), LUNATIC_BEHAVIOR, 0.5, AttributeModifier.Operation.ADDITION);
        this.m_19472_(ForgeMod.ATTACK_RANGE.get(), LUNATIC_BEHAVIOR, 0.5, AttributeModifier.Operation.ADDITION);
        this.m_19472_(ForgeMod.REACH_DISTANCE.get(), LUNATIC_BEHAVIOR, 0.5, AttributeModifier.Operation.ADDITION);
        // MULTIPLY_TOTAL scales the final value by 1.2, so size stays proportional to whatever the
        // other size modifiers produce.
        this.m_19472_(TensuraAttributeRegistry.SIZE.get(), LUNATIC_BEHAVIOR, 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        // Food is changed only on the server side. Nutrition is amplifier + 1 (1 at level 0), with
        // a 0.3 saturation modifier.
        if (pLivingEntity instanceof Player player && !pLivingEntity.f_19853_.f_46443_) {
            player.m_36324_().m_38707_(pAmplifier + 1, 0.3F);
        }

        // Skipped at full health. Healing is 0.5 plus 0.5 per level, e.g. amplifier 2 heals 1.5.
        if (pLivingEntity.m_21223_() < pLivingEntity.m_21233_()) {
            pLivingEntity.m_5634_(0.5F + 0.5F * pAmplifier);
        }
    }

    public boolean m_6584_(int duration, int amplifier) {
        // Ticks run only when the remaining duration is a multiple of 20, which is once per second
        // at the normal 20 ticks per second.
        return duration % 20 == 0;
    }
}
