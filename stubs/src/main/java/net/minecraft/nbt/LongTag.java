// Stand-in for Minecraft 1.19.2's LongTag: one long value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;
    LongTag(long data) { this.data = data; }
    /**
     * Always allocates; Minecraft caches tags from -128 to 1024.
     */
    public static LongTag m_128882_(long v) { return new LongTag(v); } // valueOf
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 4; }
    @Override public LongTag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeLong(data); }
    @Override public String toString() { return data + "L"; }
}
