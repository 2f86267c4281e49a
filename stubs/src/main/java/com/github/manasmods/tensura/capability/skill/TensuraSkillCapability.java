// Stand-in for Tensura's skill capability: per-player analysis settings in a map; sync copies to the client player.
package com.github.manasmods.tensura.capability.skill;

import com.github.manasmods.manascore.api.skills.SkillHost;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public class TensuraSkillCapability implements ITensuraSkillCapability {
    private static final Map<LivingEntity, TensuraSkillCapability> DATA = new WeakHashMap<>();

    private int analysisMode, analysisLevel, analysisDistance;

    public static TensuraSkillCapability of(LivingEntity entity) { return DATA.computeIfAbsent(entity, e -> new TensuraSkillCapability()); }

    /**
     * Never empty here either, unlike a Forge capability lookup on an entity that lacks the
     * capability.
     */
    public static LazyOptional<ITensuraSkillCapability> getFrom(Player player) {
        ITensuraSkillCapability cap = of(player);
        return LazyOptional.of(() -> cap);
    }

    public static void sync(Player player) {
        Player client = SkillHost.clientPlayerFor(player);
        if (client == null || client == player) return;
        TensuraSkillCapability from = of(player), to = of(client);
        to.analysisMode = from.analysisMode; to.analysisLevel = from.analysisLevel; to.analysisDistance = from.analysisDistance;
    }

    public int getAnalysisMode() { return analysisMode; }
    public void setAnalysisMode(int mode) { analysisMode = mode; }
    public int getAnalysisLevel() { return analysisLevel; }
    public void setAnalysisLevel(int level) { analysisLevel = level; }
    public int getAnalysisDistance() { return analysisDistance; }
    public void setAnalysisDistance(int distance) { analysisDistance = distance; }

    public String toString() { return "analysisMode=" + analysisMode + " analysisLevel=" + analysisLevel + " analysisDistance=" + analysisDistance; }
}
