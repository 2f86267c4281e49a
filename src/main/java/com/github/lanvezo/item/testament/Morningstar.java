/*
 * Testament weapon keyed "morningstar" that combines the flail's armor wear, at 3 durability per
 * damageable armor piece instead of 2, with a 60-tick bleed on every hit. Both are applied before
 * the base hit handling runs.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.item.ItemStack;

public class Morningstar extends TestamentWeaponItem {
    public Morningstar() {
        super(6, -2.6F, 450, "tooltip.petalsdereincarnation.testament.morningstar");
    }

    @Override
    public String getWeaponKey() { return "morningstar"; }

    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // Armor damage + bleed
        net.minecraft.world.entity.EquipmentSlot[] slots = {
            net.minecraft.world.entity.EquipmentSlot.HEAD, net.minecraft.world.entity.EquipmentSlot.CHEST,
            net.minecraft.world.entity.EquipmentSlot.LEGS, net.minecraft.world.entity.EquipmentSlot.FEET};
        for (net.minecraft.world.entity.EquipmentSlot slot : slots) {
            ItemStack armor = target.m_6844_(slot);
            // Same skip rule as the flail: empty or undamageable slots lose nothing.
            if (!armor.m_41619_() && armor.m_41763_()) {
                armor.m_41622_(3, target, e -> e.m_21166_(slot));
            }
        }
        // The bleed is applied whether or not the target wore any armor.
        target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                com.github.lanvezo.registry.effect.PetalsEffects.BLEED.get(), 60, 0, false, true));
        return super.m_7579_(stack, target, attacker);
    }
}
