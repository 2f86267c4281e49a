/*
 * An arrow-based bolt fired from a player with an angular spread, which can never be picked up.
 * The shooter constructor turns the player's yaw and pitch plus the spread into a unit direction,
 * starts the bolt half a block out along it and launches it. m_8119_ removes the bolt after 60
 * ticks and otherwise emits a particle where f_46443_ is set. Any entity or block hit removes it,
 * an entity hit first calling m_20254_(4) and playing a sound, and m_6901_ removes it once
 * f_36703_ is set.
 */
package com.github.lanvezo.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class FireBoltProjectile extends AbstractArrow {

    /**
     * Compared with f_19797_ after the parent tick, so the bolt goes at the first count above 60.
     */
    private static final int MAX_LIFETIME = 60;

    public FireBoltProjectile(EntityType<? extends FireBoltProjectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20225_(true);
        this.m_36781_(4.0);
        this.f_36705_ = Pickup.DISALLOWED;
    }

    public FireBoltProjectile(EntityType<? extends FireBoltProjectile> type, Level level,
                              Player shooter, float spreadYaw, float spreadPitch) {
        this(type, level);
        this.m_5602_(shooter);
        // Degrees to radians for the trigonometry below.
        double rad = Math.PI / 180.0;
        double baseYaw = shooter.m_146908_() * rad;
        // Spread is added in degrees, so a spreadYaw of 10 turns the direction 10 degrees beyond
        // the shooter's yaw.
        double yaw = baseYaw + spreadYaw * rad;
        double pitch = (shooter.m_146909_() + spreadPitch) * rad;
        // Horizontal parts scale by cos(pitch) and the vertical part is -sin(pitch), so the vector
        // has unit length: yaw 0 with pitch 0 gives (0, 0, 1), and pitch 90 gives (0, -1, 0).
        double cosPitch = Math.cos(-pitch);
        double dx = -Math.sin(yaw) * cosPitch;
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * cosPitch;
        // Only the horizontal parts offset the start; the height is the shooter's m_20188_,
        // whatever dy is.
        this.m_6034_(shooter.m_20185_() + dx * 0.5,
                     shooter.m_20188_(),
                     shooter.m_20189_() + dz * 0.5);
        this.m_6686_(dx, dy, dz, 2.0F, 0.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Returning right after removal means a bolt past its lifetime emits no particle that
        // tick.
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }
        if (this.f_19853_.f_46443_) {
            this.f_19853_.m_7106_(ParticleTypes.f_123744_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0, 0.0, 0.0);
        }
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        // Runs after the parent hit handling, then the sound plays at the bolt's position with
        // volume 0.5 and pitch 1.2.
        target.m_20254_(4);
        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            SoundEvents.f_11874_, this.m_5720_(), 0.5F, 1.2F);
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        this.m_146870_();
    }

    @Override
    protected void m_6901_() {
        // With f_36703_ set the bolt is removed and the parent m_6901_ logic is skipped entirely.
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
