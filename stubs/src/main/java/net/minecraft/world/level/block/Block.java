// Stand-in for Minecraft 1.19.2's Block: a block type with its state definition, default state, name and item.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_; // stateDefinition
    private BlockState f_49793_; // defaultBlockState
    private String f_49794_; // descriptionId
    private Item item;

    public Block(BlockBehaviour.Properties p) {
        super(p);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        this.m_7926_(b);
        this.f_49792_ = b.m_61101_(Block::m_49966_, BlockState::new);
        this.m_49959_(this.f_49792_.m_61090_());
    }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {} // createBlockStateDefinition
    protected final void m_49959_(BlockState s) { this.f_49793_ = s; } // registerDefaultState
    public final BlockState m_49966_() { return f_49793_; } // defaultBlockState
    public String m_7705_() { // getDescriptionId
        if (f_49794_ == null) { ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this); f_49794_ = id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.'); }
        return f_49794_;
    }
    public MutableComponent m_49954_() { return Component.m_237115_(m_7705_()); } // getName
    @Override public Item m_5456_() { // asItem: the registered BlockItem for this block, else the item with the same id, else air
        if (item == null) {
            for (Item it : ForgeRegistries.ITEMS.getValues()) if (it instanceof BlockItem bi && bi.m_40614_() == this) { item = it; break; }
            // A block that no BlockItem points at gets the item registered under its own id here,
            // or air if there is none, and neither is cached; vanilla asItem gives air for such a
            // block.
            if (item == null) { ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this); Item same = id == null ? null : ForgeRegistries.ITEMS.getValue(id); return same != null ? same : Items.f_41852_; }
        }
        return item;
    }
    @Override public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
