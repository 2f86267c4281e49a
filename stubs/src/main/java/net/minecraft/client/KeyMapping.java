// Stand-in for Minecraft's KeyMapping: a named key with its down state and pending clicks (no GLFW).
package net.minecraft.client;

public class KeyMapping {
    private final String name, category;
    private final int defaultKey;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) { this.name = name; this.defaultKey = defaultKey; this.category = category; }
    public boolean m_90857_() { return isDown; } // isDown
    public void m_7249_(boolean down) { if (down && !isDown) clickCount++; isDown = down; } // setDown
    public String m_90860_() { return name; } // getName
    public int hostKeyCode() { return defaultKey; }
}
