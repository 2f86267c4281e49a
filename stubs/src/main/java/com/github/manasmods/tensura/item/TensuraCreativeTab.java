// Stand-in for Tensura's TensuraCreativeTab: the gear tab items name; no creative screen in the host.
package com.github.manasmods.tensura.item;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;

public class TensuraCreativeTab {
    public static final CreativeModeTab GEAR = new CreativeModeTab("tensura.gear") {
        @Override public ItemStack m_6976_() { return new ItemStack(TensuraMobDropItems.HELL_MOTH_SILK.get()); } // makeIcon
    };
}
