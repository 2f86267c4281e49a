/*
 * Sets up the mod's block and item registries under one namespace and queues a single corrupted
 * block together with the item that places it. The register method must be given the mod event bus
 * so that both registries are filled.
 */
package com.github.lanvezo.registry.block;

import com.github.lanvezo.block.CorruptedBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class PetalsBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "petalsdereincarnation");

    public static final DeferredRegister<Item> BLOCK_ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "petalsdereincarnation");

    // Corrupted block and its BlockItem
    public static final RegistryObject<CorruptedBlock> CORRUPTED_BLOCK =
            BLOCKS.register("corrupted_block", CorruptedBlock::new);

    /**
     * Reuses the block's path, so the block and its item share one id. The supplier calls
     * CORRUPTED_BLOCK.get() lazily, which works because Forge fills the block registry before
     * items are created.
     */
    public static final RegistryObject<BlockItem> CORRUPTED_BLOCK_ITEM =
            BLOCK_ITEMS.register("corrupted_block",
                    () -> new BlockItem(CORRUPTED_BLOCK.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40753_)));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        BLOCK_ITEMS.register(eventBus);
    }

}
