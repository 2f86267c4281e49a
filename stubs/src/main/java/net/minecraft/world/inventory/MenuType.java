// Stand-in for Minecraft 1.19.2's MenuType (with Forge's extra-data create): holds the menu factory; no vanilla menus.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> f_39971_; // constructor

    public MenuType(MenuSupplier<T> constructor) { this.f_39971_ = constructor; }
    public T m_39985_(int id, Inventory inventory) { return f_39971_.m_39994_(id, inventory); } // create
    // Forge: builds the client menu from the extra data the server wrote
    @SuppressWarnings("unchecked")
    public T create(int id, Inventory inventory, FriendlyByteBuf extraData) {
        if (f_39971_ instanceof IContainerFactory<?> f) return ((IContainerFactory<T>) f).create(id, inventory, extraData);
        return m_39985_(id, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int id, Inventory inventory); // create
    }
}
