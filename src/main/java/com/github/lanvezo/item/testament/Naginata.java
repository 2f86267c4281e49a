/*
 * Testament weapon keyed "naginata" that applies MobEffects.f_19597_ on every hit, stronger and
 * longer than the halberd's.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.item.ItemStack;

public class Naginata extends TestamentWeaponItem {
    public Naginata() {
        super(6, -2.8F, 480, "tooltip.petalsdereincarnation.testament.naginata");
    }

    @Override
    public String getWeaponKey() { return "naginata"; }

    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // Amplifier counts from 0, so 1 is the second level; 60 ticks is 3 seconds at 20 ticks per
        // second.
        target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19597_, 60, 1, false, true));
        return super.m_7579_(stack, target, attacker);
    }
}
