package com.github.lanvezo.item.testament;

import net.minecraft.world.item.ItemStack;

public class JoustingLance extends TestamentWeaponItem {
    public JoustingLance() {
        super(7, -3.0F, 400, "tooltip.petalsdereincarnation.testament.jousting_lance");
    }

    @Override
    public String getWeaponKey() { return "jousting_lance"; }

    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // Bonus damage based on the speed of the attacker's mount
        if (attacker.m_20202_() != null && attacker instanceof net.minecraft.world.entity.player.Player player) {
            // Calculate speed bonus from vehicle velocity
            float speedBonus = (float)(attacker.m_20202_().m_20184_().m_165924_() * 8.0);
            if (speedBonus > 0) {
                target.f_19802_ = 0; // invulnerableTime: the hit itself just set it, which would drop the bonus
                target.m_6469_(net.minecraft.world.damagesource.DamageSource.m_19344_(player), speedBonus);
            }
        }
        return super.m_7579_(stack, target, attacker);
    }
}
