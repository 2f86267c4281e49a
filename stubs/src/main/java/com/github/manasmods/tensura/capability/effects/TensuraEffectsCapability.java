// Stand-in for Tensura's effects capability: per-entity effect bookkeeping values (named numbers); resetEverything clears them.
package com.github.manasmods.tensura.capability.effects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

public class TensuraEffectsCapability {
    private static final Map<LivingEntity, TensuraEffectsCapability> DATA = new WeakHashMap<>();

    private final Map<String, Double> values = new LinkedHashMap<>();

    public static TensuraEffectsCapability of(LivingEntity entity) { return DATA.computeIfAbsent(entity, e -> new TensuraEffectsCapability()); }

    public double get(String key) { return values.getOrDefault(key, 0.0); }
    public void set(String key, double value) { values.put(key, value); }

    public static void resetEverything(LivingEntity entity, boolean keepSeverance, boolean keepSpiritual) {
        TensuraEffectsCapability cap = of(entity);
        cap.values.keySet().removeIf(key -> !(keepSeverance && key.startsWith("severance")) && !(keepSpiritual && key.startsWith("spiritual")));
    }

    public String toString() { return values.toString(); }
}
