// Stand-in for Minecraft 1.19.2's AttributeMap: one instance per attribute, base values from the entity type's supplier; any other attribute is created on first use with its default.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public AttributeInstance m_22146_(Attribute attribute) { // getInstance
        if (attribute == null) return null;
        return attributes.computeIfAbsent(attribute, a -> {
            AttributeInstance inst = new AttributeInstance(a, i -> {});
            if (supplier != null && supplier.m_22258_(a)) inst.m_22100_(supplier.m_22253_(a));
            return inst;
        });
    }

    public boolean m_22171_(Attribute attribute) { return attributes.containsKey(attribute) || (supplier != null && supplier.m_22258_(attribute)); } // hasAttribute
    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); } // getValue
}
