/*
 * Testament weapon keyed "dagger" whose one extra behavior is applying bleed on every hit, before
 * the base hit handling runs.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.item.ItemStack;

public class Dagger extends TestamentWeaponItem {
    public Dagger() {
        super(2, -1.4F, 200, "tooltip.petalsdereincarnation.testament.dagger");
    }

    @Override
    public String getWeaponKey() { return "dagger"; }

    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // Bleed lasts 40 ticks, which is 2 seconds at 20 ticks per second, at amplifier 0, with
        // particles shown.
        target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                com.github.lanvezo.registry.effect.PetalsEffects.BLEED.get(), 40, 0, false, true));
        return super.m_7579_(stack, target, attacker);
    }
}
