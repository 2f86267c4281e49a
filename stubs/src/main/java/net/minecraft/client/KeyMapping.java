// Stand-in for Minecraft's KeyMapping: a named key with its down state (no GLFW).
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean isDown;

    public KeyMapping(String name, int defaultKey, String category) { this.name = name; }
    public boolean m_90857_() { return isDown; } // isDown
    public void m_7249_(boolean down) { isDown = down; } // setDown
    public String m_90860_() { return name; } // getName
}
