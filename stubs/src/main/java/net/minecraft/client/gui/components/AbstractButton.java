// Stand-in for Minecraft's AbstractButton: pressed by a click or by Enter/Space while focused.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int w, int h, Component message) { super(x, y, w, h, message); }
    public abstract void m_5691_(); // onPress
    @Override public void m_5716_(double x, double y) { m_5691_(); }
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Unlike Minecraft, no click sound plays before onPress.
        if (f_93623_ && f_93624_ && (key == 257 || key == 32 || key == 335)) { m_5691_(); return true; }
        return false;
    }
    @Override protected String hostKind() { return "button"; }
}
