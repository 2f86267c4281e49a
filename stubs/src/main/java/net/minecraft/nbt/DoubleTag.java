// Stand-in for Minecraft 1.19.2's DoubleTag: one double value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;
    DoubleTag(double data) { this.data = data; }
    /**
     * Always allocates; Minecraft returns one shared tag for zero.
     */
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); } // valueOf
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 6; }
    @Override public DoubleTag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public String toString() { return data + "d"; }
}
