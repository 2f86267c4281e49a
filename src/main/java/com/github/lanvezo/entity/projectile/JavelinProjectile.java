/*
 * A thrown javelin launched from a player's pitch and yaw through m_37251_, carrying 10.0 through
 * m_36781_ and never collectable. Unlike the other bolts here it passes false to m_20242_. It is
 * removed after 100 ticks of f_19797_, or on any entity or block hit after a sound. It is also
 * removed when f_36703_ is set during m_6901_.
 */
package com.github.lanvezo.entity.projectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class JavelinProjectile extends AbstractArrow {

    private static final int MAX_LIFETIME = 100;

    public JavelinProjectile(EntityType<? extends JavelinProjectile> type, Level level) {
        super(type, level);
        this.m_20242_(false);
        this.m_20225_(true);
        this.m_36781_(10.0);
        this.f_36705_ = Pickup.DISALLOWED;
    }

    public JavelinProjectile(EntityType<? extends JavelinProjectile> type, Level level, Player thrower) {
        this(type, level);
        this.m_5602_(thrower);

        // Launches first, then repositions the start point below.
        this.m_37251_(thrower, thrower.m_146909_(), thrower.m_146908_(), 0.0F, 2.5F, 0.5F);
        // With a m_20154_ of (0.6, -0.8, 0), the javelin starts 0.3 along x from the thrower at
        // m_20188_ height; the vertical part of m_20154_ is ignored.
        this.m_6034_(thrower.m_20185_() + thrower.m_20154_().f_82479_ * 0.5,
                     thrower.m_20188_(),
                     thrower.m_20189_() + thrower.m_20154_().f_82481_ * 0.5);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Removed at the first tick count above 100.
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
        }
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Entity and block hits play different sounds, both at volume 1.0 and pitch 1.0, before
        // removal.
        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            SoundEvents.f_12514_, this.m_5720_(), 1.0F, 1.0F);
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            SoundEvents.f_12515_, this.m_5720_(), 1.0F, 1.0F);
        this.m_146870_();
    }

    @Override
    protected void m_6901_() {
        // When f_36703_ is set the javelin is removed and the parent m_6901_ is skipped.
        if (this.f_36703_) {
            this.m_146870_();
        } else {
            super.m_6901_();
        }
    }

    @Override
    public byte m_36796_() {
        return 0;
    }
}
