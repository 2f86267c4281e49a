// Stand-in for Minecraft 1.19.2's Slot: a view on one container index with a screen position.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int f_40217_; // slot (index in the container)
    public final Container f_40218_; // container
    public int f_40219_; // index in the menu
    public final int f_40220_; // x
    public final int f_40221_; // y

    public Slot(Container container, int slot, int x, int y) { this.f_40218_ = container; this.f_40217_ = slot; this.f_40220_ = x; this.f_40221_ = y; }
    public ItemStack m_7993_() { return f_40218_.m_8020_(f_40217_); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem
    public void m_5852_(ItemStack stack) { f_40218_.m_6836_(f_40217_, stack); f_40218_.m_6596_(); } // set
    public int m_6641_() { return f_40218_.m_6893_(); } // getMaxStackSize
    public int getSlotIndex() { return f_40217_; }
}
