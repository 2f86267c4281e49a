// Stand-in for Minecraft 1.19.2's SoundEvent: a named sound (played as nothing).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation f_11656_;
    public SoundEvent(ResourceLocation location) { this.f_11656_ = location; }
    @Override public String toString() { return "SoundEvent[" + f_11656_ + "]"; }
}
