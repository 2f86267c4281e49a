// Stand-in for Minecraft 1.19.2's MutableComponent: a component whose style and siblings can be changed.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Changeable component; its toString gives the flattened text, while Minecraft's prints the
 * contents followed by any style and siblings in brackets.
 */
public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings;
    private Style style;

    public MutableComponent(ComponentContents contents, List<Component> siblings, Style style) { this.contents = contents; this.siblings = siblings; this.style = style; }
    public static MutableComponent m_237204_(ComponentContents c) { return new MutableComponent(c, new ArrayList<>(), Style.f_131099_); } // create

    @Override public ComponentContents m_214077_() { return contents; }
    @Override public List<Component> m_7360_() { return siblings; }
    @Override public Style m_7383_() { return style; }
    public MutableComponent m_6270_(Style s) { this.style = s; return this; } // setStyle
    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); } // append(String)
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; } // append
    public MutableComponent m_130938_(UnaryOperator<Style> op) { return m_6270_(op.apply(style)); } // withStyle(op)
    public MutableComponent m_130944_(ChatFormatting... fs) { return m_6270_(style.m_131152_(fs)); } // withStyle(formats)
    public MutableComponent m_130940_(ChatFormatting f) { return m_6270_(style.m_131157_(f)); } // withStyle(format)
    @Override public boolean equals(Object o) { return o instanceof MutableComponent m && m.contents.equals(contents) && m.style.equals(style) && m.siblings.equals(siblings); }
    @Override public int hashCode() { return java.util.Objects.hash(contents, style, siblings); }
    @Override public String toString() { return getString(); }
}
