// Stand-in for Tensura's TensuraConsumableItems: the raw monster meats the mod looks up, plain meat foods registered under tensura ids when the class initializes.
package com.github.manasmods.tensura.registry.items;

import com.github.manasmods.tensura.util.TensuraRegister;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraConsumableItems {
    public static final RegistryObject<Item> BULLDEER_BEEF = meat("bulldeer_beef", 4, 0.3F);
    public static final RegistryObject<Item> SPEAR_TORO_FIN = meat("spear_toro_fin", 2, 0.2F);
    public static final RegistryObject<Item> RAW_GIANT_BAT_MEAT = meat("raw_giant_bat_meat", 2, 0.3F);
    public static final RegistryObject<Item> RAW_GIANT_ANT_LEG = meat("raw_giant_ant_leg", 2, 0.3F);
    public static final RegistryObject<Item> RAW_SPEAR_TORO_MEAT = meat("raw_spear_toro_meat", 3, 0.3F);
    public static final RegistryObject<Item> RAW_SERPENT_MEAT = meat("raw_serpent_meat", 3, 0.3F);
    public static final RegistryObject<Item> RAW_KNIGHT_SPIDER_LEG = meat("raw_knight_spider_leg", 3, 0.3F);
    public static final RegistryObject<Item> RAW_ARMOURSAURUS_MEAT = meat("raw_armoursaurus_meat", 4, 0.3F);
    public static final RegistryObject<Item> RAW_BLADE_TIGER_MEAT = meat("raw_blade_tiger_meat", 4, 0.3F);
    public static final RegistryObject<Item> SISSIE_FIN = meat("sissie_fin", 2, 0.2F);
    public static final RegistryObject<Item> RAW_SISSIE_MEAT = meat("raw_sissie_meat", 3, 0.3F);
    public static final RegistryObject<Item> RAW_MEGALODON_MEAT = meat("raw_megalodon_meat", 5, 0.4F);
    public static final RegistryObject<Item> RAW_CHARYBDIS_MEAT = meat("raw_charybdis_meat", 6, 0.5F);

    private static RegistryObject<Item> meat(String path, int nutrition, float saturation) {
        return TensuraRegister.register(ForgeRegistries.ITEMS, path, new Item(new Item.Properties()
                .m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38757_().m_38767_())));
    }

    public static void init() {} // host: forces registration
}
