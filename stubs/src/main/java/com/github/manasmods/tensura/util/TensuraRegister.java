// Stand-in helper: puts a Tensura object into a Forge registry under tensura:<path> at class init and hands back its RegistryObject; initAll loads them all.
package com.github.manasmods.tensura.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public class TensuraRegister {
    public static final String MOD_ID = "tensura";

    public static <V, T extends V> RegistryObject<T> register(IForgeRegistry<V> registry, String path, T value) {
        ResourceLocation id = new ResourceLocation(MOD_ID, path);
        registry.register(id, value);
        return RegistryObject.create(id, registry);
    }

    // host: loads every Tensura registry class (and game rule) so its objects are registered
    public static void initAll() {
        com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry.init();
        com.github.manasmods.tensura.registry.effects.TensuraMobEffects.init();
        com.github.manasmods.tensura.registry.items.TensuraMobDropItems.init();
        com.github.manasmods.tensura.registry.items.TensuraConsumableItems.init();
        com.github.manasmods.tensura.registry.entity.TensuraEntityTypes.init();
        com.github.manasmods.tensura.world.TensuraGameRules.init();
    }
}
