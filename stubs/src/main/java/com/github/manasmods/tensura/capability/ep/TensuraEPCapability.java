// Stand-in for Tensura's EP capability: per-entity EP in a map; players start at 0, other entities at ten times their max health.
package com.github.manasmods.tensura.capability.ep;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public class TensuraEPCapability {
    private static final Map<LivingEntity, Data> DATA = new WeakHashMap<>();

    public static class Data implements ITensuraEPCapability {
        private double ep, currentEP;

        public void copyFrom(Data other) { ep = other.ep; currentEP = other.currentEP; }
        public double getEP() { return ep; }
        public void setEP(LivingEntity entity, double ep) { this.ep = ep; this.currentEP = ep; }
        public double getCurrentEP() { return currentEP; }
        public void setCurrentEP(LivingEntity entity, double currentEP) { this.currentEP = currentEP; if (ep < currentEP) ep = currentEP; }
        public String toString() { return String.format("EP=%.1f currentEP=%.1f", ep, currentEP); }
    }

    public static Data of(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> {
            Data data = new Data();
            if (!(e instanceof Player)) data.ep = data.currentEP = e.m_21233_() * 10.0;
            return data;
        });
    }

    public static LazyOptional<ITensuraEPCapability> getFrom(LivingEntity entity) {
        ITensuraEPCapability cap = of(entity);
        return LazyOptional.of(() -> cap);
    }

    public static double getEP(LivingEntity entity) { return of(entity).getEP(); }
    public static double getCurrentEP(LivingEntity entity) { return of(entity).getCurrentEP(); }

    // host (/ep n): sets the entity's EP, current EP included
    public static void setCurrentEP(LivingEntity entity, double ep) { of(entity).setEP(entity, ep); }
}
