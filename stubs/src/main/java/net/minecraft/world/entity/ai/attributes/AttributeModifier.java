// Stand-in for Minecraft 1.19.2's AttributeModifier: id, name, amount and operation.
package net.minecraft.world.entity.ai.attributes;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;

public class AttributeModifier {
    private final double amount;
    private final Operation operation;
    private final Supplier<String> nameGetter;
    private final UUID id;

    public AttributeModifier(String name, double amount, Operation operation) { this(UUID.randomUUID(), () -> name, amount, operation); }
    public AttributeModifier(UUID id, String name, double amount, Operation operation) { this(id, () -> name, amount, operation); }
    public AttributeModifier(UUID id, Supplier<String> nameGetter, double amount, Operation operation) {
        this.id = id;
        this.nameGetter = nameGetter;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID m_22209_() { return id; } // getId
    public String m_22214_() { return nameGetter.get(); } // getName
    public Operation m_22217_() { return operation; } // getOperation
    public double m_22218_() { return amount; } // getAmount

    @Override public boolean equals(Object o) { return o instanceof AttributeModifier m && Objects.equals(id, m.id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + m_22214_() + "', id=" + id + "}"; }

    public enum Operation {
        ADDITION(0), MULTIPLY_BASE(1), MULTIPLY_TOTAL(2);

        /**
         * The int value is stored, but unlike Minecraft's Operation there is no toValue or
         * fromValue here to read or map it.
         */
        private final int value;

        Operation(int value) { this.value = value; }
    }
}
