// Stand-in for Minecraft 1.19.2's StateDefinition: an owner's properties and its canonical states (one object per value combination).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Factory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    protected StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) { this.owner = owner; this.properties = List.copyOf(properties); this.factory = factory; }

    public S m_61090_() { // any
        Map<Property<?>, Comparable<?>> v = new LinkedHashMap<>();
        for (Property<?> p : properties) v.put(p, p.m_6908_().iterator().next());
        return hostState(v);
    }
    public synchronized S hostState(Map<Property<?>, Comparable<?>> values) { // plain host method: the canonical state for these values
        Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>();
        for (Property<?> p : properties) { Comparable<?> v = values.get(p); if (v == null) throw new IllegalArgumentException("missing value for " + p); key.put(p, v); }
        return states.computeIfAbsent(key, k -> factory.create(owner, k));
    }

    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();
        public Builder(O owner) { this.owner = owner; }
        /**
         * The defaultState argument is ignored, and with no add method the property list stays
         * empty, so every definition made here has one state; the game's builder adds properties
         * with add.
         */
        public StateDefinition<O, S> m_61101_(Function<O, S> defaultState, Factory<O, S> factory) { return new StateDefinition<>(owner, properties, factory); } // create
    }
}
