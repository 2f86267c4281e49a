// Stand-in for Minecraft 1.19.2's AbstractContainerMenu: type, id and slots; no syncing or clicking.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int f_38840_; // containerId
    private final MenuType<?> f_38843_; // menuType

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.f_38843_ = menuType; this.f_38840_ = containerId; }

    public MenuType<?> m_6772_() { // getType
        if (f_38843_ == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return f_38843_;
    }
    protected Slot m_38897_(Slot slot) { slot.f_40219_ = f_38839_.size(); f_38839_.add(slot); return slot; } // addSlot
    public Slot m_38853_(int index) { return f_38839_.get(index); } // getSlot
    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack
    public abstract boolean m_6875_(Player player); // stillValid
    public void m_6877_(Player player) {} // removed
    public void m_38946_() {} // broadcastChanges
}
