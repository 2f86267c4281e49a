/*
 * Each melee hit gives the target the mod's bleed effect for 60 ticks at amplifier 0 with
 * particles shown, after which the parent class finishes the hit handling.
 */
package com.github.lanvezo.item.testament;

import com.github.lanvezo.registry.effect.PetalsEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Sickle extends TestamentWeaponItem {
    public Sickle() {
        super(3, -1.9f, 280, "tooltip.petalsdereincarnation.testament.sickle");
    }

    @Override
    public String getWeaponKey() { return "sickle"; }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        target.m_7292_(new MobEffectInstance(PetalsEffects.BLEED.get(), 60, 0, false, true));
        return super.m_7579_(stack, target, attacker);
    }
}
