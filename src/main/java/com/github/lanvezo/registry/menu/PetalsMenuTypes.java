/*
 * Declares the mod's menu types in a deferred register; register(IEventBus) attaches it so each
 * entry is created when the registry event fires, and only then do the RegistryObject fields
 * resolve.
 */
package com.github.lanvezo.registry.menu;

import com.github.lanvezo.menu.EvolutionMenu;
import com.github.lanvezo.menu.WaypointMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class PetalsMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "petalsdereincarnation");

    /**
     * IForgeMenuType.create takes a factory of window id, player inventory and FriendlyByteBuf, so
     * the server can send extra data to the client when the menu opens.
     */
    public static final RegistryObject<MenuType<WaypointMenu>> WAYPOINT_MENU = MENU_TYPES.register("waypoint_menu", () -> IForgeMenuType.create(WaypointMenu::new));
    public static final RegistryObject<MenuType<EvolutionMenu>> EVOLUTION_MENU = MENU_TYPES.register("evolution_menu", () -> IForgeMenuType.create(EvolutionMenu::new));

    /**
     * Call this during mod setup, before registry events fire.
     */
    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
