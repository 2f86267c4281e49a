/*
 * An arrow-based bullet built from the registered JAPANESE_RIFLE_PROJECTILE type for a given
 * shooter; its constructors set no direction or speed, which are left to the caller. Each m_8119_
 * emits a particle where f_46443_ is set and removes the bullet once f_19797_ passes 40. Entity
 * and block hits each play their own sound and remove it, as does m_6901_ when f_36703_ is set.
 */
package com.github.lanvezo.entity.projectile;

import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class JapaneseRifleProjectile extends AbstractArrow {

    /**
     * The bullet is removed on the first tick whose count exceeds 40, so it lasts at most 41
     * ticks.
     */
    private static final int MAX_LIFETIME = 40;

    public JapaneseRifleProjectile(EntityType<? extends JapaneseRifleProjectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20225_(true);
    }

    public JapaneseRifleProjectile(Level level, LivingEntity shooter) {
        this(PetalsEntityTypes.JAPANESE_RIFLE_PROJECTILE.get(), level);
        this.m_5602_(shooter);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19853_.f_46443_) {
            this.f_19853_.m_7106_(ParticleTypes.f_123762_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0, 0.0, 0.0);
        }

        // The check comes after the particle, so the last tick still emits one.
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
        // Entity hits play f_11686_ at volume 1.0 and pitch 1.2, while block hits below use
        // f_11668_ at 0.6 and 1.5.
        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            SoundEvents.f_11686_, this.m_5720_(), 1.0F, 1.2F);
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
            SoundEvents.f_11668_, this.m_5720_(), 0.6F, 1.5F);
        this.m_146870_();
    }

    @Override
    protected float m_6882_() {
        return 0.99F;
    }

    /**
     * Only delegates to the parent, so damage set through it behaves as the parent's.
     */
    public void m_36781_(double damage) {
        super.m_36781_(damage);
    }

    @Override
    public byte m_36796_() {
        // Returns 1 here, where FireBoltProjectile and JavelinProjectile return 0.
        return 1;
    }

    @Override
    protected void m_6901_() {
        // Once f_36703_ is set the bullet is removed without running the parent logic.
        if (this.f_36703_) {
            this.m_146870_();
        } else {
            super.m_6901_();
        }
    }
}
