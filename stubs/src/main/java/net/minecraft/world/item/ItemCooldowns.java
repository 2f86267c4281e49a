// Stand-in for Minecraft 1.19.2's ItemCooldowns: per-item cooldowns counted in ticks (the owner ticks it).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, CooldownInstance> f_41515_ = new LinkedHashMap<>(); // cooldowns
    private int f_41516_; // tickCount

    public boolean m_41519_(Item item) { return m_41521_(item, 0.0F) > 0.0F; } // isOnCooldown
    public float m_41521_(Item item, float partialTicks) { // getCooldownPercent
        CooldownInstance c = f_41515_.get(item);
        if (c == null) return 0.0F;
        float total = c.endTime - c.startTime;
        float left = c.endTime - (f_41516_ + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }
    public void m_41518_() { // tick
        ++f_41516_;
        f_41515_.values().removeIf(c -> c.endTime <= f_41516_);
    }
    /**
     * Unlike vanilla, starting or ending a cooldown calls no onCooldownStarted or onCooldownEnded
     * hook, and there is no removeCooldown.
     */
    public void m_41524_(Item item, int ticks) { f_41515_.put(item, new CooldownInstance(f_41516_, f_41516_ + ticks)); } // addCooldown

    static class CooldownInstance {
        final int startTime, endTime;
        CooldownInstance(int start, int end) { this.startTime = start; this.endTime = end; }
    }
}
