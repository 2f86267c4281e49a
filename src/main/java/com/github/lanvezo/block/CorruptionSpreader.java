package com.github.lanvezo.block;

import com.github.lanvezo.registry.block.PetalsBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Spreads the Fruit of Corruption over the ground.
 * Each pulse starts a ring at the player; every tick the rings grow outward and the
 * ground they cross sinks one stage deeper into corruption (stage = corrupted blocks deep).
 * State lives in the skill tag: "fruitWaveTick" (wave clock) and "corruptedBlocks" (active rings).
 */
public class CorruptionSpreader {

    private static final String KEY_WAVE_TICK = "fruitWaveTick";
    private static final String KEY_RINGS = "corruptedBlocks";

    private static final int MAX_STAGE = 2;
    private static final int MAX_STAGE_MASTERED = 3;
    private static final int SURFACE_ABOVE = 1;
    private static final int SURFACE_BELOW = 4;

    public static void pulseWave(CompoundTag tag, Player player, ServerLevel level, int radius) {
        ListTag rings = tag.m_128437_(KEY_RINGS, 10);
        CompoundTag ring = new CompoundTag();
        ring.m_128405_("X", player.m_146903_());
        ring.m_128405_("Y", (int) Math.floor(player.m_20186_()));
        ring.m_128405_("Z", player.m_146907_());
        ring.m_128405_("R", 0);
        ring.m_128405_("Radius", radius);
        rings.add(ring);
        tag.m_128365_(KEY_RINGS, rings);
    }

    public static void advanceTick(CompoundTag tag, Player player, ServerLevel level, boolean mastered) {
        int waveTick = tag.m_128451_(KEY_WAVE_TICK) + 1;
        tag.m_128405_(KEY_WAVE_TICK, waveTick);
        if (!tag.m_128441_(KEY_RINGS)) return;

        // Rings grow one block per tick when mastered, every other tick otherwise
        if (!mastered && waveTick % 2 != 0) return;

        int maxStage = mastered ? MAX_STAGE_MASTERED : MAX_STAGE;
        ListTag rings = tag.m_128437_(KEY_RINGS, 10);
        for (int i = rings.size() - 1; i >= 0; i--) {
            CompoundTag ring = rings.m_128728_(i);
            int r = ring.m_128451_("R");
            corruptRing(level, ring.m_128451_("X"), ring.m_128451_("Y"), ring.m_128451_("Z"), r, maxStage);
            if (r >= ring.m_128451_("Radius")) {
                rings.remove(i);
            } else {
                ring.m_128405_("R", r + 1);
            }
        }
        tag.m_128365_(KEY_RINGS, rings);
    }

    public static void reset(CompoundTag tag) {
        tag.m_128473_(KEY_WAVE_TICK);
        tag.m_128473_(KEY_RINGS);
    }

    public static boolean isCorruptible(BlockState state) {
        return !state.m_60795_()
                && !(state.m_60734_() instanceof CorruptedBlock)
                && !state.m_60713_(Blocks.f_50752_)
                && state.m_60767_().m_76333_();
    }

    // Corrupts the corruptible blocks from pos down to the given stage (depth)
    public static void applyStage(ServerLevel level, BlockPos pos, BlockState state, int stage) {
        BlockPos current = pos;
        BlockState currentState = state;
        for (int depth = 0; depth < stage; depth++) {
            if (isCorruptible(currentState)) {
                level.m_7731_(current, PetalsBlocks.CORRUPTED_BLOCK.get().m_49966_(), 3);
            }
            current = current.m_7495_();
            currentState = level.m_8055_(current);
        }
    }

    // Corrupts the ground of every column at distance r (rounded) from the centre
    private static void corruptRing(ServerLevel level, int cx, int cy, int cz, int r, int maxStage) {
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (Math.round(Math.sqrt(dx * dx + dz * dz)) != r) continue;
                corruptColumn(level, cx + dx, cy, cz + dz, maxStage);
            }
        }
    }

    private static void corruptColumn(ServerLevel level, int x, int cy, int z, int maxStage) {
        for (int y = cy + SURFACE_ABOVE; y >= cy - SURFACE_BELOW; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_() || !state.m_60767_().m_76333_()) continue;

            // Ground found: sink it one stage deeper than it already is
            int stage = 1;
            BlockPos below = pos;
            while (stage < maxStage && level.m_8055_(below).m_60734_() instanceof CorruptedBlock) {
                stage++;
                below = below.m_7495_();
            }
            applyStage(level, pos, state, stage);
            return;
        }
    }
}
