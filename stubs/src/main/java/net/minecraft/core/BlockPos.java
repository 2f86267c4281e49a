// Stand-in for Minecraft 1.19.2's BlockPos: integer block coordinates, neighbours, offsets and box iteration.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }
    public BlockPos(Vec3 v) { this(v.f_82479_, v.f_82480_, v.f_82481_); }
    public BlockPos(Position p) { this(p.m_7096_(), p.m_7098_(), p.m_7094_()); }
    public BlockPos(Vec3i v) { this(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

    public long m_121878_() { return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | ((long) m_123342_() & 0xFFFL); } // asLong
    public BlockPos m_142082_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz); } // offset
    public BlockPos m_121955_(Vec3i v) { return m_142082_(v.m_123341_(), v.m_123342_(), v.m_123343_()); } // offset
    public BlockPos m_121996_(Vec3i v) { return m_142082_(-v.m_123341_(), -v.m_123342_(), -v.m_123343_()); } // subtract
    public BlockPos m_7495_() { return m_6625_(1); } // below
    public BlockPos m_6625_(int n) { return m_142082_(0, -n, 0); } // below(n)
    public BlockPos m_7949_() { return this; } // immutable
}
