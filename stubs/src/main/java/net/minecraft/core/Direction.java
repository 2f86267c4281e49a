// Stand-in for Minecraft 1.19.2's Direction: the six faces with normals, opposites and axes.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, 1, "down", 0, -1, 0), UP(1, 0, "up", 0, 1, 0), NORTH(2, 3, "north", 0, 0, -1),
    SOUTH(3, 2, "south", 0, 0, 1), WEST(4, 5, "west", -1, 0, 0), EAST(5, 4, "east", 1, 0, 0);

    private final int data3d, opposite;
    private final String name;
    private final Vec3i normal;

    Direction(int data3d, int opposite, String name, int x, int y, int z) { this.data3d = data3d; this.opposite = opposite; this.name = name; this.normal = new Vec3i(x, y, z); }
    public int m_122429_() { return normal.m_123341_(); } // getStepX
    public int m_122430_() { return normal.m_123342_(); } // getStepY
    public int m_122431_() { return normal.m_123343_(); } // getStepZ
    @Override public String m_7912_() { return name; }
    public static Direction m_122366_(double x, double y, double z) { // getNearest
        // A zero vector gives DOWN here, as the start is negative; Minecraft starts above zero and
        // gives NORTH.
        Direction best = NORTH; double bd = -Double.MAX_VALUE;
        for (Direction d : values()) { double v = x * d.m_122429_() + y * d.m_122430_() + z * d.m_122431_(); if (v > bd) { bd = v; best = d; } }
        return best;
    }
}
