/*
 * A thrown projectile with a 60-tick fuse, whose m_8119_ counts down where f_46443_ is clear and
 * emits scattered particles where it is set. After that, each tick adds its own downward pull to
 * the motion and moves the grenade itself. Motion is reshaped on landing both in m_8119_, when
 * f_19861_ is set, and in m_6532_ on a block hit. explode is reached only from the fuse and
 * removes the grenade after a 3.5-strength explosion.
 */
package com.github.lanvezo.entity.projectile;

import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class JapaneseGrenadeProjectile extends ThrowableItemProjectile {

    /**
     * Ticks left before explode; changed only in m_8119_ where f_46443_ is clear.
     */
    private int fuse = 60;

    public JapaneseGrenadeProjectile(EntityType<? extends JapaneseGrenadeProjectile> type, Level level) {
        super(type, level);
    }

    public JapaneseGrenadeProjectile(Level level, LivingEntity thrower) {
        super(PetalsEntityTypes.JAPANESE_GRENADE_PROJECTILE.get(), thrower, level);

        // Very weak throw - shorter distance arc
        Vec3 initialVelocity = thrower.m_20154_().m_82490_(0.3);
        this.m_20256_(initialVelocity);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42452_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Handle fuse timer
        if (!this.f_19853_.f_46443_) {
            // The comparison sees the value before the decrement, so values 60 down to 1 pass and
            // explode runs on the 61st call, leaving fuse at -1.
            if (this.fuse-- <= 0) {
                this.explode();
            }
        }

        // Add particles on client side for visual indication
        if (this.f_19853_.f_46443_) {
            // A value v from m_188500_ becomes an offset of (v - 0.5) * 0.3, so v = 0.9 gives 0.12
            // and each axis stays within 0.15 of the grenade.
            double x = this.m_20185_() + (this.f_19853_.f_46441_.m_188500_() - 0.5) * 0.3;
            double y = this.m_20186_() + (this.f_19853_.f_46441_.m_188500_() - 0.5) * 0.3;
            double z = this.m_20189_() + (this.f_19853_.f_46441_.m_188500_() - 0.5) * 0.3;
            this.f_19853_.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0, 0.0, 0.0);
        }

        // Apply gravity
        this.m_20256_(this.m_20184_().m_82520_(0.0, -0.025, 0.0));
        // This move comes after the one, if any, made by super.m_8119_, and each tick lowers
        // vertical motion by 0.025 before it.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Bounce when on the ground
        if (this.f_19861_) {
            Vec3 velocity = this.m_20184_();
            // Horizontal motion keeps 60% and vertical motion flips at 20%, so (1.0, -0.5, 1.0)
            // becomes (0.6, 0.1, 0.6).
            this.m_20334_(velocity.f_82479_ * 0.6, velocity.f_82480_ * -0.2, velocity.f_82481_ * 0.6);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);

        // Only block hits change motion, reversing all three axes: (1.0, -0.5, 1.0) becomes (-0.4,
        // 0.1, -0.4).
        if (result.m_6662_() == HitResult.Type.BLOCK) {
            Vec3 motion = this.m_20184_().m_82542_(-0.4, -0.2, -0.4);
            this.m_20256_(motion);
        }
    }

    /**
     * The grenade itself is passed as the explosion's source entity, and removal follows so it
     * cannot explode twice.
     */
    private void explode() {
        // Create an explosion that does not break blocks
        this.f_19853_.m_46511_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            3.5F, Explosion.BlockInteraction.NONE);

        // Remove the grenade after explosion
        this.m_146870_();
    }
}
