// Stand-in for Minecraft 1.19.2's Explosion: vanilla ray-cast block selection, entity damage/knockback falling off with distance, block breaking unless NONE; no fire, sound or particles.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final RandomSource random = RandomSource.m_216327_();
    private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius; this.fire = fire; this.blockInteraction = interaction;
        this.damageSource = DamageSource.m_19358_(this);
    }

    public void m_46061_() { // explode: pick blocks along 1352 rays, hurt and push entities
        Set<BlockPos> set = new HashSet<>();
        for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) for (int l = 0; l < 16; l++) {
            if (j != 0 && j != 15 && k != 0 && k != 15 && l != 0 && l != 15) continue;
            double dx = j / 15.0F * 2.0F - 1.0F, dy = k / 15.0F * 2.0F - 1.0F, dz = l / 15.0F * 2.0F - 1.0F;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz); dx /= len; dy /= len; dz /= len;
            float f = radius * (0.7F + random.m_188501_() * 0.6F);
            double px = x, py = y, pz = z;
            for (; f > 0.0F; f -= 0.22500001F) {
                BlockPos pos = new BlockPos(px, py, pz);
                if (level.m_151570_(pos)) break;
                BlockState s = level.m_8055_(pos);
                // Resistance is the block's alone; Minecraft also counts fluid resistance.
                if (!s.m_60795_()) f -= (s.m_60734_().m_7325_() + 0.3F) * 0.3F;
                if (f > 0.0F && !s.m_60795_()) set.add(pos);
                px += dx * 0.3; py += dy * 0.3; pz += dz * 0.3;
            }
        }
        toBlow.addAll(set);
        float r2 = radius * 2.0F;
        AABB box = new AABB(Math.floor(x - r2 - 1), Math.floor(y - r2 - 1), Math.floor(z - r2 - 1), Math.floor(x + r2 + 1), Math.floor(y + r2 + 1), Math.floor(z + r2 + 1));
        Vec3 center = new Vec3(x, y, z);
        // Minecraft skips entities that ignore explosions and scales impact by the blast's
        // exposure to them; neither happens here.
        for (Entity e : level.m_6249_(source, box, en -> true)) {
            double dist = Math.sqrt(e.m_20182_().m_82557_(center)) / r2;
            if (dist > 1.0) continue;
            double ex = e.m_20185_() - x, ey = e.m_20188_() - y, ez = e.m_20189_() - z;
            double len = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (len == 0.0) continue;
            ex /= len; ey /= len; ez /= len;
            double impact = 1.0 - dist;
            // Only living entities are hurt, and knockback is not reduced by Blast Protection as
            // in Minecraft.
            if (e instanceof LivingEntity living) living.m_6469_(damageSource, (float) (int) ((impact * impact + impact) / 2.0 * 7.0 * r2 + 1.0));
            e.m_20256_(e.m_20184_().m_82520_(ex * impact, ey * impact, ez * impact));
        }
    }

    public void m_46075_(boolean particles) { // finalizeExplosion: break the chosen blocks unless NONE (BREAK drops all, DESTROY drops 1 in radius)
        if (blockInteraction == BlockInteraction.NONE) return;
        Collections.shuffle(toBlow, new java.util.Random(random.m_188505_()));
        for (BlockPos pos : toBlow) {
            BlockState s = level.m_8055_(pos);
            if (s.m_60795_()) continue;
            boolean drop = !level.f_46443_ && !s.m_60734_().hostNoDrops() && (blockInteraction == BlockInteraction.BREAK || random.m_188501_() < 1.0F / radius);
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            if (drop) {
                // Drops one item of the block itself instead of rolling its loot table.
                ItemStack stack = new ItemStack(s.m_60734_());
                if (!stack.m_41619_()) level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
            }
        }
    }

    /**
     * Minecraft also returns the owner of primed TNT; this stub does not.
     */
    public LivingEntity m_46079_() { // getSourceMob
        if (source instanceof LivingEntity l) return l;
        if (source instanceof Projectile p && p.m_37282_() instanceof LivingEntity l) return l;
        return null;
    }

    public enum BlockInteraction { NONE, BREAK, DESTROY }
}
