// Stand-in for Tensura's JumpPowerHelper: the jump power (upward speed) that lifts a player a given height, from vanilla jump physics.
package com.github.manasmods.tensura.util;

public class JumpPowerHelper {
    public static final double PLAYER_JUMP_POWER = 0.42D;

    public static double defaultPlayer() { return PLAYER_JUMP_POWER; }

    // power that reaches the vanilla 1.25 blocks plus extraBlocks
    public static double defaultPlayer(double extraBlocks) { return powerForHeight(jumpHeight(PLAYER_JUMP_POWER) + extraBlocks); }

    public static double jumpHeight(double power) {
        double y = 0, v = power, max = 0;
        for (int i = 0; i < 400 && v > 0; i++) { y += v; max = Math.max(max, y); v = (v - 0.08D) * 0.98D; }
        return max;
    }

    public static double powerForHeight(double height) {
        double lo = 0, hi = 10;
        for (int i = 0; i < 60; i++) { double mid = (lo + hi) / 2; if (jumpHeight(mid) < height) lo = mid; else hi = mid; }
        return hi;
    }
}
