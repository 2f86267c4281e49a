// Stand-in for Minecraft 1.19.2's InstantenousMobEffect: applies on the first tick.
package net.minecraft.world.effect;

public class InstantenousMobEffect extends MobEffect {
    public InstantenousMobEffect(MobEffectCategory category, int color) { super(category, color); }

    @Override public boolean m_8093_() { return true; }
    @Override public boolean m_6584_(int duration, int amplifier) { return duration >= 1; }
}
