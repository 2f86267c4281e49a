/*
 * On each melee hit, applies two 60-tick, amplifier-0 effects to the target, a vanilla one and the
 * mod's bleed, before deferring to the parent's hit handling.
 */
package com.github.lanvezo.item.testament;

import com.github.lanvezo.registry.effect.PetalsEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Scythe extends TestamentWeaponItem {
    public Scythe() {
        super(6, -3.0f, 420, "tooltip.petalsdereincarnation.testament.scythe");
    }

    @Override
    public String getWeaponKey() { return "scythe"; }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, false, true));
        target.m_7292_(new MobEffectInstance(PetalsEffects.BLEED.get(), 60, 0, false, true));
        // Effects are added first, so they land whatever the parent returns.
        return super.m_7579_(stack, target, attacker);
    }
}
