// Stand-in for Minecraft's GuiComponent: fills and strings are recorded as text lines of the current frame instead of drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;
import java.util.ArrayList;
import java.util.List;

public abstract class GuiComponent {
    private static List<String> frame;

    public static void m_93172_(PoseStack ps, int x1, int y1, int x2, int y2, int color) { // fill
        if (x1 > x2) { int t = x1; x1 = x2; x2 = t; }
        if (y1 > y2) { int t = y1; y1 = y2; y2 = t; }
        hostRecord(String.format("rect (%d,%d)-(%d,%d) #%08X", hostX(ps, x1), hostY(ps, y1), hostX(ps, x2), hostY(ps, y2), color));
    }
    protected void m_93179_(PoseStack ps, int x1, int y1, int x2, int y2, int from, int to) { // fillGradient
        hostRecord(String.format("gradient (%d,%d)-(%d,%d) #%08X..#%08X", hostX(ps, x1), hostY(ps, y1), hostX(ps, x2), hostY(ps, y2), from, to));
    }
    public static void m_93208_(PoseStack ps, Font font, String text, int x, int y, int color) { // drawCenteredString
        font.m_92750_(ps, text, x - font.m_92895_(text) / 2.0F, y, color);
    }

    public static void hostBeginFrame() { frame = new ArrayList<>(); }
    public static List<String> hostEndFrame() { List<String> f = frame == null ? List.of() : frame; frame = null; return f; }
    public static void hostRecord(String line) { if (frame != null) frame.add(line); }
    /**
     * Only the pose's translation column is added, so a scaled or rotated PoseStack records
     * unscaled positions, unlike the real fill, which transforms each corner by the whole matrix.
     */
    public static int hostX(PoseStack ps, float x) { return Math.round(ps.m_85850_().m_85861_().hostGet(0, 3) + x); }
    public static int hostY(PoseStack ps, float y) { return Math.round(ps.m_85850_().m_85861_().hostGet(1, 3) + y); }
}
