// Stand-in for Tensura's TensuraParticleHelper: particles are not shown by the host, so these do nothing.
package com.github.manasmods.tensura.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public class TensuraParticleHelper {
    public static void addServerParticlesAroundSelf(Entity entity, ParticleOptions particle, double radius) {}
    public static void addServerParticlesAroundSelf(Entity entity, ParticleOptions particle, double radius, int count) {}
    public static void addParticlesAroundSelf(Entity entity, ParticleOptions particle, double radius) {}
}
