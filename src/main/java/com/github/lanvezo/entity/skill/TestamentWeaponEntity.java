/*
 * Runs a temporary weapon entity tied to an owner UUID and a weapon key. It counts down a lifetime
 * each tick and hands its owner a weapon stack stamped with the owner and entity UUIDs. m_8119_
 * switches on heldByOwner: while false it waits for the owner to come within PICKUP_RADIUS with an
 * empty m_21205_ stack and calls giveToOwner; while true it follows the owner and scans the
 * inventory with isOurWeapon, calling respawnBehindPlayer once no stamped stack remains. despawn
 * strips stamped stacks from the owner before removal, and the fields are saved and loaded through
 * the KEY_* tags.
 */
package com.github.lanvezo.entity.skill;

import com.github.lanvezo.item.testament.LanceShield;
import com.github.lanvezo.item.testament.RapierMainGauche;
import com.github.lanvezo.registry.PetalsWeapons;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

/**
 * Temporary weapon entity.
 * When the owner walks within pickup radius with an empty main hand,
 * gives them the weapon item and follows them hidden while it is held.
 * If the item leaves the owner's inventory, the entity re-appears behind the owner.
 * Despawns on lifetime expiry, also removing the item from the owner's inventory.
 */
public class TestamentWeaponEntity extends Entity implements IEntityAdditionalSpawnData {

    /**
     * Matched against player UUIDs by findOwner and against the ITEM_OWNER_KEY tag by isOurWeapon;
     * when null, findOwner returns null and isOurWeapon never matches, so no handover happens.
     */
    private UUID   ownerUUID;
    private UUID   entityUUID;          // own entity UUID
    /**
     * Passed to PetalsWeapons.createStack, stamped on the stack under ITEM_WEAPON_KEY, compared
     * with two keys to pick an onPickup hook, and sent in spawn data.
     */
    private String weaponKey;
    /**
     * Decremented once per tick on the branch where f_46443_ is false; at zero or below m_8119_
     * calls despawn(true), so a lifetime of 200 gives 200 counted ticks.
     */
    private int    remainingLifetime;
    /**
     * Selects the branch of m_8119_ and makes despawn wait instead of removing when the owner
     * cannot be found.
     */
    private boolean heldByOwner = false;

    /**
     * Compared with owner.m_20270_(this); the owner must be at most 0.8 away to receive the
     * weapon.
     */
    private static final double PICKUP_RADIUS  = 0.8;
    /**
     * Distance from the owner, along the yaw direction, at which respawnBehindPlayer places the
     * entity.
     */
    private static final double RESPAWN_RADIUS = 1.5;

    /**
     * Save keys for m_7380_ and m_7378_, kept apart from the ITEM_* keys written on the weapon
     * stack.
     */
    private static final String KEY_OWNER    = "OwnerUUID";
    private static final String KEY_ENTITY   = "EntityUUID";
    private static final String KEY_WEAPON   = "WeaponKey";
    private static final String KEY_LIFETIME = "RemainingLifetime";
    private static final String KEY_HELD     = "HeldByOwner";

    /**
     * Tag keys written onto the handed-over stack; isOurWeapon needs both the entity and owner
     * UUID entries to match.
     */
    public static final String ITEM_ENTITY_UUID_KEY = "TestamentEntityUUID";
    public static final String ITEM_OWNER_KEY       = "TestamentOwner";
    public static final String ITEM_WEAPON_KEY      = "TestamentWeaponKey";

    /**
     * Advanced by 0.07 per tick on the f_46443_ branch while m_20145_() is false and never saved;
     * its sine times 0.15 swings between -0.15 and 0.15.
     */
    private float bobOffset = 0f;

    /**
     * Leaves owner, key and lifetime unset until m_7378_ or readSpawnData fills them; with no
     * load, remainingLifetime starts at 0, so the first counted tick drops it to -1 and calls
     * despawn(true).
     */
    public TestamentWeaponEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    /**
     * Stores owner, key and lifetime and places the entity at x, y, z with zero rotation.
     */
    public TestamentWeaponEntity(EntityType<?> type, ServerLevel level,
                                  double x, double y, double z,
                                  UUID ownerUUID, String weaponKey,
                                  int lifetime) {
        super(type, level);
        this.ownerUUID         = ownerUUID;
        this.entityUUID        = this.m_20148_();
        this.weaponKey         = weaponKey;
        this.remainingLifetime = lifetime;
        this.f_19811_          = true;
        this.m_20242_(true);
        this.f_19794_ = true;
        this.m_7678_(x, y, z, 0f, 0f);
    }

    @Override protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();

        // When f_46443_ is true the entity only animates and returns, so lifetime, owner lookup
        // and handover run only on the other side.
        if (this.f_19853_.f_46443_) {
            if (!this.m_20145_()) {
                bobOffset += 0.07f;
                spawnIdleParticle();
            }
            return;
        }

        // Lifetime countdown
        remainingLifetime--;
        // Checked before any owner logic, so expiry applies even while held; if despawn returns
        // early, remainingLifetime keeps falling and this call repeats each tick.
        if (remainingLifetime <= 0) {
            despawn(true);
            return;
        }

        Player owner = findOwner();

        if (heldByOwner) {
            // Follow the owner, hidden, while the item is held
            if (owner == null) return;
            // Moving the weapon between slots keeps this true; only losing every stamped stack
            // makes it false.
            if (!ownerHasOurItem(owner)) {
                // Item is gone from the inventory: destroy the dropped copy, re-spawn the entity behind the player
                heldByOwner = false;
                // Inflates the owner's box by 64 on every side and removes each ItemEntity whose
                // stack passes isOurWeapon, so a dropped copy cannot coexist with the respawned
                // entity.
                f_19853_.m_6443_(ItemEntity.class, owner.m_20191_().m_82400_(64), e -> isOurWeapon(e.m_32055_())).forEach(Entity::m_146870_);
                respawnBehindPlayer(owner);
                return;
            }
            this.m_6842_(true);
            // Repeated every tick while held, so respawnBehindPlayer always starts from the
            // owner's current position.
            this.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), 0f, 0f);

        } else {
            this.m_6842_(false);

            // Only hand over the weapon if the owner's main hand is empty
            if (owner != null && !owner.m_21224_()
                    && owner.m_20270_(this) <= PICKUP_RADIUS) {
                // Requires an empty m_21205_ stack, so an owner already holding something passes
                // through without taking the weapon.
                if (owner.m_21205_().m_41619_()) {
                    giveToOwner(owner);
                }
            }
        }
    }

    /**
     * Searches only a box 128 wide and 32 tall centred on the entity and returns the first player
     * with the owner's UUID; a farther owner counts as absent this tick.
     */
    private Player findOwner() {
        if (ownerUUID == null) return null;
        AABB box = new AABB(
                m_20185_() - 64, m_20186_() - 16, m_20189_() - 64,
                m_20185_() + 64, m_20186_() + 16, m_20189_() + 64
        );
        List<Player> nearby = f_19853_.m_6443_(Player.class, box,
                p -> p.m_20148_().equals(ownerUUID));
        return nearby.isEmpty() ? null : nearby.get(0);
    }

    private void giveToOwner(Player owner) {
        // Clears earlier stamped stacks and the companion off-hand first, so this entity never
        // leaves two copies with the owner.
        removeAllOurItemsFromInventory(owner);

        ItemStack weaponStack = PetalsWeapons.createStack(weaponKey);

        // These three entries are exactly what isOurWeapon and the drop cleanup read back later.
        CompoundTag tag = weaponStack.m_41784_();
        tag.m_128362_(ITEM_OWNER_KEY,       ownerUUID);
        tag.m_128359_(ITEM_WEAPON_KEY,      weaponKey);
        // Stamp this entity's UUID so the item can be matched back to it
        tag.m_128362_(ITEM_ENTITY_UUID_KEY, this.m_20148_());

        owner.m_21008_(InteractionHand.MAIN_HAND, weaponStack);
        heldByOwner = true;
        m_6842_(true); // hide while held

        // Only these two keys run an onPickup hook; any other key just receives the stack.
        if ("lance_shield".equals(weaponKey)) {
            LanceShield.onPickup(owner);
        } else if ("rapier_maingauche".equals(weaponKey)) {
            RapierMainGauche.onPickup(owner);
        }

        this.f_19853_.m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                SoundEvents.f_12019_, SoundSource.PLAYERS, 0.3f, 1.5f);
    }

    /** True if any inventory slot holds the item stamped by THIS entity instance. */
    private boolean ownerHasOurItem(Player owner) {
        for (int i = 0; i < owner.m_150109_().m_6643_(); i++) {
            if (isOurWeapon(owner.m_150109_().m_8020_(i))) return true;
        }
        return false;
    }

    /** True if this itemstack was stamped by this entity for its owner. */
    private boolean isOurWeapon(ItemStack stack) {
        // Empty or untagged stacks return false before m_41783_ is read.
        if (stack.m_41619_() || !stack.m_41782_()) return false;
        CompoundTag tag = stack.m_41783_();
        return tag.m_128403_(ITEM_ENTITY_UUID_KEY)
                && tag.m_128342_(ITEM_ENTITY_UUID_KEY).equals(this.m_20148_())
                && tag.m_128403_(ITEM_OWNER_KEY)
                && tag.m_128342_(ITEM_OWNER_KEY).equals(ownerUUID);
    }

    private void removeAllOurItemsFromInventory(Player owner) {
        for (int i = 0; i < owner.m_150109_().m_6643_(); i++) {
            if (isOurWeapon(owner.m_150109_().m_8020_(i))) {
                owner.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }
        removeCompanionOffhand(owner);
    }

    /**
     * Checks only the boolean TestamentCompanion tag, not the UUID stamps, so any off-hand stack
     * carrying it is cleared.
     */
    private void removeCompanionOffhand(Player owner) {
        ItemStack offhand = owner.m_21206_();
        if (!offhand.m_41619_() && offhand.m_41782_()
                && offhand.m_41783_().m_128471_("TestamentCompanion")) {
            owner.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        }
    }

    /**
     * Re-spawn the entity behind the player when the held item is gone.
     */
    private void respawnBehindPlayer(Player owner) {
        // Place directly behind player based on look direction
        double yawRad = owner.m_146908_() * (Math.PI / 180.0);
        // Adds +sin(yaw) to x and -cos(yaw) to z, the negation of the direction RibaudequinBolt
        // uses; for yaw 0, x is unchanged and z drops by 1.5.
        double rx = owner.m_20185_() + Math.sin(yawRad) * RESPAWN_RADIUS;
        double rz = owner.m_20189_() - Math.cos(yawRad) * RESPAWN_RADIUS;

        this.m_6842_(false); // visible again

        this.m_7678_(rx, owner.m_20186_(), rz, 0f, 0f);


        if (this.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123809_, rx, owner.m_20186_() + 0.5, rz,
                    8, 0.2, 0.2, 0.2, 0.05);
        }
    }

    /**
     * Despawn the entity.
     * @param removeFromInventory  true = also remove the item from the owner's inventory
     */
    public void despawn(boolean removeFromInventory) {
        // Cleanup runs only when f_46443_ is false and the caller asks for it.
        if (!this.f_19853_.f_46443_ && removeFromInventory) {
            // The owner is looked up by UUID through the server's player list, so unlike findOwner
            // distance does not matter.
            Player owner = this.f_19853_.m_7654_().m_6846_().m_11259_(ownerUUID);
            if (owner != null) {
                removeAllOurItemsFromInventory(owner);
            } else if (heldByOwner) {
                return; // owner offline: wait for them to take the item back
            }
        }
        if (this.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123759_,
                    m_20185_(), m_20186_() + 0.5, m_20189_(), 6, 0.3, 0.3, 0.3, 0.05);
        }
        this.m_146870_();
    }

    private void spawnIdleParticle() {
        // Emits one particle whenever m_46467_() is a multiple of 10, jittered up to 0.2 in x and
        // z and lifted by the same sine bob as getBobY.
        if (this.f_19853_.m_46467_() % 10L == 0L) {
            this.f_19853_.m_7106_(ParticleTypes.f_123809_,
                    m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.4,
                    m_20186_() + 0.5 + Math.sin(bobOffset) * 0.15,
                    m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.4,
                    0, 0.02, 0);
        }
    }

    /**
     * Same formula as the particle height, giving a value in [-0.15, 0.15].
     */
    public float getBobY() {
        return (float) (Math.sin(bobOffset) * 0.15);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // A null owner or key is skipped, while lifetime and held state are always written.
        if (ownerUUID != null) tag.m_128362_(KEY_OWNER, ownerUUID);
        if (weaponKey != null) tag.m_128359_(KEY_WEAPON, weaponKey);
        tag.m_128405_(KEY_LIFETIME, remainingLifetime);
        tag.m_128379_(KEY_HELD, heldByOwner);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Each field is read only when its key exists, so missing keys keep the values the
        // constructor left.
        if (tag.m_128403_(KEY_OWNER)) ownerUUID = tag.m_128342_(KEY_OWNER);
        if (tag.m_128441_(KEY_WEAPON)) weaponKey = tag.m_128461_(KEY_WEAPON);
        if (tag.m_128441_(KEY_LIFETIME)) remainingLifetime = tag.m_128451_(KEY_LIFETIME);
        if (tag.m_128441_(KEY_HELD)) heldByOwner = tag.m_128471_(KEY_HELD);
    }

    @Override public Packet<?> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
    /**
     * A null weaponKey is sent as an empty string, which readSpawnData turns back into null.
     */
    @Override public void writeSpawnData(FriendlyByteBuf buf) { buf.m_130070_(weaponKey == null ? "" : weaponKey); }
    @Override public void readSpawnData(FriendlyByteBuf buf) { String key = buf.m_130277_(); weaponKey = key.isEmpty() ? null : key; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_5829_() { return false; }
    @Override public boolean m_6097_() { return false; }
    @Override public boolean m_6128_() { return true; }
    @Override public boolean m_5825_() { return true; }

    public UUID getOwnerUUID()       { return ownerUUID; }
    public String getWeaponKey()     { return weaponKey; }
    public int getRemainingLifetime(){ return remainingLifetime; }
    public boolean isHeldByOwner()   { return heldByOwner; }

}
