// Stand-in for Tensura's TensuraMobDropItems: the mob drops the mod names, plain items registered under tensura ids when the class initializes.
package com.github.manasmods.tensura.registry.items;

import com.github.manasmods.tensura.util.TensuraRegister;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraMobDropItems {
    public static final RegistryObject<Item> HELL_MOTH_SILK = TensuraRegister.register(ForgeRegistries.ITEMS, "hell_moth_silk", new Item(new Item.Properties()));

    public static void init() {} // host: forces registration
}
