// Stand-in for Minecraft 1.19.2's TextColor: an RGB text colour, optionally named after a ChatFormatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) { this.value = value; this.name = name; }
    public static TextColor m_131266_(int rgb) { return new TextColor(rgb & 0xFFFFFF, null); } // fromRgb
    public static TextColor m_131270_(ChatFormatting f) { return f.m_126664_() ? new TextColor(f.m_126665_(), f.m_126666_()) : null; } // fromLegacyFormat
    public String m_131274_() { return name != null ? name : String.format("#%06X", value); } // serialize
    /**
     * Also compares names, unlike Minecraft, where equal RGB values make equal colours.
     */
    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value && java.util.Objects.equals(t.name, name); }
    @Override public int hashCode() { return value * 31 + (name == null ? 0 : name.hashCode()); }
    @Override public String toString() { return m_131274_(); }
}
