// Stand-in for Minecraft 1.19.2's SoundType: the sounds of a block (sounds play nothing).
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.resources.ResourceLocation;

public class SoundType {
    public static final SoundType f_56736_ = of("wood"); // WOOD
    public static final SoundType f_56739_ = of("gravel"); // GRAVEL
    public static final SoundType f_56740_ = of("grass"); // GRASS
    public static final SoundType f_56742_ = of("stone"); // STONE
    public static final SoundType f_56744_ = of("glass"); // GLASS
    public static final SoundType f_56746_ = of("sand"); // SAND

    public final float f_56727_, f_56728_; // volume, pitch
    /**
     * No getters expose these sounds, unlike vanilla's getBreakSound and the rest.
     */
    private final SoundEvent breakSound, stepSound, placeSound, hitSound, fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.f_56727_ = volume; this.f_56728_ = pitch; this.breakSound = breakSound; this.stepSound = stepSound; this.placeSound = placeSound; this.hitSound = hitSound; this.fallSound = fallSound;
    }
    private static SoundType of(String n) {
        return new SoundType(1.0F, 1.0F, ev(n, "break"), ev(n, "step"), ev(n, "place"), ev(n, "hit"), ev(n, "fall"));
    }
    /**
     * Builds a fresh unregistered event on every call, not vanilla's SoundEvents constant.
     */
    private static SoundEvent ev(String n, String k) { return new SoundEvent(new ResourceLocation("minecraft", "block." + n + "." + k)); }
}
