// Stand-in for Minecraft's GuiEventListener: mouse and key input a GUI element may handle.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double x, double y, int button) { return false; } // mouseClicked
    default boolean m_6348_(double x, double y, int button) { return false; } // mouseReleased
    default boolean m_6050_(double x, double y, double delta) { return false; } // mouseScrolled
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; } // keyPressed
    default boolean m_7920_(int keyCode, int scanCode, int modifiers) { return false; } // keyReleased
    default boolean m_5534_(char c, int modifiers) { return false; } // charTyped
    default boolean m_5755_(boolean forward) { return false; } // changeFocus
    default boolean m_5953_(double x, double y) { return false; } // isMouseOver
}
