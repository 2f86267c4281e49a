/*
 * A harmful mob effect: whenever m_6584_ passes, m_6742_ applies 1.0 damage plus 0.5 per amplifier
 * level through m_6469_. That damage is skipped while the level flag f_46443_ is set.
 */
package com.github.lanvezo.effect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BleedEffect extends MobEffect {

    public BleedEffect() {
        super(MobEffectCategory.HARMFUL, 0xAA0000);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.f_19853_.f_46443_) return;
        // Amplifier 0 gives 1.0 and amplifier 2 gives 2.0.
        float damage = 1.0F + amplifier * 0.5F;
        entity.m_6469_(DamageSource.f_19319_, damage);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Passes only at durations divisible by 20, such as 60 or 40, not 59.
        return duration % 20 == 0;
    }

    @Override
    public boolean m_8093_() {
        return false;
    }
}
