// Stand-in for Minecraft's MenuScreens: the screen factory bound to each menu type, and the host's way to open one.
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { // register
        ScreenConstructor<?, ?> old = SCREENS.put(type, factory);
        if (old != null) throw new IllegalStateException("Duplicate registration for " + type);
    }
    public static Map<MenuType<?>, ScreenConstructor<?, ?>> hostScreens() { return SCREENS; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Screen hostOpen(MenuType<?> type, AbstractContainerMenu menu, Component title) {
        ScreenConstructor ctor = SCREENS.get(type);
        if (ctor == null) {
            System.out.println("[client] no screen registered for menu type " + type);
            return null;
        }
        Minecraft mc = Minecraft.m_91087_();
        Screen screen = (Screen) ctor.m_96214_(menu, mc.f_91074_.m_150109_(), title);
        mc.m_91152_(screen);
        return screen;
    }

    // U is bounded by Screen only (the real one adds & MenuAccess<T>): with the intersection, javac cannot infer the mod's implicit lambdas.
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title); // create
    }
}
