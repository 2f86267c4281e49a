// Stand-in for Minecraft 1.19.2's ByteArrayTag: a byte array.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private final byte[] data;
    public ByteArrayTag(byte[] data) { this.data = data; }
    @Override public byte m_7060_() { return 7; }
    @Override public ByteArrayTag m_6426_() { return new ByteArrayTag(data.clone()); }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeInt(data.length); out.write(data); }
    /**
     * Prints "[B;1, 2]", where Minecraft writes "[B;1B,2B]".
     */
    @Override public String toString() { return "[B;" + Arrays.toString(data).replaceAll("[\\[\\]]", "") + "]"; }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
