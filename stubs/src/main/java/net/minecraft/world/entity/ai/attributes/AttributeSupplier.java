// Stand-in for Minecraft 1.19.2's AttributeSupplier: the base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    /**
     * Only base values are kept here, while the game's class holds attribute instances, so
     * modifiers are not modelled.
     */
    private final Map<Attribute, Double> instances;

    public AttributeSupplier(Map<Attribute, Double> instances) { this.instances = Map.copyOf(instances); }

    private double get(Attribute attribute) {
        Double v = instances.get(attribute);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return v;
    }

    public double m_22253_(Attribute attribute) { return get(attribute); } // getBaseValue
    public boolean m_22258_(Attribute attribute) { return instances.containsKey(attribute); } // hasAttribute

    public static Builder m_22244_() { return new Builder(); } // builder

    public static class Builder {
        private final Map<Attribute, Double> builder = new LinkedHashMap<>();

        public Builder() {}
        public Builder(AttributeSupplier copy) { builder.putAll(copy.instances); }

        public Builder m_22266_(Attribute attribute) { builder.put(attribute, attribute.m_22082_()); return this; } // add
        public Builder m_22268_(Attribute attribute, double value) { builder.put(attribute, value); return this; } // add
        public boolean hasAttribute(Attribute attribute) { return builder.containsKey(attribute); }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(builder); } // build
    }
}
