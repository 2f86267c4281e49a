// Stand-in for Minecraft's Font: one width (6) for every character; drawing records the text in the current GUI frame.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class Font {
    /**
     * Every character counts 6 wide here, unlike Minecraft, which adds up each glyph's own width.
     */
    public int m_92895_(String text) { // width
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) { i++; continue; }
            w += 6; // one width for every character
        }
        return w;
    }
    public int m_92883_(PoseStack ps, String text, float x, float y, int color) { return draw(ps, text, x, y, color, false); } // draw
    public int m_92750_(PoseStack ps, String text, float x, float y, int color) { return draw(ps, text, x, y, color, true); } // drawShadow
    public int m_92889_(PoseStack ps, Component text, float x, float y, int color) { return draw(ps, text.getString(), x, y, color, false); } // draw(Component)

    private int draw(PoseStack ps, String text, float x, float y, int color, boolean shadow) {
        if (text == null) return (int) x;
        GuiComponent.hostRecord(String.format("text \"%s\" at (%d,%d) #%08X", strip(text), GuiComponent.hostX(ps, x), GuiComponent.hostY(ps, y), color));
        return (int) x + m_92895_(text) + (shadow ? 1 : 0);
    }
    public static String strip(String s) { return s.replaceAll("\u00a7.", ""); }
}
