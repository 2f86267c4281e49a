// Stand-in for Minecraft's AbstractWidget: position, size, message, active/visible/focused state and click hit-testing; rendering records one line.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget extends GuiComponent implements Widget, GuiEventListener, NarratableEntry {
    public int f_93620_, f_93621_; // x, y
    protected int f_93618_, f_93619_; // width, height
    protected boolean f_93622_; // isHovered
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible
    private boolean focused;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        f_93620_ = x; f_93621_ = y; f_93618_ = width; f_93619_ = height; this.message = message;
    }
    public Component m_6035_() { return message; } // getMessage
    public int m_5711_() { return f_93618_; } // getWidth
    public int m_93694_() { return f_93619_; } // getHeight
    public boolean m_93696_() { return focused; } // isFocused
    protected void m_93692_(boolean f) { focused = f; } // setFocused
    @Override
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = mouseX >= f_93620_ && mouseY >= f_93621_ && mouseX < f_93620_ + f_93618_ && mouseY < f_93621_ + f_93619_;
        m_6303_(ps, mouseX, mouseY, partialTick);
    }
    public void m_6303_(PoseStack ps, int mouseX, int mouseY, float partialTick) { // renderButton
        hostRecord(String.format("%s \"%s\" at (%d,%d) %dx%d%s", hostKind(), Font.strip(message.getString()), hostX(ps, f_93620_), hostY(ps, f_93621_),
                f_93618_, f_93619_, (f_93623_ ? "" : " inactive") + (f_93622_ ? " hovered" : "")));
    }
    protected String hostKind() { return "widget"; }
    public void m_5716_(double x, double y) {} // onClick
    protected boolean m_7972_(int button) { return button == 0; } // isValidClickButton
    protected boolean m_93680_(double x, double y) { // clicked
        return f_93623_ && f_93624_ && x >= f_93620_ && y >= f_93621_ && x < f_93620_ + f_93618_ && y < f_93621_ + f_93619_;
    }
    @Override
    public boolean m_6375_(double x, double y, int button) {
        // A successful click calls onClick straight away. The game's widget first plays the button
        // click sound.
        if (f_93623_ && f_93624_ && m_7972_(button) && m_93680_(x, y)) { m_5716_(x, y); return true; }
        return false;
    }
    @Override public boolean m_5953_(double x, double y) { return m_93680_(x, y); }
    @Override
    public boolean m_5755_(boolean forward) {
        if (f_93623_ && f_93624_) { focused = !focused; return focused; }
        return false;
    }
}
