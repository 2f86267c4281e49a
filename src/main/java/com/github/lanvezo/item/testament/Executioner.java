/*
 * Testament weapon keyed "executioner" that, after each hit by a player, deals extra damage scaled
 * to how much health the target is missing.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.item.ItemStack;

public class Executioner extends TestamentWeaponItem {
    public Executioner() {
        super(5, -2.6F, 450, "tooltip.petalsdereincarnation.testament.executioner");
    }

    @Override
    public String getWeaponKey() { return "executioner"; }

    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // The hit has already landed, so the ratio includes it. A target left at 35 of 100 health
        // gives 0.65, so the bonus is 6. Under 10% missing truncates to 0 and adds nothing.
        float missingHpRatio = 1.0f - (target.m_21223_() / target.m_21233_());
        int bonus = (int)(missingHpRatio * 10);
        if (bonus > 0 && attacker instanceof net.minecraft.world.entity.player.Player player) {
            target.f_19802_ = 0; // invulnerableTime: the hit itself just set it, which would drop the bonus
            target.m_6469_(net.minecraft.world.damagesource.DamageSource.m_19344_(player), bonus);
        }
        return super.m_7579_(stack, target, attacker);
    }
}
