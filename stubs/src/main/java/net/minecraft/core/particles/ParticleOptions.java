// Stand-in for Minecraft 1.19.2's ParticleOptions: what a particle call names (particles draw nothing here).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType
}
