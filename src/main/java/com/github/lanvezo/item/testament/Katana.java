/*
 * Testament weapon keyed "katana" that gives player hits a 30% chance of a second, separate damage
 * instance on the server.
 */
package com.github.lanvezo.item.testament;

import net.minecraft.world.item.ItemStack;

public class Katana extends TestamentWeaponItem {
    public Katana() {
        super(5, -2.0F, 400, "tooltip.petalsdereincarnation.testament.katana");
    }

    @Override
    public String getWeaponKey() { return "katana"; }

    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // The client side and non-player attackers skip the roll, so the random draw and the extra
        // damage happen once, on the server.
        if (!attacker.f_19853_.f_46443_ && attacker instanceof net.minecraft.world.entity.player.Player player) {
            // 30% chance for bonus damage (crit-like)
            if (attacker.f_19853_.f_46441_.m_188501_() < 0.3f) {
                // Half the player's Attributes.f_22281_ value: at 8.0, the bonus is 4.0 on top of
                // the normal hit.
                float swiftDamage = (float)(player.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_) * 0.5);
                target.f_19802_ = 0; // invulnerableTime: the hit itself just set it, which would drop the bonus
                target.m_6469_(net.minecraft.world.damagesource.DamageSource.m_19344_(player), swiftDamage);
            }
        }
        return super.m_7579_(stack, target, attacker);
    }
}
