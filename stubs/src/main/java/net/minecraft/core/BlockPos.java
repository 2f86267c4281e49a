// Stand-in for Minecraft 1.19.2's BlockPos: integer block coordinates, neighbours, offsets and box iteration.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;
import java.util.ArrayList;
import java.util.List;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0); // ZERO

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }
    public BlockPos(Vec3 v) { this(v.f_82479_, v.f_82480_, v.f_82481_); }
    public BlockPos(Position p) { this(p.m_7096_(), p.m_7098_(), p.m_7094_()); }
    public BlockPos(Vec3i v) { this(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

    public long m_121878_() { return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | ((long) m_123342_() & 0xFFFL); } // asLong
    public static BlockPos m_122022_(long l) { return new BlockPos((int) (l << 0 >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38)); } // of
    public BlockPos m_142082_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz); } // offset
    public BlockPos m_7918_(int dx, int dy, int dz) { return m_142082_(dx, dy, dz); } // offset
    public BlockPos m_121955_(Vec3i v) { return m_142082_(v.m_123341_(), v.m_123342_(), v.m_123343_()); } // offset
    public BlockPos m_121996_(Vec3i v) { return m_142082_(-v.m_123341_(), -v.m_123342_(), -v.m_123343_()); } // subtract
    public BlockPos m_7494_() { return m_6630_(1); } // above
    public BlockPos m_6630_(int n) { return m_142082_(0, n, 0); } // above(n)
    public BlockPos m_7495_() { return m_6625_(1); } // below
    public BlockPos m_6625_(int n) { return m_142082_(0, -n, 0); } // below(n)
    public BlockPos m_122012_() { return m_121945_(Direction.NORTH); } // north
    public BlockPos m_122019_() { return m_121945_(Direction.SOUTH); } // south
    public BlockPos m_122024_() { return m_121945_(Direction.WEST); } // west
    public BlockPos m_122029_() { return m_121945_(Direction.EAST); } // east
    public BlockPos m_121945_(Direction d) { return m_142082_(d.m_122429_(), d.m_122430_(), d.m_122431_()); } // relative
    public BlockPos m_5484_(Direction d, int n) { return m_142082_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); } // relative(n)
    public BlockPos m_7949_() { return this; } // immutable
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) { // betweenClosed
        List<BlockPos> out = new ArrayList<>();
        for (int x = Math.min(a.m_123341_(), b.m_123341_()); x <= Math.max(a.m_123341_(), b.m_123341_()); x++)
            for (int y = Math.min(a.m_123342_(), b.m_123342_()); y <= Math.max(a.m_123342_(), b.m_123342_()); y++)
                for (int z = Math.min(a.m_123343_(), b.m_123343_()); z <= Math.max(a.m_123343_(), b.m_123343_()); z++) out.add(new BlockPos(x, y, z));
        return out;
    }
    public static java.util.stream.Stream<BlockPos> m_121990_(BlockPos a, BlockPos b) { // betweenClosedStream
        List<BlockPos> l = new ArrayList<>(); m_121940_(a, b).forEach(l::add); return l.stream();
    }
}
