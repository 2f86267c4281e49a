// Stand-in for Minecraft 1.19.2's player Inventory: 36 main slots (0-8 hotbar), 4 armor, 1 offhand, selected slot, add/find/remove; no saving.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_); // armor
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_); // offhand
    private final List<NonNullList<ItemStack>> f_35979_ = List.of(f_35974_, f_35975_, f_35976_); // compartments
    public int f_35977_; // selected
    public final Player f_35978_; // player
    private int f_35981_; // timesChanged

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return m_36045_(f_35977_) ? f_35974_.get(f_35977_) : ItemStack.f_41583_; } // getSelected
    public static boolean m_36045_(int slot) { return slot >= 0 && slot < 9; } // isHotbarSlot

    public int m_36062_() { // getFreeSlot
        for (int i = 0; i < f_35974_.size(); ++i) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }
    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.m_41619_() && ItemStack.m_150942_(dest, stack) && dest.m_41753_() && dest.m_41613_() < dest.m_41741_() && dest.m_41613_() < m_6893_();
    }
    public int m_36050_(ItemStack stack) { // getSlotWithRemainingSpace
        if (hasRemainingSpaceForItem(m_8020_(f_35977_), stack)) return f_35977_;
        if (hasRemainingSpaceForItem(m_8020_(40), stack)) return 40;
        for (int i = 0; i < f_35974_.size(); ++i) if (hasRemainingSpaceForItem(f_35974_.get(i), stack)) return i;
        return -1;
    }
    private int addResource(ItemStack stack) {
        int slot = m_36050_(stack);
        if (slot == -1) slot = m_36062_();
        return slot == -1 ? stack.m_41613_() : addResource(slot, stack);
    }
    private int addResource(int slot, ItemStack stack) {
        int count = stack.m_41613_();
        ItemStack dest = m_8020_(slot);
        if (dest.m_41619_()) {
            dest = stack.m_41777_();
            dest.m_41764_(0);
            m_6836_(slot, dest);
        }
        int move = Math.min(count, Math.min(stack.m_41741_(), m_6893_()) - dest.m_41613_());
        if (move <= 0) return count;
        dest.m_41769_(move);
        dest.m_41754_(5);
        return count - move;
    }
    public boolean m_36054_(ItemStack stack) { return m_36040_(-1, stack); } // add
    public boolean m_36040_(int slot, ItemStack stack) { // add(slot, stack)
        if (stack.m_41619_()) return false;
        if (stack.m_41768_()) {
            if (slot == -1) slot = m_36062_();
            if (slot >= 0) {
                ItemStack copy = stack.m_41777_();
                copy.m_41754_(5);
                f_35974_.set(slot, copy);
                stack.m_41764_(0);
                return true;
            }
            if (f_35978_ != null && f_35978_.m_150110_().f_35937_) { stack.m_41764_(0); return true; }
            return false;
        }
        int before;
        do {
            before = stack.m_41613_();
            stack.m_41764_(slot == -1 ? addResource(stack) : addResource(slot, stack));
        } while (!stack.m_41619_() && stack.m_41613_() < before);
        if (stack.m_41613_() == before && f_35978_ != null && f_35978_.m_150110_().f_35937_) { stack.m_41764_(0); return true; }
        return stack.m_41613_() < before;
    }
    public void m_36057_(ItemStack stack) { // removeItem(stack)
        for (List<ItemStack> list : f_35979_)
            for (int i = 0; i < list.size(); ++i) if (list.get(i) == stack) { list.set(i, ItemStack.f_41583_); return; }
    }

    // --- Container: 0-35 items, 36-39 armor, 40 offhand ---
    private List<ItemStack> compartment(int slot, int[] index) {
        for (List<ItemStack> list : f_35979_) {
            if (slot < list.size()) { index[0] = slot; return list; }
            slot -= list.size();
        }
        return null;
    }
    @Override public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }
    @Override public boolean m_7983_() {
        for (List<ItemStack> list : f_35979_) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }
    @Override public ItemStack m_8020_(int slot) {
        int[] i = new int[1];
        List<ItemStack> list = compartment(slot, i);
        return list == null ? ItemStack.f_41583_ : list.get(i[0]);
    }
    @Override public void m_6836_(int slot, ItemStack stack) {
        int[] i = new int[1];
        List<ItemStack> list = compartment(slot, i);
        if (list != null) list.set(i[0], stack);
    }
    @Override public ItemStack m_7407_(int slot, int count) { // removeItem
        int[] i = new int[1];
        List<ItemStack> list = compartment(slot, i);
        if (list == null || list.get(i[0]).m_41619_() || count <= 0) return ItemStack.f_41583_;
        return list.get(i[0]).m_41620_(count);
    }
    @Override public ItemStack m_8016_(int slot) { // removeItemNoUpdate
        int[] i = new int[1];
        List<ItemStack> list = compartment(slot, i);
        if (list == null) return ItemStack.f_41583_;
        ItemStack s = list.get(i[0]);
        list.set(i[0], ItemStack.f_41583_);
        return s;
    }
    @Override public void m_6596_() { ++f_35981_; }
    /**
     * The player argument is ignored here. Vanilla also needs that player to be within 8 blocks
     * (distance squared at most 64), but here only the owner's removal makes this false.
     */
    @Override public boolean m_6542_(Player player) { return !f_35978_.m_213877_(); }
    @Override public void m_6211_() { for (List<ItemStack> list : f_35979_) for (int i = 0; i < list.size(); ++i) list.set(i, ItemStack.f_41583_); }
}
