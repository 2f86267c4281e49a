/*
 * Testament weapon with damage bonus 3, speed -2.0f and durability 320. When m_7579_ runs, it
 * charges 20 through m_41622_ to the target's m_21205_ stack before returning the superclass
 * result. The static tryParryCounter acts on an attacker's m_21205_ stack instead: it sets that
 * stack's damage to its own m_41776_ value and replaces the main hand with an empty stack.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SwordBreaker extends TestamentWeaponItem {
    public SwordBreaker() {
        super(3, -2.0f, 320, "tooltip.petalsdereincarnation.testament.swordbreaker");
    }

    @Override
    public String getWeaponKey() { return "swordbreaker"; }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // when this attacks, chip target's weapon durability if possible
        ItemStack held = target.m_21205_();
        // Both checks must pass, so a stack failing m_41619_ or m_41763_ is left untouched.
        if (!held.m_41619_() && held.m_41763_()) {
            held.m_41622_(20, target, (e) -> {});
        }
        // The superclass result is returned whether or not the target's stack was charged.
        return super.m_7579_(stack, target, attacker);
    }

    // Parry hook: breaks the attacker's main-hand weapon
    public static boolean tryParryCounter(Player defender, LivingEntity attacker) {
        // simple check: attacker holds a damageable weapon
        ItemStack attackerWeapon = attacker.m_21205_();
        // Returns true only when the stack passed both checks and was altered.
        if (!attackerWeapon.m_41619_() && attackerWeapon.m_41763_()) {
            // break it
            attackerWeapon.m_41721_(attackerWeapon.m_41776_());
            attacker.m_21166_(EquipmentSlot.MAINHAND);
            attacker.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            return true;
        }
        return false;
    }
}
