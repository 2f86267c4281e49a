// Stand-in for Minecraft 1.19.2's Mth: the math helpers (plain java.lang.Math, no sine table).
package net.minecraft.util;

public class Mth {
    public static final float f_13994_ = (float) Math.PI; // PI
    public static final float f_144830_ = (float) (Math.PI / 180.0); // DEG_TO_RAD
    public static float m_14031_(float v) { return (float) Math.sin(v); } // sin
    public static float m_14089_(float v) { return (float) Math.cos(v); } // cos
    public static float m_14116_(float v) { return (float) Math.sqrt(v); } // sqrt
    public static int m_14143_(float v) { return (int) Math.floor(v); } // floor
    public static int m_14107_(double v) { return (int) Math.floor(v); } // floor
    public static long m_14134_(double v) { return (long) Math.floor(v); } // lfloor
    public static int m_14167_(float v) { return (int) Math.ceil(v); } // ceil
    public static int m_14165_(double v) { return (int) Math.ceil(v); } // ceil
    public static float m_14154_(float v) { return Math.abs(v); } // abs
    public static int m_14045_(int v, int lo, int hi) { return v < lo ? lo : Math.min(v, hi); } // clamp
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); } // clamp
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); } // clamp
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); } // lerp
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); } // lerp
    public static float m_14177_(float deg) { float f = deg % 360.0F; if (f >= 180.0F) f -= 360.0F; if (f < -180.0F) f += 360.0F; return f; } // wrapDegrees
    public static double m_14175_(double deg) { double f = deg % 360.0; if (f >= 180.0) f -= 360.0; if (f < -180.0) f += 360.0; return f; } // wrapDegrees
    public static float m_14118_(float a, float b) { return m_14177_(b - a); } // degreesDifference
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2
    public static float m_14207_(float v) { return v * v; } // square
    public static double m_144952_(double v) { return v * v; } // square
    public static int m_14072_(RandomSource r, int lo, int hi) { return lo >= hi ? lo : r.m_188503_(hi - lo + 1) + lo; } // nextInt
    public static float m_14068_(RandomSource r, float lo, float hi) { return lo >= hi ? lo : r.m_188501_() * (hi - lo) + lo; } // nextFloat
    public static double m_216263_(RandomSource r, double lo, double hi) { return lo >= hi ? lo : r.m_188500_() * (hi - lo) + lo; } // nextDouble
    public static int m_14040_(int v) { return Math.abs(v); } // abs
    public static boolean m_14033_(float a, float b) { return Math.abs(b - a) < 1.0E-5F; } // equal
    public static double m_14005_(double a, double b) { return Math.max(Math.abs(a), Math.abs(b)); } // absMax
}
