// Stand-in for Tensura's game rules: registered in vanilla's GameRules (so the host's rule commands reach them), read from the level.
package com.github.manasmods.tensura.world;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class TensuraGameRules {
    public static final GameRules.Key<GameRules.BooleanValue> SKILL_STEAL =
            GameRules.m_46189_("tensura:skillSteal", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));

    public static boolean canStealSkill(Level level) { return level.m_46469_().m_46207_(SKILL_STEAL); }

    public static void init() {} // host: forces registration
}
