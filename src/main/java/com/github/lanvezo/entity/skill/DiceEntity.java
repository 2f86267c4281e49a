/*
 * Runs a falling die through three stages inside m_8119_: airborne movement with velocity decay
 * applied by hand, a single roll on the first grounded tick, and a count of grounded ticks that
 * ends in spawnWeapon and removal. rolledFace and landedTicks hold that progress. The NBT pair
 * stores them with the owner, lifetime and group, so a reloaded die resumes partway through the
 * count. spawnWeapon asks PetalsWeapons for a key built from diceGroup and rolledFace.
 */
package com.github.lanvezo.entity.skill;

import com.github.lanvezo.registry.PetalsWeapons;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Magic Dice entity.
 *
 * Falls under its own gravity; on first landing it rolls a d6.
 * After SETTLE_TICKS on the ground it summons a TestamentWeaponEntity
 * chosen from the dice group and the rolled face, then despawns.
 */
public class DiceEntity extends Entity {

    private UUID ownerUUID;
    private int  rolledFace    = -1;  // 1-6, -1 = not yet rolled
    private int  landedTicks   = 0;   // ticks since hitting ground
    /**
     * Passed unchanged to the spawned weapon; it is zero until the five-argument constructor or a
     * saved tag sets it.
     */
    private int  weaponLifetime; // ticks
    private int  diceGroup     = 0;   // determines which weapon set to roll from

    private static final int    SETTLE_TICKS  = 20; // ticks on the ground before the weapon spawns
    private static final String KEY_OWNER        = "OwnerUUID";
    private static final String KEY_FACE         = "RolledFace";
    private static final String KEY_LANDED       = "LandedTicks";
    private static final String KEY_LIFETIME     = "WeaponLifetime";
    private static final String KEY_GROUP        = "DiceGroup";

    /**
     * Leaves ownerUUID null and weaponLifetime 0 until a saved tag fills them, and without an
     * owner spawnWeapon creates nothing.
     */
    public DiceEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public DiceEntity(EntityType<?> type, Level level, UUID ownerUUID, int weaponLifetime, int diceGroup) {
        super(type, level);
        this.ownerUUID      = ownerUUID;
        this.weaponLifetime = weaponLifetime;
        this.diceGroup      = diceGroup;
        this.f_19811_       = true;
    }

    @Override protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();

        // When the level's f_46443_ flag is set, the tick only spawns particles, so movement,
        // rolling and the count run only while it is clear.
        if (this.f_19853_.f_46443_) {
            spawnRollParticles();
            return;
        }

        // Gravity
        if (!this.f_19861_) {
            // On each airborne tick, horizontal speed keeps 98 percent and vertical speed drops by
            // 0.08, so a velocity of (1.0, 0.0, 0.0) becomes (0.98, -0.08, 0.0) after one tick.
            this.m_20334_(
                this.m_20184_().f_82479_ * 0.98,
                this.m_20184_().f_82480_ - 0.08,
                this.m_20184_().f_82481_ * 0.98
            );
        }

        // Moves by the current velocity on every tick, grounded ones included.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Landed detection
        if (this.f_19861_) {
            // Roll on first land
            if (rolledFace == -1) {
                // The -1 check makes any later landing after a bounce keep the first face instead
                // of rolling again.
                rolledFace = 1 + this.f_19796_.m_188503_(6); // 1–6
                this.f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        SoundEvents.f_11667_, SoundSource.NEUTRAL, 0.5f, 1.2f + this.f_19796_.m_188501_() * 0.4f);
            }

            // Counts only grounded ticks and is never reset, so time in the air pauses the count.
            // The first landing tick makes it 1, and the twentieth grounded tick reaches
            // SETTLE_TICKS.
            landedTicks++;
            if (landedTicks >= SETTLE_TICKS) {
                spawnWeapon();
                // Removal follows even when spawnWeapon returned early without creating a weapon.
                this.m_146870_();
            }
        }
    }

    private void spawnRollParticles() {
        // Particles appear only while f_19861_ is clear, 0.5 above the die's position.
        if (!this.f_19861_) {
            this.f_19853_.m_7106_(ParticleTypes.f_123809_,
                m_20185_(), m_20186_() + 0.5, m_20189_(),
                (f_19796_.m_188500_() - 0.5) * 0.3,
                f_19796_.m_188500_() * 0.3,
                (f_19796_.m_188500_() - 0.5) * 0.3);
        }
    }

    private void spawnWeapon() {
        if (!(this.f_19853_ instanceof ServerLevel serverLevel)) return;
        if (ownerUUID == null) return;

        // Select the weapon using group + rolledFace
        String weaponKey = PetalsWeapons.getWeaponKeyForGroup(diceGroup, rolledFace);

        TestamentWeaponEntity weapon = new TestamentWeaponEntity(
                PetalsEntityTypes.TESTAMENT_WEAPON.get(),
                serverLevel,
                m_20185_(), m_20186_(), m_20189_(),
                ownerUUID,
                weaponKey,
                weaponLifetime
        );
        serverLevel.m_7967_(weapon);
        serverLevel.m_8767_(ParticleTypes.f_123747_,
            m_20185_(), m_20186_() + 0.5, m_20189_(), 1, 0, 0, 0, 0);
    }

    // ── NBT ───────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        // The owner is skipped when null, and rolledFace is saved even at -1, so a die that has
        // not rolled still rolls after loading.
        if (ownerUUID != null) tag.m_128362_(KEY_OWNER, ownerUUID);
        tag.m_128405_(KEY_FACE,     rolledFace);
        tag.m_128405_(KEY_LANDED,   landedTicks);
        tag.m_128405_(KEY_LIFETIME, weaponLifetime);
        tag.m_128405_(KEY_GROUP,    diceGroup);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(KEY_OWNER))    ownerUUID      = tag.m_128342_(KEY_OWNER);
        if (tag.m_128441_(KEY_FACE))     rolledFace     = tag.m_128451_(KEY_FACE);
        if (tag.m_128441_(KEY_LANDED))   landedTicks    = tag.m_128451_(KEY_LANDED);
        if (tag.m_128441_(KEY_LIFETIME)) weaponLifetime = tag.m_128451_(KEY_LIFETIME);
        if (tag.m_128441_(KEY_GROUP))    diceGroup      = tag.m_128451_(KEY_GROUP);
    }

    @Override public Packet<?> m_5654_()     { return NetworkHooks.getEntitySpawningPacket(this); }
    /**
     * These inherited queries answer with constants: false here and for the next three, and true
     * for m_6128_.
     */
    @Override public boolean m_6087_()                  { return false; }
    @Override public boolean m_6094_()                { return false; }
    @Override public boolean m_5829_()                 { return false; }
    @Override public boolean m_6097_()                { return false; }
    @Override public boolean m_6128_()                  { return true; }

    public UUID getOwnerUUID() { return ownerUUID; }
    /**
     * Returns -1 until the die has been on the ground at least once.
     */
    public int  getRolledFace() { return rolledFace; }

}
