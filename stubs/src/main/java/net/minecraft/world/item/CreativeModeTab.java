// Stand-in for Minecraft 1.19.2's CreativeModeTab: a labelled tab with an icon; the vanilla tabs as constants.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public abstract class CreativeModeTab {
    public static final List<CreativeModeTab> hostTabs = new ArrayList<>();
    public static final CreativeModeTab f_40749_ = simple("buildingBlocks"); // TAB_BUILDING_BLOCKS
    public static final CreativeModeTab f_40750_ = simple("decorations"); // TAB_DECORATIONS
    public static final CreativeModeTab f_40751_ = simple("redstone"); // TAB_REDSTONE
    public static final CreativeModeTab f_40752_ = simple("transportation"); // TAB_TRANSPORTATION
    public static final CreativeModeTab f_40753_ = simple("misc"); // TAB_MISC
    public static final CreativeModeTab f_40755_ = simple("food"); // TAB_FOOD
    public static final CreativeModeTab f_40756_ = simple("tools"); // TAB_TOOLS
    public static final CreativeModeTab f_40757_ = simple("combat"); // TAB_COMBAT
    public static final CreativeModeTab f_40758_ = simple("brewing"); // TAB_BREWING
    public static final CreativeModeTab f_40759_ = simple("materials"); // TAB_MATERIALS

    private final int f_40762_; // id
    private final String f_40763_; // langId
    private final Component f_40764_; // displayName
    private ItemStack f_40770_ = ItemStack.f_41583_; // iconItemStack

    public CreativeModeTab(String label) { this(-1, label); }
    public CreativeModeTab(int index, String label) {
        // The index argument is ignored and the id is the number of tabs built before this one
        // (the first gets 0); the game takes the id from the index, or from the next free slot for
        // -1.
        this.f_40762_ = hostTabs.size();
        this.f_40763_ = label;
        this.f_40764_ = Component.m_237115_("itemGroup." + label);
        hostTabs.add(this);
    }

    private static CreativeModeTab simple(String label) {
        // Every built-in tab here has an empty icon; in the game each one shows a fixed item.
        return new CreativeModeTab(label) { @Override public ItemStack m_6976_() { return ItemStack.f_41583_; } };
    }

    public int m_40775_() { return f_40762_; } // getId
    public String m_40783_() { return f_40763_; } // getRecipeFolderName
    public Component m_40786_() { return f_40764_; } // getDisplayName
    public ItemStack m_40787_() { if (f_40770_.m_41619_()) f_40770_ = m_6976_(); return f_40770_; } // getIconItem
    public abstract ItemStack m_6976_(); // makeIcon
    @Override public String toString() { return f_40763_; }
}
