// Stand-in for Minecraft 1.19.2's Tag: the NBT node type with ids, copy, text form and binary write/read.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Tag interface whose static read decodes binary NBT with no depth or size limit, unlike
 * Minecraft's loaders, which stop past depth 512 and count bytes through NbtAccounter; id 0 throws
 * here instead of giving the end tag.
 */
public interface Tag {
    byte m_7060_(); // getId
    Tag m_6426_(); // copy
    void m_6434_(DataOutput out) throws IOException; // write
    default String m_7916_() { return toString(); } // getAsString

    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return ByteTag.m_128266_(in.readByte());
            case 2: return ShortTag.m_129258_(in.readShort());
            case 3: return IntTag.m_128679_(in.readInt());
            case 4: return LongTag.m_128882_(in.readLong());
            case 5: return FloatTag.m_128566_(in.readFloat());
            case 6: return DoubleTag.m_128500_(in.readDouble());
            case 7: { byte[] b = new byte[in.readInt()]; in.readFully(b); return new ByteArrayTag(b); }
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte type = in.readByte(); int n = in.readInt(); ListTag l = new ListTag();
                for (int i = 0; i < n; i++) l.add(read(type, in));
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag(); byte t;
                while ((t = in.readByte()) != 0) { String k = in.readUTF(); c.m_128365_(k, read(t, in)); }
                return c;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayTag(a); }
            default: throw new IOException("Unknown NBT tag id " + id);
        }
    }
}
