// Stand-in for Minecraft 1.19.2's AbstractContainerMenu: type, id and slots; no syncing or clicking.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps no slot list, unlike vanilla.
 */
public abstract class AbstractContainerMenu {
    public final int f_38840_; // containerId
    private final MenuType<?> f_38843_; // menuType

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.f_38843_ = menuType; this.f_38840_ = containerId; }

    public MenuType<?> m_6772_() { // getType
        if (f_38843_ == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return f_38843_;
    }
    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack
    public abstract boolean m_6875_(Player player); // stillValid
}
