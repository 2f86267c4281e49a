// Stand-in for Minecraft's LightTexture: packed light values only.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int f_173040_ = 15728880; // FULL_BRIGHT
}
