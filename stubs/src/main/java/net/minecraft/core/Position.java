// Stand-in for Minecraft 1.19.2's Position: x/y/z accessors.
package net.minecraft.core;

public interface Position {
    double m_7096_(); // x
    double m_7098_(); // y
    double m_7094_(); // z
}
