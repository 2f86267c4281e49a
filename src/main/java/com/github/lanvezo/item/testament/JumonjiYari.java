/*
 * Testament weapon keyed "jumonji_yari" that applies bleed on every hit, before the base hit
 * handling runs.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.item.ItemStack;

public class JumonjiYari extends TestamentWeaponItem {
    public JumonjiYari() {
        super(5, -2.6F, 420, "tooltip.petalsdereincarnation.testament.jumonji_yari");
    }

    @Override
    public String getWeaponKey() { return "jumonji_yari"; }

    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // 80 ticks, twice the dagger's 40, at the same amplifier 0.
        target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                com.github.lanvezo.registry.effect.PetalsEffects.BLEED.get(), 80, 0, false, true));
        return super.m_7579_(stack, target, attacker);
    }
}
