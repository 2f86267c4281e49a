// Stand-in for Minecraft's LightTexture: packed light values only.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int f_173040_ = 15728880; // FULL_BRIGHT
    public static int m_109885_(int block, int sky) { return block << 4 | sky << 20; } // pack
}
