package com.github.lanvezo.entity.projectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Bolt fired by the Ribaudequin.
 *
 * Unlike a regular arrow this projectile:
 *   - carries no item stack (you can't pick it up)
 *   - auto-despawns after MAX_LIFETIME ticks regardless of what it hit
 *   - despawns as soon as it hits an entity or a block
 */
public class RibaudequinBolt extends AbstractArrow {

    private static final int MAX_LIFETIME = 80; // ticks (~4 seconds)

    public RibaudequinBolt(EntityType<? extends RibaudequinBolt> type, Level level) {
        super(type, level);
        this.m_20242_(true); // no gravity
        this.m_20225_(true); // silent
        this.m_36781_(5.0);  // base damage
        this.f_36705_ = Pickup.DISALLOWED;
    }

    /**
     * Create a bolt fired by a player.
     *
     * @param shooter        the player who fired it
     * @param spreadDegrees  yaw spread in degrees added to the shooter's yaw
     */
    public RibaudequinBolt(EntityType<? extends RibaudequinBolt> type, Level level,
                           Player shooter, float spreadDegrees) {
        this(type, level);
        this.m_5602_(shooter); // set shooter for kill attribution

        // Point projectile toward look direction + spread
        double yaw   = (shooter.m_146908_() + spreadDegrees) * (Math.PI / 180.0);
        double pitch = (shooter.m_146909_()) * (Math.PI / 180.0);
        double dx = -Math.sin(yaw) * Math.cos(-pitch);
        double dy = -Math.sin(pitch);
        double dz =  Math.cos(yaw) * Math.cos(-pitch);
        double speed = 2.5;

        this.m_6034_(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_());
        this.m_6686_(dx, dy, dz, (float) speed, 0.0f);
    }

    // ── Lifetime ──────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Auto-despawn after MAX_LIFETIME ticks
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
        }
    }

    // ── Item ──────────────────────────────────────────────────────────────

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_; // bolts carry no item
    }

    // ── Hit behaviour ─────────────────────────────────────────────────────

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11685_, this.m_5720_(), 1.0f, 1.2f);
        // Despawn right after the hit
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11685_, this.m_5720_(), 0.5f, 1.0f);
        this.m_146870_();
    }

    @Override
    protected void m_6901_() {
        // Despawn immediately on land
        if (this.f_36703_) {
            this.m_146870_();
        } else {
            super.m_6901_();
        }
    }

    @Override
    public byte m_36796_() { return 0; }

}
