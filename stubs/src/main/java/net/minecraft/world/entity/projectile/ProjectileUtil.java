// Stand-in for Minecraft 1.19.2's ProjectileUtil: block and entity hits along a segment.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import java.util.Optional;
import java.util.function.Predicate;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    public static HitResult m_37294_(Entity projectile, Predicate<Entity> filter) { // getHitResult
        Vec3 motion = projectile.m_20184_();
        Level level = projectile.f_19853_;
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        HitResult entityHit = m_37304_(level, projectile, from, to, projectile.m_20191_().m_82369_(motion).m_82400_(1.0), filter);
        return entityHit != null ? entityHit : hit;
    }

    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) { // getEntityHitResult
        return m_150175_(level, projectile, from, to, box, filter, 0.3F);
    }

    public static EntityHitResult m_150175_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, float margin) { // getEntityHitResult with margin: the nearest entity on the segment, located at its own position
        double best = Double.MAX_VALUE;
        Entity found = null;
        for (Entity e : level.m_6249_(projectile, box, filter)) {
            AABB aabb = e.m_20191_().m_82400_(margin);
            Optional<Vec3> clip = aabb.m_82371_(from, to);
            if (aabb.m_82390_(from)) { found = e; best = 0; continue; }
            if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best) { best = d; found = e; }
            }
        }
        return found == null ? null : new EntityHitResult(found);
    }
}
