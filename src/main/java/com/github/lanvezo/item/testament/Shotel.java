/*
 * On each hit against a player, puts the item that player is currently using on a 40-tick
 * cooldown, then hands the rest of the hit to the parent class.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Shotel extends TestamentWeaponItem {
    public Shotel() {
        super(3, -2.2f, 280, "tooltip.petalsdereincarnation.testament.shotel");
    }

    @Override
    public String getWeaponKey() { return "shotel"; }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Only players have item cooldowns; other targets go straight to the parent.
        if (target instanceof Player targetPlayer) {
            // put the item the target is currently using on cooldown
            targetPlayer.m_36335_().m_41524_(targetPlayer.m_21211_().m_41720_(), 40);
        }
        return super.m_7579_(stack, target, attacker);
    }
}
