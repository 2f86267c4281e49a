/*
 * Testament weapon keyed "flail" that wears down the target's armor on every hit. Each of the four
 * armor slots holding a damageable item loses 2 durability, then the base hit handling runs.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.item.ItemStack;

public class Flail extends TestamentWeaponItem {
    public Flail() {
        super(5, -2.4F, 380, "tooltip.petalsdereincarnation.testament.flail");
    }

    @Override
    public String getWeaponKey() { return "flail"; }

    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // Damage target's armor — find slots with armor and damage
        net.minecraft.world.entity.EquipmentSlot[] slots = {
            net.minecraft.world.entity.EquipmentSlot.HEAD, net.minecraft.world.entity.EquipmentSlot.CHEST,
            net.minecraft.world.entity.EquipmentSlot.LEGS, net.minecraft.world.entity.EquipmentSlot.FEET};
        for (net.minecraft.world.entity.EquipmentSlot slot : slots) {
            ItemStack armor = target.m_6844_(slot);
            // Empty slots and items that cannot take damage are skipped, so targets without armor
            // lose nothing.
            if (!armor.m_41619_() && armor.m_41763_()) {
                // The callback names the slot, so an armor piece broken by this hit is reported
                // for the right slot.
                armor.m_41622_(2, target, e -> e.m_21166_(slot));
            }
        }
        return super.m_7579_(stack, target, attacker);
    }
}
