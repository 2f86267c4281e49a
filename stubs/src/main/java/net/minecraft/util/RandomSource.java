// Stand-in for Minecraft 1.19.2's RandomSource: java.util.Random behind the vanilla method names.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new Impl(new Random()); } // create

    RandomSource m_213769_(); // fork
    void m_188584_(long seed); // setSeed
    int m_188502_(); // nextInt
    int m_188503_(int bound); // nextInt(bound)
    long m_188505_(); // nextLong
    boolean m_188499_(); // nextBoolean
    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble
    double m_188583_(); // nextGaussian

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
