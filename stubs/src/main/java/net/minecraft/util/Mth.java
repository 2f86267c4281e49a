// Stand-in for Minecraft 1.19.2's Mth: the math helpers (plain java.lang.Math, no sine table).
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float v) { return (float) Math.sin(v); } // sin
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); } // lerp
}
