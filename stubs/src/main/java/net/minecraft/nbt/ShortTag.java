// Stand-in for Minecraft 1.19.2's ShortTag: one short value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * valueOf here always allocates a new tag; Minecraft reuses cached tags for -128 to 1024.
 */
public class ShortTag extends NumericTag {
    private final short data;
    ShortTag(short data) { this.data = data; }
    public static ShortTag m_129258_(short v) { return new ShortTag(v); } // valueOf
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 2; }
    @Override public ShortTag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeShort(data); }
    @Override public String toString() { return data + "s"; }
}
