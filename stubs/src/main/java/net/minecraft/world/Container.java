// Stand-in for Minecraft 1.19.2's Container: indexed item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize
    boolean m_7983_(); // isEmpty
    ItemStack m_8020_(int slot); // getItem
    ItemStack m_7407_(int slot, int count); // removeItem
    ItemStack m_8016_(int slot); // removeItemNoUpdate
    void m_6836_(int slot, ItemStack stack); // setItem
    default int m_6893_() { return 64; } // getMaxStackSize
    default void m_6596_() {} // setChanged
    /**
     * Always true here, while in the game each container must decide this itself.
     */
    default boolean m_6542_(Player player) { return true; } // stillValid
    void m_6211_(); // clearContent
}
