/*
 * Same hit rule as the shotel but harsher: a hit on a player puts the item that player is using on
 * a 100-tick cooldown, two and a half times the shotel's 40, before the parent handles the hit.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TestamentAxe extends TestamentWeaponItem {
    public TestamentAxe() {
        super(7, -3.1f, 500, "tooltip.petalsdereincarnation.testament.axe");
    }

    @Override
    public String getWeaponKey() { return "axe"; }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (target instanceof Player targetPlayer) {
            // put the item the target is currently using (e.g. a shield) on cooldown
            targetPlayer.m_36335_().m_41524_(targetPlayer.m_21211_().m_41720_(), 100);
        }
        return super.m_7579_(stack, target, attacker);
    }
}
