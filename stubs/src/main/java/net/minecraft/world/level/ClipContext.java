// Stand-in for Minecraft 1.19.2's ClipContext: a ray segment and which blocks/fluids stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.entity = entity; }
    public Vec3 m_45702_() { return from; } // getFrom
    public Vec3 m_45693_() { return to; } // getTo
    public boolean hostStops(BlockState s) { // plain host method: does this block state stop the ray (full-cube shapes)
        if (s.m_60767_().m_76332_()) return fluid == Fluid.ANY || fluid == Fluid.SOURCE_ONLY;
        if (s.m_60795_()) return false;
        return block == Block.OUTLINE || block == Block.VISUAL ? true : s.m_60767_().m_76334_();
    }

    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
