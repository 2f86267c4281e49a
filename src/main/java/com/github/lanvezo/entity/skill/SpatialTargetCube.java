/*
 * Keeps a marker entity at the point its owner is looking at, recomputing that point on every
 * server tick. Each tick first checks that the owner still exists, is alive and shares this cube's
 * level; otherwise the cube removes itself before moving. The look point comes from a block ray
 * cast that can shorten the range, followed by an entity search along the shortened segment. The
 * cube size travels in synced entity data, while the owner and range are plain fields. Only size
 * and range are written to the save tag.
 */
package com.github.lanvezo.entity.skill;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Target marker of Spatial Transference.
 * Follows the point its owner looks at, up to the max range; removed once the owner is gone.
 */
public class SpatialTargetCube extends Entity {

    /**
     * Synced float holding the cube size. It is registered with a default of 1.0 in m_8097_, so a
     * cube that is never resized reports 1.0.
     */
    private static final EntityDataAccessor<Float> DATA_CUBE_SIZE = SynchedEntityData.m_135353_(SpatialTargetCube.class, EntityDataSerializers.f_135029_);

    /**
     * Never written to the save tag, so a cube loaded from disk has a null owner and removes
     * itself on the first tick that reaches the owner check.
     */
    private Player owner;
    /**
     * Length of the look ray in blocks. It stays 20.0 unless setMaxRange or a saved "MaxRange"
     * value replaces it.
     */
    private double maxRange = 20.0;

    private static final String KEY_SIZE  = "CubeSize";
    private static final String KEY_RANGE = "MaxRange";

    public SpatialTargetCube(EntityType<? extends SpatialTargetCube> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    public void setOwner(Player owner) { this.owner = owner; }

    public Player getOwner() { return this.owner; }

    /**
     * Stored as a float, so the double read back by getCubeSize can differ slightly from what was
     * set; 0.1 returns about 0.10000000149.
     */
    public void setCubeSize(double cubeSize) { this.f_19804_.m_135381_(DATA_CUBE_SIZE, (float) cubeSize); }

    public double getCubeSize() { return this.f_19804_.m_135370_(DATA_CUBE_SIZE); }

    public void setMaxRange(double maxRange) { this.maxRange = maxRange; }

    @Override protected void m_8097_() { this.f_19804_.m_135372_(DATA_CUBE_SIZE, 1.0F); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Movement and the owner check run only past this early return; on the other side the cube
        // keeps whatever position it is given.
        if (this.f_19853_.f_46443_) return;

        // Any one failed check removes the cube, and the return stops it from moving in the same
        // tick.
        if (owner == null || owner.m_213877_() || !owner.m_6084_() || owner.f_19853_ != this.f_19853_) {
            this.m_146870_();
            return;
        }

        Vec3 target = findLookPoint(owner);
        this.m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
    }

    // Point the owner looks at: the first entity before the first block, else that block, else the end of the range
    private Vec3 findLookPoint(Player player) {
        Vec3 start = player.m_146892_();
        // The end point lies maxRange blocks along the owner's view. With the default 20.0, the
        // ray is 20 blocks long.
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(maxRange));

        BlockHitResult blockResult = this.f_19853_.m_45547_(new ClipContext(
                start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // Pulling the end back to the block hit keeps the entity search from choosing anything
        // behind a wall. For example, a wall 8 blocks away makes a mob 12 blocks away unreachable.
        if (blockResult.m_6662_() != HitResult.Type.MISS) {
            end = blockResult.m_82450_();
        }

        // The search box spans the whole shortened segment, grown by 1 on every side. The filter
        // skips the owner, this cube and every other SpatialTargetCube, so markers never target
        // each other.
        EntityHitResult entityResult = ProjectileUtil.m_37304_(
                this.f_19853_, player, start, end,
                new AABB(start, end).m_82400_(1.0),
                e -> e != player && e != this && !(e instanceof SpatialTargetCube) && !e.m_5833_() && e.m_6084_());
        if (entityResult != null) {
            return entityResult.m_82450_();
        }
        // With no entity in the way, the result is the block hit point if there was one, else the
        // full-range end point.
        return end;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128347_(KEY_SIZE, getCubeSize());
        tag.m_128347_(KEY_RANGE, maxRange);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Each key is read only when present, so a tag lacking one keeps the current size or the
        // 20.0 default range.
        if (tag.m_128441_(KEY_SIZE)) setCubeSize(tag.m_128459_(KEY_SIZE));
        if (tag.m_128441_(KEY_RANGE)) maxRange = tag.m_128459_(KEY_RANGE);
    }

    /**
     * Uses Forge's spawning packet, which is the route a modded entity type takes to reach
     * clients.
     */
    @Override public Packet<?> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
}
