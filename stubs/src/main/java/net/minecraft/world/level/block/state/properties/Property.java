// Stand-in for Minecraft 1.19.2's Property: a named block-state property with a finite value set.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }
    public String m_61708_() { return name; } // getName
    public abstract Collection<T> m_6908_(); // getPossibleValues
    @Override public String toString() { return name; }
}
