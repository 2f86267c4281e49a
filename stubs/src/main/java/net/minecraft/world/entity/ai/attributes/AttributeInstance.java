// Stand-in for Minecraft 1.19.2's AttributeInstance: base value plus modifiers by UUID, value computed as vanilla does.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Unlike vanilla, nothing here saves to or loads from NBT, so the permanent set is kept but never
 * written out.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<AttributeModifier.Operation, Map<UUID, AttributeModifier>> modifiersByOperation = new EnumMap<>(AttributeModifier.Operation.class);
    private final Map<UUID, AttributeModifier> modifierById = new LinkedHashMap<>();
    private final Set<AttributeModifier> permanentModifiers = new HashSet<>();
    private double baseValue;
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    public double m_22115_() { return baseValue; } // getBaseValue
    public void m_22100_(double value) { if (value != baseValue) { baseValue = value; onDirty.accept(this); } } // setBaseValue

    public Set<AttributeModifier> m_22116_(AttributeModifier.Operation op) { // getModifiers(operation)
        return new HashSet<>(modifiersByOperation.getOrDefault(op, Collections.emptyMap()).values());
    }
    public Set<AttributeModifier> m_22122_() { return Set.copyOf(modifierById.values()); } // getModifiers
    public AttributeModifier m_22111_(UUID id) { return modifierById.get(id); } // getModifier
    public boolean m_22109_(AttributeModifier modifier) { return modifierById.get(modifier.m_22209_()) != null; } // hasModifier

    private void addModifier(AttributeModifier modifier) {
        if (modifierById.putIfAbsent(modifier.m_22209_(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiersByOperation.computeIfAbsent(modifier.m_22217_(), o -> new LinkedHashMap<>()).put(modifier.m_22209_(), modifier);
        onDirty.accept(this);
    }

    public void m_22118_(AttributeModifier modifier) { addModifier(modifier); } // addTransientModifier
    public void m_22125_(AttributeModifier modifier) { addModifier(modifier); permanentModifiers.add(modifier); } // addPermanentModifier

    public void m_22130_(AttributeModifier modifier) { // removeModifier(AttributeModifier)
        Map<UUID, AttributeModifier> byOp = modifiersByOperation.get(modifier.m_22217_());
        if (byOp != null) byOp.remove(modifier.m_22209_());
        modifierById.remove(modifier.m_22209_());
        permanentModifiers.remove(modifier);
        onDirty.accept(this);
    }
    public void m_22120_(UUID id) { AttributeModifier m = m_22111_(id); if (m != null) m_22130_(m); } // removeModifier(UUID)

    /**
     * Recomputed on every call, where vanilla caches the result and recalculates only after a
     * change marks it dirty; the arithmetic is the same.
     */
    public double m_22135_() { // getValue
        double base = baseValue;
        for (AttributeModifier m : m_22116_(AttributeModifier.Operation.ADDITION)) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : m_22116_(AttributeModifier.Operation.MULTIPLY_BASE)) value += base * m.m_22218_();
        for (AttributeModifier m : m_22116_(AttributeModifier.Operation.MULTIPLY_TOTAL)) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }
}
