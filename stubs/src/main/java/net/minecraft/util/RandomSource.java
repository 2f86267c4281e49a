// Stand-in for Minecraft 1.19.2's RandomSource: java.util.Random behind the vanilla method names.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new Impl(new Random()); } // create
    static RandomSource m_216335_(long seed) { return new Impl(new Random(seed)); } // create(seed)
    static RandomSource m_216337_() { return m_216327_(); } // createNewThreadLocalInstance
    static RandomSource m_216343_() { return m_216327_(); } // createThreadSafe

    RandomSource m_213769_(); // fork
    void m_188584_(long seed); // setSeed
    int m_188502_(); // nextInt
    int m_188503_(int bound); // nextInt(bound)
    long m_188505_(); // nextLong
    boolean m_188499_(); // nextBoolean
    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble
    double m_188583_(); // nextGaussian
    default int m_216339_(int origin, int bound) { return origin + m_188503_(bound - origin); } // nextInt(origin, bound)
    default int m_216332_(int min, int max) { return min + m_188503_(max - min + 1); } // nextIntBetweenInclusive
    default double m_216328_(double center, double spread) { return center + spread * (m_188500_() - m_188500_()); } // triangle
    default void m_190110_(int n) { for (int i = 0; i < n; i++) m_188502_(); } // consumeCount

    final class Impl implements RandomSource {
        private final Random r;
        Impl(Random r) { this.r = r; }
        @Override public RandomSource m_213769_() { return new Impl(new Random(r.nextLong())); }
        @Override public void m_188584_(long seed) { r.setSeed(seed); }
        @Override public int m_188502_() { return r.nextInt(); }
        @Override public int m_188503_(int bound) { return r.nextInt(bound); }
        @Override public long m_188505_() { return r.nextLong(); }
        @Override public boolean m_188499_() { return r.nextBoolean(); }
        @Override public float m_188501_() { return r.nextFloat(); }
        @Override public double m_188500_() { return r.nextDouble(); }
        @Override public double m_188583_() { return r.nextGaussian(); }
    }
}
