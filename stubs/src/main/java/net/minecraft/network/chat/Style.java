// Stand-in for Minecraft 1.19.2's Style: colour and bold/italic/underline/strike/obfuscated flags (no click/hover events).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null, null, null, null); // EMPTY
    final TextColor color;
    final Boolean bold, italic, underlined, strikethrough, obfuscated;

    Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        this.color = color; this.bold = bold; this.italic = italic; this.underlined = underlined; this.strikethrough = strikethrough; this.obfuscated = obfuscated;
    }
    public TextColor m_131135_() { return color; } // getColor
    public Style m_131148_(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); } // withColor
    public Style m_131140_(ChatFormatting f) { return m_131148_(f == null ? null : TextColor.m_131270_(f)); } // withColor
    public Style m_178520_(int rgb) { return m_131148_(TextColor.m_131266_(rgb)); } // withColor
    public Style m_131136_(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); } // withBold
    public Style m_131155_(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); } // withItalic
    public Style m_131162_(Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated); } // withUnderlined
    public Style m_178522_(Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated); } // withStrikethrough
    public Style m_178524_(Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b); } // withObfuscated
    public Style m_131157_(ChatFormatting f) { // applyFormat
        switch (f) {
            case OBFUSCATED: return m_178524_(true);
            case BOLD: return m_131136_(true);
            case STRIKETHROUGH: return m_178522_(true);
            case UNDERLINE: return m_131162_(true);
            case ITALIC: return m_131155_(true);
            case RESET: return f_131099_;
            default: return m_131148_(TextColor.m_131270_(f));
        }
    }
    public Style m_131152_(ChatFormatting... fs) { Style s = this; for (ChatFormatting f : fs) s = s.m_131157_(f); return s; } // applyFormats
    @Override public boolean equals(Object o) {
        // Compares the Boolean flags as objects, so an unset (null) flag differs from false in
        // this stub; Minecraft compares them as plain booleans, where null and false match, and
        // also compares click, hover, insertion and font.
        return o instanceof Style s && java.util.Objects.equals(s.color, color) && s.bold == bold && s.italic == italic
            && s.underlined == underlined && s.strikethrough == strikethrough && s.obfuscated == obfuscated;
    }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }
    @Override public String toString() { return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}"; }
}
