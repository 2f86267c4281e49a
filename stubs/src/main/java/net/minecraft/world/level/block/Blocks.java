// Stand-in for Minecraft 1.19.2's Blocks: the vanilla blocks the mod and the flat world use, registered under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Apart from the three air blocks, each entry here is a plain Block with no state properties,
     * while vanilla uses dedicated classes for most of these, such as liquids, leaves, logs and
     * plants.
     */
    public static final Block f_50016_ = reg("air", new AirBlock(Properties.m_60939_(Material.f_76296_).m_60910_().m_60993_())); // AIR
    public static final Block f_50069_ = reg("stone", new Block(Properties.m_60939_(Material.f_76278_).m_60999_().m_60913_(1.5F, 6.0F))); // STONE
    public static final Block f_50440_ = reg("grass_block", new Block(Properties.m_60939_(Material.f_76315_).m_60977_().m_60978_(0.6F).m_60918_(SoundType.f_56740_))); // GRASS_BLOCK
    public static final Block f_50493_ = reg("dirt", new Block(Properties.m_60939_(Material.f_76314_).m_60978_(0.5F).m_60918_(SoundType.f_56739_))); // DIRT
    public static final Block f_50652_ = reg("cobblestone", new Block(Properties.m_60939_(Material.f_76278_).m_60999_().m_60913_(2.0F, 6.0F))); // COBBLESTONE
    public static final Block f_50705_ = reg("oak_planks", new Block(Properties.m_60939_(Material.f_76320_).m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56736_))); // OAK_PLANKS
    public static final Block f_50752_ = reg("bedrock", new Block(Properties.m_60939_(Material.f_76278_).m_60913_(-1.0F, 3600000.0F).m_60993_())); // BEDROCK
    public static final Block f_49990_ = reg("water", new Block(Properties.m_60939_(Material.f_76305_).m_60910_().m_60978_(100.0F).m_60993_())); // WATER
    /**
     * Lava gives no light in this stub, unlike vanilla lava, which has light level 15.
     */
    public static final Block f_49991_ = reg("lava", new Block(Properties.m_60939_(Material.f_76307_).m_60910_().m_60977_().m_60978_(100.0F).m_60993_())); // LAVA
    public static final Block f_49992_ = reg("sand", new Block(Properties.m_60939_(Material.f_76317_).m_60978_(0.5F).m_60918_(SoundType.f_56746_))); // SAND
    public static final Block f_49994_ = reg("gravel", new Block(Properties.m_60939_(Material.f_76317_).m_60978_(0.6F).m_60918_(SoundType.f_56739_))); // GRAVEL
    public static final Block f_49999_ = reg("oak_log", new Block(Properties.m_60939_(Material.f_76320_).m_60978_(2.0F).m_60918_(SoundType.f_56736_))); // OAK_LOG
    public static final Block f_50050_ = reg("oak_leaves", new Block(Properties.m_60939_(Material.f_76274_).m_60978_(0.2F).m_60977_().m_60955_().m_60918_(SoundType.f_56740_))); // OAK_LEAVES
    public static final Block f_50058_ = reg("glass", new Block(Properties.m_60939_(Material.f_76275_).m_60978_(0.3F).m_60955_().m_60918_(SoundType.f_56744_))); // GLASS
    public static final Block f_50034_ = reg("grass", new Block(Properties.m_60939_(Material.f_76302_).m_60910_().m_60966_().m_60918_(SoundType.f_56740_))); // GRASS
    public static final Block f_50035_ = reg("fern", new Block(Properties.m_60939_(Material.f_76302_).m_60910_().m_60966_().m_60918_(SoundType.f_56740_))); // FERN
    public static final Block f_50036_ = reg("dead_bush", new Block(Properties.m_60939_(Material.f_76302_).m_60910_().m_60966_().m_60918_(SoundType.f_56740_))); // DEAD_BUSH
    public static final Block f_50080_ = reg("obsidian", new Block(Properties.m_60939_(Material.f_76278_).m_60999_().m_60913_(50.0F, 1200.0F))); // OBSIDIAN
    public static final Block f_50135_ = reg("soul_sand", new Block(Properties.m_60939_(Material.f_76317_).m_60978_(0.5F).m_60956_(0.4F))); // SOUL_SAND
    public static final Block f_50134_ = reg("netherrack", new Block(Properties.m_60939_(Material.f_76278_).m_60999_().m_60978_(0.4F))); // NETHERRACK
    /**
     * No light level is set here, unlike vanilla's end portal frame, which gives light level 1.
     */
    public static final Block f_50258_ = reg("end_portal_frame", new Block(Properties.m_60939_(Material.f_76278_).m_60913_(-1.0F, 3600000.0F).m_60993_().m_60918_(SoundType.f_56744_))); // END_PORTAL_FRAME
    public static final Block f_50359_ = reg("tall_grass", new Block(Properties.m_60939_(Material.f_76302_).m_60910_().m_60966_().m_60918_(SoundType.f_56740_))); // TALL_GRASS
    public static final Block f_50360_ = reg("large_fern", new Block(Properties.m_60939_(Material.f_76302_).m_60910_().m_60966_().m_60918_(SoundType.f_56740_))); // LARGE_FERN
    public static final Block f_50626_ = reg("void_air", new AirBlock(Properties.m_60939_(Material.f_76296_).m_60910_().m_60993_())); // VOID_AIR
    public static final Block f_50627_ = reg("cave_air", new AirBlock(Properties.m_60939_(Material.f_76296_).m_60910_().m_60993_())); // CAVE_AIR

    private static Block reg(String id, Block b) { ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), b); return b; }
}
