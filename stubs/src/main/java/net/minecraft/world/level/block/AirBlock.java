// Stand-in for Minecraft 1.19.2's AirBlock: the empty block.
package net.minecraft.world.level.block;

public class AirBlock extends Block {
    public AirBlock(Properties p) { super(p); }
}
