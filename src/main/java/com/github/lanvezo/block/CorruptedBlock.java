package com.github.lanvezo.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Corrupted ground left behind by the Fruit of Corruption.
 * Behaves like dirt.
 */
public class CorruptedBlock extends Block {

    public CorruptedBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50493_));
    }
}
