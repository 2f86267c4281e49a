// Stand-in for Minecraft 1.19.2's BlockItem: the item of a block (links itself in Item.BY_BLOCK); no placing.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        m_6192_(f_41373_, this);
    }
    public Block m_40614_() { return block; } // getBlock
    public void m_6192_(Map<Block, Item> byBlock, Item item) { byBlock.put(block, item); } // registerBlocks
    @Override public String m_5524_() { // getDescriptionId: the block's
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        return id == null ? super.m_5524_() : "block." + id.m_135827_() + "." + id.m_135815_();
    }
}
