// Stand-in for Minecraft 1.19.2's Projectile: owner, shooting, and the hit dispatch (ProjectileImpactEvent in the subclasses' ticks, then onHit -> onHitEntity/onHitBlock).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

import java.util.UUID;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) { // setOwner
        if (owner != null) { ownerUUID = owner.m_20148_(); cachedOwner = owner; }
    }
    public Entity m_37282_() { // getOwner
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && f_19853_ != null) {
            for (Entity e : f_19853_.hostEntities()) if (ownerUUID.equals(e.m_20148_())) return cachedOwner = e;
        }
        return null;
    }

    @Override public void m_8119_() {
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_37282_();
        if (owner == null) return true;
        return !owner.m_20191_().m_82400_(1.0).m_82381_(m_20191_().m_82369_(m_20184_()));
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) { // shoot
        double spread = 0.0172275 * inaccuracy;
        Vec3 v = new Vec3(x, y, z).m_82541_()
                .m_82520_(triangle(spread), triangle(spread), triangle(spread))
                .m_82490_(velocity);
        m_20256_(v);
        double h = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * (180F / Math.PI)));
        m_146926_((float) (Math.atan2(v.f_82480_, h) * (180F / Math.PI)));
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    private double triangle(double spread) { return spread * (f_19796_.m_188500_() - f_19796_.m_188500_()); }

    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) { // shootFromRotation
        float rad = (float) Math.PI / 180F;
        float f = -(float) Math.sin(yRot * rad) * (float) Math.cos(xRot * rad);
        float f1 = -(float) Math.sin((xRot + zOffset) * rad);
        float f2 = (float) Math.cos(yRot * rad) * (float) Math.cos(xRot * rad);
        m_6686_(f, f1, f2, velocity, inaccuracy);
        Vec3 sv = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(sv.f_82479_, shooter.m_20096_() ? 0.0 : sv.f_82480_, sv.f_82481_));
    }

    protected boolean hostImpact(HitResult hit) { // posts ProjectileImpactEvent; not canceled -> onHit
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return false;
        if (MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) return false;
        m_6532_(hit);
        return true;
    }

    protected void m_6532_(HitResult hit) { // onHit
        HitResult.Type type = hit.m_6662_();
        if (type == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (type == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }
    protected void m_5790_(EntityHitResult hit) {} // onHitEntity
    /**
     * Empty here; Minecraft's version lets the struck block state react through its
     * onProjectileHit.
     */
    protected void m_8060_(BlockHitResult hit) {} // onHitBlock

    protected boolean m_5603_(Entity target) { // canHitEntity
        // Minecraft requires the target to be pickable, but here any living entity passes even if
        // it is not pickable.
        if (target.m_5833_() || !target.m_6084_() || !target.m_6087_() && !(target instanceof net.minecraft.world.entity.LivingEntity)) return false;
        Entity owner = m_37282_();
        // Minecraft excludes the owner and anything sharing its root vehicle until the projectile
        // has left; this stub excludes only the owner itself.
        return owner == null || leftOwner || owner != target;
    }

    @Override protected void m_7380_(CompoundTag tag) { if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID); tag.m_128379_("LeftOwner", leftOwner); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner"); leftOwner = tag.m_128471_("LeftOwner"); }
}
