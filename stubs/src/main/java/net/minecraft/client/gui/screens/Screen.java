// Stand-in for Minecraft's Screen: widgets, focus and input routing; plus host actions to click a button by label, type, press keys, scroll and draw a frame as text lines.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Widget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen extends GuiComponent implements Widget, GuiEventListener {
    protected final Component f_96539_; // title
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<NarratableEntry> narratables = new ArrayList<>();
    public final List<Widget> f_169369_ = new ArrayList<>(); // renderables
    protected Minecraft f_96541_; // minecraft
    public int f_96543_, f_96544_; // width, height
    protected Font f_96547_; // font
    private GuiEventListener focused;

    protected Screen(Component title) { f_96539_ = title; }
    public Component m_96636_() { return f_96539_; } // getTitle
    @Override
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) { // render
        for (Widget w : new ArrayList<>(f_169369_)) w.m_6305_(ps, mouseX, mouseY, partialTick);
    }
    @Override
    public boolean m_7933_(int key, int scan, int mods) { // keyPressed
        // Only Escape is handled here; Minecraft's Screen also moves focus on Tab, which this stub
        // passes to the focused widget instead.
        if (key == 256 && m_6913_()) { m_7379_(); return true; }
        return focused != null && focused.m_7933_(key, scan, mods);
    }
    @Override public boolean m_5534_(char c, int mods) { return focused != null && focused.m_5534_(c, mods); } // charTyped
    @Override
    public boolean m_6375_(double x, double y, int button) { // mouseClicked
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_6375_(x, y, button)) { m_7522_(child); return true; }
        }
        return false;
    }
    @Override
    public boolean m_6050_(double x, double y, double delta) { // mouseScrolled
        // Every child under the point is tried until one takes the scroll; Minecraft tries only
        // the first child under the point.
        for (GuiEventListener child : new ArrayList<>(children)) if (child.m_5953_(x, y) && child.m_6050_(x, y, delta)) return true;
        return false;
    }
    public void m_7522_(GuiEventListener l) { focused = l; } // setFocused
    public boolean m_6913_() { return true; } // shouldCloseOnEsc
    public void m_7379_() { f_96541_.m_91152_(null); } // onClose
    protected <T extends GuiEventListener & Widget & NarratableEntry> T m_142416_(T w) { f_169369_.add(w); return m_7787_(w); } // addRenderableWidget
    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T w) { children.add(w); narratables.add(w); return w; } // addWidget
    protected void m_169413_() { f_169369_.clear(); children.clear(); narratables.clear(); } // clearWidgets
    /**
     * Unlike Forge's Screen, no ScreenEvent.Init events are posted around the init call.
     */
    public final void m_6575_(Minecraft mc, int width, int height) { // init
        f_96541_ = mc; f_96547_ = mc.f_91062_; f_96543_ = width; f_96544_ = height;
        m_169413_();
        m_7522_(null);
        m_7856_();
    }
    protected void m_7856_() {} // init
    public void m_96624_() {} // tick
    public void m_7861_() {} // removed
    public boolean m_7043_() { return true; } // isPauseScreen
    public void m_7333_(PoseStack ps) { m_7335_(ps, 0); } // renderBackground
    public void m_7335_(PoseStack ps, int offset) { // renderBackground(ps, vOffset)
        // Without a level this stub only records a text line, where Minecraft draws the tiled dirt
        // background.
        if (f_96541_ != null && f_96541_.f_91073_ != null) m_93179_(ps, 0, 0, f_96543_, f_96544_, -1072689136, -804253680);
        else hostRecord("dirt background");
    }
    /**
     * Records the tooltip lines as text instead of drawing a tooltip box.
     */
    public void m_96597_(PoseStack ps, List<Component> lines, int x, int y) { // renderComponentTooltip
        StringBuilder sb = new StringBuilder();
        for (Component c : lines) sb.append(sb.length() == 0 ? "" : " / ").append('"').append(Font.strip(c.getString())).append('"');
        hostRecord("tooltip " + sb + " at (" + x + "," + y + ")");
    }

    // ---- host actions ----
    public List<String> hostDraw(int mouseX, int mouseY) {
        GuiComponent.hostBeginFrame();
        List<String> lines;
        try { m_6305_(new PoseStack(), mouseX, mouseY, 0.0F); }
        finally { lines = GuiComponent.hostEndFrame(); }
        return lines;
    }
    public List<AbstractWidget> hostWidgets() {
        List<AbstractWidget> list = new ArrayList<>();
        for (GuiEventListener c : children) if (c instanceof AbstractWidget w) list.add(w);
        return list;
    }
    public static String hostLabel(AbstractWidget w) { return Font.strip(w.m_6035_().getString()).trim(); }
    public String hostClick(String label) {
        String want = label.trim();
        int index = 1;
        int hash = want.lastIndexOf('#');
        // Not in Minecraft: a trailing #N picks the N-th visible button with that label, with
        // exact matches before partial ones and case ignored.
        if (hash > 0 && want.substring(hash + 1).matches("\\d+")) { index = Integer.parseInt(want.substring(hash + 1)); want = want.substring(0, hash).trim(); }
        List<AbstractButton> exact = new ArrayList<>(), partial = new ArrayList<>();
        for (AbstractWidget w : hostWidgets()) {
            if (!(w instanceof AbstractButton b) || !w.f_93624_) continue;
            String l = hostLabel(w).toLowerCase(Locale.ROOT), q = want.toLowerCase(Locale.ROOT);
            if (l.equals(q)) exact.add(b); else if (l.contains(q)) partial.add(b);
        }
        List<AbstractButton> found = exact.isEmpty() ? partial : exact;
        if (found.size() < index) throw new IllegalArgumentException("no button \"" + label + "\" on " + getClass().getSimpleName() + "; buttons: " + hostButtonLabels());
        AbstractButton b = found.get(index - 1);
        if (!b.f_93623_) return "button \"" + hostLabel(b) + "\" is inactive";
        double[] at = hostFreePoint(b);
        boolean clicked = m_6375_(at[0], at[1], 0);
        m_6348_(at[0], at[1], 0);
        return clicked ? "clicked \"" + hostLabel(b) + "\"" : "click on \"" + hostLabel(b) + "\" not taken";
    }
    private double[] hostFreePoint(AbstractWidget target) {
        for (int dy = 0; dy < target.m_93694_(); dy++) {
            for (int dx = 0; dx < target.m_5711_(); dx++) {
                double x = target.f_93620_ + dx + 0.5, y = target.f_93621_ + dy + 0.5;
                for (GuiEventListener c : children) {
                    if (c.m_5953_(x, y)) { if (c == target) return new double[] {x, y}; break; }
                }
            }
        }
        return new double[] {target.f_93620_ + target.m_5711_() / 2.0, target.f_93621_ + target.m_93694_() / 2.0};
    }
    public List<String> hostButtonLabels() {
        List<String> l = new ArrayList<>();
        for (AbstractWidget w : hostWidgets()) if (w instanceof AbstractButton && w.f_93624_) l.add(hostLabel(w));
        return l;
    }
    public void hostType(String text) {
        if (!(focused instanceof EditBox e && e.m_93696_())) {
            EditBox box = null;
            for (AbstractWidget w : hostWidgets()) if (w instanceof EditBox e && e.f_93624_) { box = e; break; }
            if (box == null) throw new IllegalArgumentException("no text field on " + getClass().getSimpleName());
            m_6375_(box.f_93620_ + 1, box.f_93621_ + 1, 0);
            m_6348_(box.f_93620_ + 1, box.f_93621_ + 1, 0);
        }
        for (char c : text.toCharArray()) {
            if (c == '\n') hostKey(257); else if (c == '\b') hostKey(259); else m_5534_(c, 0);
        }
    }
    public boolean hostKey(int keyCode) { boolean r = m_7933_(keyCode, 0, 0); m_7920_(keyCode, 0, 0); return r; }
    public boolean hostScroll(double delta) { return m_6050_(f_96543_ / 2.0, f_96544_ / 2.0, delta); }
}
