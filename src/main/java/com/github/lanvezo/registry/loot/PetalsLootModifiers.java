/*
 * Collects global loot modifier codecs in a deferred register under the mod id and adds the
 * AddItemModifier codec to it; the codec is stored once the register is attached to an event bus
 * and its registry event fires.
 */
package com.github.lanvezo.registry.loot;

import com.github.lanvezo.loot.AddItemModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class PetalsLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "petalsdereincarnation");

    /**
     * Loot modifier JSON refers to this codec by its registry name, add_branch_of_reincarnation.
     */
    public static final RegistryObject<Codec<AddItemModifier>> ADD_BRANCH =
            LOOT_MODIFIERS.register("add_branch_of_reincarnation", () -> AddItemModifier.CODEC);
}
