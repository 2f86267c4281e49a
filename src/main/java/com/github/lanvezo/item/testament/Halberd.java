/*
 * Testament weapon keyed "halberd" that applies MobEffects.f_19597_ on every hit, the same effect
 * LanceShield puts on its holder while blocking.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.item.ItemStack;

public class Halberd extends TestamentWeaponItem {
    public Halberd() {
        super(7, -3.0F, 500, "tooltip.petalsdereincarnation.testament.halberd");
    }

    @Override
    public String getWeaponKey() { return "halberd"; }

    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // Lasts 40 ticks, which is 2 seconds at 20 ticks per second, at amplifier 0, with
        // particles shown.
        target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19597_, 40, 0, false, true));
        return super.m_7579_(stack, target, attacker);
    }
}
