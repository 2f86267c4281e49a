// Stand-in for Minecraft 1.19.2's Attribute: description id, default value, sanitizing.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private boolean syncable;
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) { this.descriptionId = descriptionId; this.defaultValue = defaultValue; }

    public double m_22082_() { return defaultValue; } // getDefaultValue
    /**
     * Unlike Minecraft, nothing reads the stored syncable flag back here.
     */
    public Attribute m_22084_(boolean syncable) { this.syncable = syncable; return this; } // setSyncable
    public double m_6740_(double value) { return value; } // sanitizeValue
    @Override public String toString() { return descriptionId; }
}
