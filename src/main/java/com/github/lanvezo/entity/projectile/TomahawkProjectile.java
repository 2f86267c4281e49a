/*
 * Carries a thrown weapon's owner, weapon key and lifetime from the throwing player to the impact
 * point, where spawnWeaponEntity hands them to a new TestamentWeaponEntity. Both hit callbacks and
 * m_6901_ go through that helper and then m_146870_, so the projectile does not outlive its first
 * hit. The three fields are its only state, and the NBT pair writes and reads them so they persist
 * across a save.
 */
package com.github.lanvezo.entity.projectile;

import com.github.lanvezo.entity.skill.TestamentWeaponEntity;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Tomahawk projectile.
 * On hit (both entity and block), despawns the projectile and spawns
 * a TestamentWeaponEntity at the impact position.
 * Pickup is disallowed and the projectile carries no item stack.
 */
public class TomahawkProjectile extends AbstractArrow {

    /**
     * Stays null when only the two-argument constructor runs and no saved tag supplies it, and
     * then spawnWeaponEntity creates nothing.
     */
    private UUID   ownerUUID;
    /**
     * These are the defaults when neither the throwing constructor nor a saved tag sets them: a
     * tag lacking both keys keeps "tomahawk" and 2400.
     */
    private String weaponKey         = "tomahawk";
    private int    remainingLifetime = 2400;

    public TomahawkProjectile(EntityType<? extends TomahawkProjectile> type, Level level) {
        super(type, level);
        this.m_20242_(false);
        this.m_20225_(true);
        this.m_36781_(8.0);
        this.f_36705_ = Pickup.DISALLOWED;
    }

    public TomahawkProjectile(EntityType<? extends TomahawkProjectile> type, Level level,
                               Player thrower, String weaponKey, int remainingLifetime) {
        // Delegates first so the base constructor's settings, including disallowed pickup, apply
        // before the thrower data replaces the field defaults.
        this(type, level);
        this.ownerUUID         = thrower.m_20148_();
        this.weaponKey         = weaponKey;
        this.remainingLifetime = remainingLifetime;
        this.m_5602_(thrower);

        this.m_37251_(thrower, thrower.m_146909_(), thrower.m_146908_(), 0.0f, 2.2f, 0.5f);
        // Starts the projectile offset by half of the horizontal parts of the thrower's m_20154_
        // vector, at height m_20188_; with x part 1.0 and z part 0.0, x becomes thrower x + 0.5
        // and z is unchanged.
        this.m_6034_(
            thrower.m_20185_() + thrower.m_20154_().f_82479_ * 0.5,
            thrower.m_20188_(),
            thrower.m_20189_() + thrower.m_20154_().f_82481_ * 0.5
        );
    }

    @Override
    protected ItemStack m_7941_() { return ItemStack.f_41583_; }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_11688_, m_5720_(), 1.0f, 1.0f);
        spawnWeaponEntity();
        this.m_146870_(); // despawn immediately
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_12630_, m_5720_(), 1.0f, 1.0f);
        spawnWeaponEntity();
        this.m_146870_();
    }

    /**
     * Does nothing outside a ServerLevel or without an owner; otherwise it adds the weapon at the
     * projectile's current coordinates with the carried key and lifetime.
     */
    private void spawnWeaponEntity() {
        if (!(this.f_19853_ instanceof ServerLevel sl)) return;
        if (ownerUUID == null) return;
        TestamentWeaponEntity weapon = new TestamentWeaponEntity(
                PetalsEntityTypes.TESTAMENT_WEAPON.get(),
                sl,
                m_20185_(), m_20186_(), m_20189_(),
                ownerUUID, weaponKey, remainingLifetime
        );
        sl.m_7967_(weapon);
    }

    @Override
    protected void m_6901_() {
        // A weapon is spawned only when f_36703_ is set, but the projectile is removed either way.
        if (this.f_36703_) spawnWeaponEntity();
        this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The owner is written only when known, so the key check on reading leaves it null.
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        tag.m_128359_("WeaponKey", weaponKey);
        tag.m_128405_("RemainingLifetime", remainingLifetime);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("OwnerUUID"))        ownerUUID         = tag.m_128342_("OwnerUUID");
        if (tag.m_128441_("WeaponKey"))        weaponKey         = tag.m_128461_("WeaponKey");
        if (tag.m_128441_("RemainingLifetime")) remainingLifetime = tag.m_128451_("RemainingLifetime");
    }
}
