// Stand-in for Minecraft 1.19.2's IntTag: one int value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;
    IntTag(int data) { this.data = data; }
    /**
     * Always allocates; Minecraft caches tags from -128 to 1024.
     */
    public static IntTag m_128679_(int v) { return new IntTag(v); } // valueOf
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 3; }
    @Override public IntTag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeInt(data); }
    @Override public String toString() { return data + ""; }
}
