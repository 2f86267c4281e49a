// Stand-in for Minecraft 1.19.2's BlockState: a block plus its property values; material, air and solidity queries.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.block.state.properties.Property;
import java.util.Map;
import java.util.stream.Collectors;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    public Block m_60734_() { return owner; } // getBlock
    public boolean m_60713_(Block b) { return owner == b; } // is
    public boolean m_60795_() { return owner instanceof AirBlock; } // isAir
    public Material m_60767_() { return owner.hostMaterial(); } // getMaterial
    public boolean m_60823_() { return owner.m_6724_(this); } // isRandomlyTicking
    public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213898_(this, level, pos, random); } // randomTick
    public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213897_(this, level, pos, random); } // tick
    @Override public String toString() {
        String id = String.valueOf(net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(owner));
        // Values print through their own toString; vanilla prints each one through its Property's
        // getName(value), which for enum properties gives the serialized name.
        return values.isEmpty() ? "Block{" + id + "}" : "Block{" + id + "}" + values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]"));
    }
}
