// Stand-in for Minecraft 1.19.2's Entity: id/UUID, position, box, rotation, motion with block collision, fire, flags, persistent data and Forge capabilities; no chunks, riding or networking.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID(); // uuid
    public Level f_19853_; // level
    public int f_19797_; // tickCount
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    protected final SynchedEntityData f_19804_; // entityData
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19859_, f_19860_; // yRotO, xRotO
    public double f_19790_, f_19791_, f_19792_; // xOld, yOld, zOld
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    public boolean f_19861_; // onGround
    public boolean f_19862_; // horizontalCollision
    public boolean f_19863_; // verticalCollision
    public boolean f_19864_; // hurtMarked
    public boolean f_19812_; // hasImpulse
    public boolean f_19794_; // noPhysics
    public boolean f_19811_; // noCulling
    public float f_19789_; // fallDistance
    public float f_19787_; // walkDist
    public float f_19788_; // walkDistO
    public int f_19802_; // invulnerableTime
    private int remainingFireTicks = -1;
    private boolean wasTouchingWater, inLava, invisible, glowing, silent, noGravity, invulnerable, shiftKeyDown, sprinting;
    private Entity.RemovalReason removalReason;
    private Component customName;
    private CompoundTag persistentData;
    private CapabilityDispatcher capabilities;
    private boolean capsGathered;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.m_6034_(0.0, 0.0, 0.0);
        this.f_19804_ = new SynchedEntityData(this);
        // Unlike Forge, which posts EntityEvent.EntityConstructing here before gathering
        // capabilities, this stub posts only AttachCapabilitiesEvent.
        this.m_8097_();
        gatherCapabilities();
    }

    private void gatherCapabilities() {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities().isEmpty() ? null : new CapabilityDispatcher(event.getCapabilities(), event.getListeners());
        capsGathered = true;
    }

    protected void m_8097_() {} // defineSynchedData
    protected void m_7378_(CompoundTag tag) {} // readAdditionalSaveData
    protected void m_7380_(CompoundTag tag) {} // addAdditionalSaveData
    public Packet<?> m_5654_() { return null; } // getAddEntityPacket: the stand-in has no network

    // --- identity ---
    public EntityType<?> m_6095_() { return type; } // getType
    public int m_19879_() { return id; } // getId
    public UUID m_20148_() { return f_19820_; } // getUUID
    public void m_20084_(UUID uuid) { this.f_19820_ = uuid; } // setUUID
    public Level m_9236_() { return f_19853_; } // level
    public Level m_183503_() { return f_19853_; } // getLevel
    public RandomSource m_217043_() { return f_19796_; } // getRandom

    // --- position ---
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public double m_20188_() { return y + m_20192_(); } // getEyeY
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); } // blockPosition
    public int m_146903_() { return (int) Math.floor(x); } // getBlockX
    public int m_146907_() { return (int) Math.floor(z); } // getBlockZ
    public void m_20343_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPosRaw
    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); this.bb = makeBoundingBox(); } // setPos
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); } // setPos(Vec3)
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_146922_(yRot);
        m_146926_(xRot);
        m_6034_(x, y, z);
        setOldPosAndRot();
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); f_19789_ = 0; } // teleportTo
    protected void setOldPosAndRot() { f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z; f_19859_ = yRot; f_19860_ = xRot; }

    public AABB m_20191_() { return bb; } // getBoundingBox
    protected AABB makeBoundingBox() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public float m_20205_() { return type == null ? 0.6F : type.m_20678_(); } // getBbWidth
    public float m_20206_() { return type == null ? 1.8F : type.m_20679_(); } // getBbHeight
    public float m_20192_() { return m_20206_() * 0.85F; } // getEyeHeight

    // --- rotation and view ---
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; } // setYRot
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = xRot; } // setXRot
    protected final Vec3 m_20171_(float xRot, float yRot) { // calculateViewVector
        float f = xRot * ((float) Math.PI / 180F);
        float f1 = -yRot * ((float) Math.PI / 180F);
        float f2 = (float) Math.cos(f1), f3 = (float) Math.sin(f1), f4 = (float) Math.cos(f), f5 = (float) Math.sin(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }
    /**
     * partialTicks is ignored; the game blends the old and current rotation when it isn't 1.
     */
    public Vec3 m_20252_(float partialTicks) { return m_20171_(xRot, yRot); } // getViewVector
    public Vec3 m_20154_() { return m_20252_(1.0F); } // getLookAngle
    public Vec3 m_20299_(float partialTicks) { return new Vec3(x, m_20188_(), z); } // getEyePosition(partial)
    public final Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); } // getEyePosition
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) { // pick
        Vec3 eye = m_20299_(partialTicks);
        Vec3 end = eye.m_82549_(m_20252_(partialTicks).m_82490_(distance));
        return f_19853_.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // --- distance ---
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); } // distanceTo
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); } // distanceToSqr(Entity)
    public double m_20275_(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; } // distanceToSqr

    // --- motion ---
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 v) { this.deltaMovement = v; } // setDeltaMovement
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); } // setDeltaMovement
    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); f_19812_ = true; } // push
    public boolean m_20096_() { return f_19861_; } // isOnGround
    public void m_6853_(boolean onGround) { this.f_19861_ = onGround; } // setOnGround
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity

    protected boolean hostIsSolid(int bx, int by, int bz) {
        if (f_19853_ == null) return false;
        BlockState state = f_19853_.m_8055_(new BlockPos(bx, by, bz));
        return !state.m_60795_() && state.m_60767_().m_76333_();
    }

    /**
     * MoverType is ignored, and there is no step-up, no entity collision and no sliding: a blocked
     * horizontal move cancels x and z together.
     */
    public void m_6478_(MoverType type, Vec3 move) { // move: per-axis against solid blocks under the entity's centre column
        if (f_19794_) {
            m_6034_(x + move.f_82479_, y + move.f_82480_, z + move.f_82481_);
            return;
        }
        double nx = x + move.f_82479_, ny = y + move.f_82480_, nz = z + move.f_82481_;
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        boolean vertical = false, ground = false;
        if (move.f_82480_ < 0) {
            int from = (int) Math.floor(y + 1.0E-7) - 1, to = (int) Math.floor(ny);
            for (int by = from; by >= to; by--) {
                if (hostIsSolid(bx, by, bz)) { ny = by + 1; vertical = true; ground = true; break; }
            }
        } else if (move.f_82480_ > 0) {
            double h = m_20206_();
            int from = (int) Math.floor(y + h), to = (int) Math.floor(ny + h);
            for (int by = from; by <= to; by++) {
                if (by > Math.floor(y + h - 1.0E-7) && hostIsSolid(bx, by, bz)) { ny = by - h; vertical = true; break; }
            }
        }
        boolean horizontal = false;
        int nbx = (int) Math.floor(nx), nbz = (int) Math.floor(nz), nby = (int) Math.floor(ny + 1.0E-7);
        if ((nbx != bx || nbz != bz) && (hostIsSolid(nbx, nby, nbz) || (m_20206_() > 1 && hostIsSolid(nbx, nby + 1, nbz)))) {
            nx = x; nz = z; horizontal = true;
        }
        double dy = ny - y;
        m_6034_(nx, ny, nz);
        f_19862_ = horizontal;
        f_19863_ = vertical;
        // Here a move with no vertical part keeps the old onGround; the game sets onGround only
        // from a vertical collision while moving down.
        f_19861_ = ground || (move.f_82480_ == 0 && f_19861_);
        // Landing only resets fallDistance; the game first passes it to the landed-on block's fall
        // handling, which is how fall damage arises.
        if (f_19861_) f_19789_ = 0; else if (dy < 0) f_19789_ -= (float) dy;
        if (horizontal) m_20334_(0, m_20184_().f_82480_, 0);
        if (vertical) m_20334_(m_20184_().f_82479_, 0, m_20184_().f_82481_);
        f_19787_ += (float) Math.sqrt(move.f_82479_ * move.f_82479_ + move.f_82481_ * move.f_82481_) * 0.6F;
        float speedFactor = m_6041_();
        if (speedFactor != 1.0F) m_20334_(m_20184_().f_82479_ * speedFactor, m_20184_().f_82480_, m_20184_().f_82481_ * speedFactor);
    }

    protected float m_6041_() { // getBlockSpeedFactor: the block's at the feet; where that is 1 (and not water), the one below's
        if (f_19853_ == null) return 1.0F;
        BlockState at = f_19853_.m_8055_(m_20183_());
        float f = at.m_60734_().m_49961_();
        if (f != 1.0F || at.m_60734_() == net.minecraft.world.level.block.Blocks.f_49990_) return f;
        return f_19853_.m_8055_(new BlockPos(m_146903_(), (int) Math.floor(m_20186_() - 0.5000001), m_146907_())).m_60734_().m_49961_();
    }

    // --- tick ---
    public void m_8119_() { m_6075_(); } // tick

    public void m_6075_() { // baseTick
        f_19788_ = f_19787_;
        f_19860_ = xRot;
        f_19859_ = yRot;
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        updateFluids();
        if (remainingFireTicks > 0) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0 && !inLava) m_6469_(DamageSource.f_19307_, 1.0F);
                --remainingFireTicks;
            }
        }
        if (wasTouchingWater) remainingFireTicks = Math.min(remainingFireTicks, 0);
        // Unlike the game, lava sets fire and deals damage even to fire-immune entities, and
        // fallDistance is not halved in lava.
        if (inLava) { m_20254_(15); m_6469_(DamageSource.f_19308_, 4.0F); }
        // This is a fixed -128 in every level; the game uses the level's minimum build height
        // minus 64.
        if (y < -128) m_6088_();
        if (f_19802_ > 0) --f_19802_;
        // tickCount rises at the end of baseTick; in the game, the level raises it before calling
        // tick.
        ++f_19797_;
    }

    /**
     * Only the block at the feet counts, matched by the registry path water or lava in any
     * namespace, so waterlogged blocks are dry here, unlike in the game.
     */
    private void updateFluids() {
        if (f_19853_ == null) return;
        BlockState state = f_19853_.m_8055_(m_20183_());
        ResourceLocation id = state.m_60795_() ? null : ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        String path = id == null ? "" : id.m_135815_();
        wasTouchingWater = path.equals("water");
        inLava = path.equals("lava");
    }

    protected void m_6088_() { m_146870_(); } // outOfWorld

    // --- fire ---
    public void m_20254_(int seconds) { int ticks = seconds * 20; if (remainingFireTicks < ticks) remainingFireTicks = ticks; } // setSecondsOnFire
    public void m_20095_() { remainingFireTicks = 0; } // clearFire
    public boolean m_6060_() { return !m_5825_() && remainingFireTicks > 0; } // isOnFire
    public boolean m_5825_() { return type != null && type.m_20672_(); } // fireImmune

    // --- fluids and flags ---
    public boolean m_20069_() { return wasTouchingWater; } // isInWater
    public boolean m_20077_() { return inLava; } // isInLava
    public boolean m_20145_() { return invisible; } // isInvisible
    public void m_6842_(boolean invisible) { this.invisible = invisible; } // setInvisible
    public boolean m_146915_(boolean glowing) { this.glowing = glowing; return glowing; } // setGlowingTag
    public boolean m_142038_() { return glowing; } // isCurrentlyGlowing (the saved glowing tag)
    public void m_20225_(boolean silent) { this.silent = silent; } // setSilent
    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        return m_213877_() || invulnerable && !source.m_19378_() && !source.m_19390_();
    }
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void m_20260_(boolean down) { this.shiftKeyDown = down; } // setShiftKeyDown
    /**
     * Crouching follows the shift key directly; the game reads the crouching pose, which can
     * differ from it.
     */
    public boolean m_6047_() { return shiftKeyDown; } // isCrouching
    public boolean m_20142_() { return sprinting; } // isSprinting
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; } // setSprinting
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_6094_() { return false; } // isPushable
    public boolean m_5829_() { return false; } // canBeCollidedWith
    public boolean m_6097_() { return true; } // isAttackable
    public boolean m_6128_() { return false; } // ignoreExplosion
    public boolean m_7307_(Entity other) { return false; } // isAlliedTo
    public Entity m_20202_() { return vehicle; } // getVehicle
    public Entity m_20201_() { return vehicle == null ? this : vehicle.m_20201_(); } // getRootVehicle
    public boolean m_6084_() { return !m_213877_(); } // isAlive

    // --- damage and removal ---
    public boolean m_6469_(DamageSource source, float amount) { if (!m_6673_(source)) f_19864_ = true; return false; } // hurt: plain entities take no damage
    public void m_6074_() { m_142687_(RemovalReason.KILLED); } // kill
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard
    /**
     * This only flags removal and invalidates capabilities; nothing here takes the entity out of
     * its level.
     */
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; invalidateCaps(); } // remove
    public void m_146912_() { removalReason = null; } // unsetRemoved
    public boolean m_213877_() { return removalReason != null; } // isRemoved

    /**
     * This moves the same object with its position kept and fires no travel event; the game
     * creates a copy in the destination, removes this one and returns the copy.
     */
    public Entity m_5489_(ServerLevel destination) { // changeDimension
        if (destination == f_19853_ || destination == null) return this;
        Level old = f_19853_;
        if (old != null) old.hostEntities().remove(this);
        this.f_19853_ = destination;
        destination.m_7967_(this);
        return this;
    }

    // --- names, messages, sounds ---
    public Component m_7755_() { return customName != null ? customName : m_5677_(); } // getName
    protected Component m_5677_() { return type == null ? Component.m_237113_("entity") : type.m_20676_(); } // getTypeName
    public Component m_5446_() { return m_7755_(); } // getDisplayName
    public Component m_7770_() { return customName; } // getCustomName
    public void m_213846_(Component message) {} // sendSystemMessage
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; } // getSoundSource

    public void m_6123_(net.minecraft.world.entity.player.Player player) {} // playerTouch

    // --- drops ---
    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0.0F); } // spawnAtLocation(ItemStack)
    /**
     * Forge's drop capture is skipped, so the item always goes straight into the level.
     */
    public ItemEntity m_5552_(ItemStack stack, float yOffset) { // spawnAtLocation
        if (stack.m_41619_() || f_19853_ == null || f_19853_.f_46443_) return null;
        ItemEntity item = new ItemEntity(f_19853_, x, y + yOffset, z, stack);
        item.m_32060_();
        f_19853_.m_7967_(item);
        return item;
    }

    // --- Forge ---
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return getCapability(cap, null); }
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsGathered || capabilities == null) return LazyOptional.empty();
        return capabilities.getCapability(cap, side);
    }
    public void invalidateCaps() { if (capabilities != null) capabilities.invalidate(); }
    public CapabilityDispatcher hostCapabilities() { return capabilities; }

    // --- save ---
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", f_19861_);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", f_19820_);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (silent) tag.m_128379_("Silent", true);
        if (glowing) tag.m_128379_("Glowing", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        if (capabilities != null) tag.m_128365_("ForgeCaps", capabilities.serializeNBT());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) { // load
        m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        m_146922_(tag.m_128457_("YRot"));
        m_146926_(tag.m_128457_("XRot"));
        setOldPosAndRot();
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        f_19861_ = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) f_19820_ = tag.m_128342_("UUID");
        noGravity = tag.m_128471_("NoGravity");
        silent = tag.m_128471_("Silent");
        glowing = tag.m_128471_("Glowing");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        if (capabilities != null && tag.m_128441_("ForgeCaps")) capabilities.deserializeNBT(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), m_7755_().getString(), id, x, y, z);
    }

    /**
     * The destroy and save flags have no getters here, so nothing reads them, unlike the game's
     * shouldDestroy and shouldSave.
     */
    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
    }
}
