// Stand-in for Minecraft 1.19.2's Level: one flat world (block map over a grass/dirt/bedrock floor), its entity list and tick, box queries, ray clip and explosions; no chunks, light, sound or particles.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("overworld")); // OVERWORLD

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private record Scheduled(long due, Block block) {}
    private final Map<BlockPos, Scheduled> scheduled = new HashMap<>();
    private final GameRules gameRules = new GameRules();
    protected ResourceKey<Level> dimension = f_46428_;
    protected MinecraftServer server;
    private long gameTime, dayTime;

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    // ---- host ----
    public List<Entity> hostEntities() { return entities; }
    public void hostSetServer(MinecraftServer s) { this.server = s; }
    public void hostTick() {
        gameTime++; dayTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
        if (this instanceof ServerLevel sl) tickBlocks(sl);
    }
    private void tickBlocks(ServerLevel sl) {
        for (Map.Entry<BlockPos, Scheduled> e : new ArrayList<>(scheduled.entrySet())) {
            if (e.getValue().due() > gameTime) continue;
            scheduled.remove(e.getKey());
            BlockState s = m_8055_(e.getKey());
            if (s.m_60734_() == e.getValue().block()) s.m_222963_(sl, e.getKey(), f_46441_);
        }
        int speed = gameRules.m_46215_(GameRules.f_46143_);
        // Only blocks stored in the map are random-ticked, so the untouched flat floor from
        // hostFlat never is; Minecraft samples random positions in every loaded section.
        if (speed > 0) for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet()))
            if (e.getValue().m_60823_() && f_46441_.m_188503_(4096) < speed) e.getValue().m_222972_(sl, e.getKey(), f_46441_);
    }

    // ---- time, rules, server ----
    public long m_46467_() { return gameTime; } // getGameTime
    public boolean m_5776_() { return f_46443_; } // isClientSide
    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public GameRules m_46469_() { return gameRules; } // getGameRules
    public MinecraftServer m_7654_() { return server; } // getServer
    public int m_141937_() { return -64; } // getMinBuildHeight
    public int m_151558_() { return 320; } // getMaxBuildHeight
    public boolean m_151570_(BlockPos p) { return p.m_123342_() < m_141937_() || p.m_123342_() >= m_151558_(); } // isOutsideBuildHeight

    // ---- entities ----
    public boolean m_7967_(Entity e) { if (!entities.contains(e)) entities.add(e); return true; } // addFreshEntity
    public Entity m_6815_(int id) { for (Entity e : entities) if (e.m_19879_() == id) return e; return null; } // getEntity
    public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> pred) { // getEntities
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && (pred == null || pred.test(e))) out.add(e);
        return out;
    }
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> !e.m_5833_()); } // getEntities (no spectators)
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> pred) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (cls.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box)) { T t = cls.cast(e); if (pred == null || pred.test(t)) out.add(t); }
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> !e.m_5833_()); } // getEntitiesOfClass

    // ---- blocks ----
    public static BlockState hostFlat(BlockPos p) { // plain host method: the untouched flat world at this position
        int y = p.m_123342_();
        if (y >= 0 || y < -64) return Blocks.f_50016_.m_49966_();
        if (y == -1) return Blocks.f_50440_.m_49966_();
        if (y >= -4) return Blocks.f_50493_.m_49966_();
        return Blocks.f_50752_.m_49966_();
    }
    @Override public BlockState m_8055_(BlockPos p) { BlockState s = blocks.get(p); return s != null ? s : hostFlat(p); } // getBlockState
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return m_6933_(pos, state, flags, 512); } // setBlock
    /**
     * Apart from flag 64, passed on as the moving flag, flags and recursionLeft are ignored: no
     * neighbour or shape updates and nothing sent to clients, as Minecraft does for flags 1 and 2.
     */
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) { // setBlock
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.equals(hostFlat(pos))) blocks.remove(pos); else blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60734_().m_6810_(old, this, pos, state, (flags & 64) != 0);
            state.m_60734_().m_6807_(state, this, pos, old, (flags & 64) != 0);
        }
        return true;
    }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_7740_(pos, drop, null, 512); } // destroyBlock
    /**
     * Drops one item of the block instead of its loot table, ignores the breaker, and always
     * leaves air, where Minecraft leaves the block's fluid, such as water from a waterlogged
     * block.
     */
    public boolean m_7740_(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) { // destroyBlock
        BlockState s = m_8055_(pos);
        if (s.m_60795_()) return false;
        if (drop && !f_46443_ && !s.m_60734_().hostNoDrops()) {
            ItemStack stack = new ItemStack(s.m_60734_());
            if (!stack.m_41619_()) m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
    /**
     * A new call replaces any pending tick at this position, even for another block; Minecraft
     * ignores a duplicate for the same block and position.
     */
    public void m_186460_(BlockPos pos, Block block, int delay) { scheduled.put(pos.m_7949_(), new Scheduled(gameTime + delay, block)); } // scheduleTick

    // ---- ray clip: walks the block grid from start to end, stopping at the first block the context says stops it (full cubes) ----
    public BlockHitResult m_45547_(ClipContext ctx) { // clip
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
        if (from.equals(to)) return BlockHitResult.m_82426_(to, Direction.UP, new BlockPos(to));
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        BlockPos start = new BlockPos(x, y, z);
        if (ctx.hostStops(m_8055_(start))) {
            AABB.Hit h = new AABB(start).hostClip(from, to);
            if (h != null) return new BlockHitResult(h.point(), h.face(), start, false);
            return new BlockHitResult(from, Direction.m_122366_(-dx, -dy, -dz), start, true);
        }
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = tdx * (sx > 0 ? 1.0 - frac(from.f_82479_) : frac(from.f_82479_));
        double ty = tdy * (sy > 0 ? 1.0 - frac(from.f_82480_) : frac(from.f_82480_));
        double tz = tdz * (sz > 0 ? 1.0 - frac(from.f_82481_) : frac(from.f_82481_));
        while (tx <= 1.0 || ty <= 1.0 || tz <= 1.0) {
            if (tx < ty) { if (tx < tz) { x += sx; tx += tdx; } else { z += sz; tz += tdz; } }
            else if (ty < tz) { y += sy; ty += tdy; } else { z += sz; tz += tdz; }
            BlockPos p = new BlockPos(x, y, z);
            if (ctx.hostStops(m_8055_(p))) {
                AABB.Hit h = new AABB(p).hostClip(from, to);
                if (h != null) return new BlockHitResult(h.point(), h.face(), p, false);
            }
        }
        // The miss faces the nearest direction to the ray's travel; Minecraft's miss faces back
        // from the end toward the start.
        return BlockHitResult.m_82426_(to, Direction.m_122366_(dx, dy, dz), new BlockPos(to));
    }
    private static double frac(double v) { return v - Math.floor(v); }

    // ---- explosions ----
    public Explosion m_46511_(Entity source, double x, double y, double z, float power, Explosion.BlockInteraction interaction) { // explode
        return m_46518_(source, x, y, z, power, false, interaction);
    }
    public Explosion m_46518_(Entity source, double x, double y, double z, float power, boolean fire, Explosion.BlockInteraction interaction) { // explode
        Explosion ex = new Explosion(this, source, x, y, z, power, fire, interaction);
        ex.m_46061_();
        ex.m_46075_(true);
        return ex;
    }

    // ---- sound and particles: nothing ----
    public void m_5594_(Player p, BlockPos pos, SoundEvent s, SoundSource src, float vol, float pitch) {} // playSound
    public void m_6263_(Player p, double x, double y, double z, SoundEvent s, SoundSource src, float vol, float pitch) {} // playSound
    public void m_7106_(ParticleOptions o, double x, double y, double z, double dx, double dy, double dz) {} // addParticle
}
