// Stand-in for Minecraft 1.19.2's CompoundTag: a string-keyed map of tags with the typed put/get accessors.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    /**
     * Keys keep insertion order; Minecraft backs CompoundTag with a HashMap, so its write and
     * iteration order differ.
     */
    public CompoundTag() { this(new LinkedHashMap<>()); }
    protected CompoundTag(Map<String, Tag> tags) { this.tags = tags; }

    @Override public byte m_7060_() { return 10; }
    public Set<String> m_128431_() { return tags.keySet(); } // getAllKeys
    public Tag m_128365_(String k, Tag v) { if (v == null) throw new IllegalArgumentException("Invalid null NBT value with key " + k); return tags.put(k, v); } // put
    public void m_128405_(String k, int v) { tags.put(k, IntTag.m_128679_(v)); } // putInt
    public void m_128356_(String k, long v) { tags.put(k, LongTag.m_128882_(v)); } // putLong
    public void m_128350_(String k, float v) { tags.put(k, FloatTag.m_128566_(v)); } // putFloat
    public void m_128347_(String k, double v) { tags.put(k, DoubleTag.m_128500_(v)); } // putDouble
    public void m_128359_(String k, String v) { tags.put(k, StringTag.m_129297_(v)); } // putString
    public void m_128379_(String k, boolean v) { tags.put(k, ByteTag.m_128266_((byte) (v ? 1 : 0))); } // putBoolean
    public void m_128362_(String k, UUID u) { // putUUID
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        tags.put(k, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }
    public UUID m_128342_(String k) { // getUUID
        int[] a = tags.get(k) instanceof IntArrayTag t ? t.m_128648_() : new int[0];
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public boolean m_128403_(String k) { return tags.get(k) instanceof IntArrayTag t && t.m_128648_().length == 4; } // hasUUID
    public Tag m_128423_(String k) { return tags.get(k); } // get
    public boolean m_128441_(String k) { return tags.containsKey(k); } // contains
    private NumericTag num(String k) { return tags.get(k) instanceof NumericTag n ? n : null; }
    public byte m_128445_(String k) { NumericTag n = num(k); return n == null ? 0 : n.m_7063_(); } // getByte
    public int m_128451_(String k) { NumericTag n = num(k); return n == null ? 0 : n.m_7047_(); } // getInt
    public long m_128454_(String k) { NumericTag n = num(k); return n == null ? 0L : n.m_7046_(); } // getLong
    public float m_128457_(String k) { NumericTag n = num(k); return n == null ? 0F : n.m_7057_(); } // getFloat
    public double m_128459_(String k) { NumericTag n = num(k); return n == null ? 0D : n.m_7061_(); } // getDouble
    public boolean m_128471_(String k) { return m_128445_(k) != 0; } // getBoolean
    public String m_128461_(String k) { Tag t = tags.get(k); return t instanceof StringTag ? t.m_7916_() : ""; } // getString
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound
    public ListTag m_128437_(String k, int type) { // getList
        if (tags.get(k) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type)) return l;
        return new ListTag();
    }
    public void m_128473_(String k) { tags.remove(k); } // remove
    public CompoundTag m_6426_() { // copy
        Map<String, Tag> m = new LinkedHashMap<>();
        tags.forEach((k, v) -> m.put(k, v.m_6426_()));
        return new CompoundTag(m);
    }
    public CompoundTag m_128391_(CompoundTag other) { // merge
        for (String k : other.tags.keySet()) {
            Tag t = other.tags.get(k);
            if (t instanceof CompoundTag oc && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(oc);
            else tags.put(k, t.m_6426_());
        }
        return this;
    }
    @Override public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) { out.writeByte(e.getValue().m_7060_()); out.writeUTF(e.getKey()); e.getValue().m_6434_(out); }
        out.writeByte(0);
    }
    @Override public String toString() {
        // Keys print in insertion order; Minecraft's string form sorts them.
        return tags.entrySet().stream().map(e -> (e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : StringTag.m_129297_(e.getKey()).toString()) + ":" + e.getValue())
            .collect(Collectors.joining(",", "{", "}"));
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
