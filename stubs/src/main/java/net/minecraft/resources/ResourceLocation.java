// Stand-in for Minecraft 1.19.2's ResourceLocation: a namespace:path id with equality, ordering and a string codec.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

public class ResourceLocation implements Comparable<ResourceLocation> {
    public static final Codec<ResourceLocation> f_135803_ = Codec.STRING.xmap(ResourceLocation::new, ResourceLocation::toString); // CODEC
    protected final String f_135804_;
    protected final String f_135805_;

    /**
     * No characters are checked here, whereas Minecraft throws ResourceLocationException for an
     * invalid namespace or path, and its codec reports an error rather than accepting any string.
     */
    public ResourceLocation(String ns, String path) {
        this.f_135804_ = ns == null || ns.isEmpty() ? "minecraft" : ns;
        this.f_135805_ = path;
    }
    public ResourceLocation(String id) { this(split(id)[0], split(id)[1]); }
    private static String[] split(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new String[]{"minecraft", id} : new String[]{id.substring(0, i), id.substring(i + 1)};
    }
    public String m_135827_() { return f_135804_; } // getNamespace
    public String m_135815_() { return f_135805_; } // getPath
    @Override public String toString() { return f_135804_ + ":" + f_135805_; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.f_135804_.equals(f_135804_) && r.f_135805_.equals(f_135805_); }
    @Override public int hashCode() { return 31 * f_135804_.hashCode() + f_135805_.hashCode(); }
    @Override public int compareTo(ResourceLocation o) { int c = f_135805_.compareTo(o.f_135805_); return c != 0 ? c : f_135804_.compareTo(o.f_135804_); }
}
