// Stand-in for Tensura's player capability: per-player race, magicule/aura and blessing kept in a map; sync copies to the client player.
package com.github.manasmods.tensura.capability.race;

import com.github.manasmods.manascore.api.skills.SkillHost;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.race.Race;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public class TensuraPlayerCapability implements ITensuraPlayerCapability {
    private static final Map<LivingEntity, TensuraPlayerCapability> DATA = new WeakHashMap<>();

    private Race race;
    private double magicule, aura, baseMagicule, baseAura, spiritualHealth;
    private boolean blessed;

    public static TensuraPlayerCapability of(LivingEntity entity) { return DATA.computeIfAbsent(entity, e -> new TensuraPlayerCapability()); }

    /**
     * In this stub the result is never empty, and the data is created on first use for any player;
     * a Forge capability lookup gives an empty LazyOptional when the capability is not attached.
     */
    public static LazyOptional<ITensuraPlayerCapability> getFrom(Player player) {
        ITensuraPlayerCapability cap = of(player);
        return LazyOptional.of(() -> cap);
    }

    public static Race getRace(Player player) { return of(player).getRace(); }

    public static void sync(Player player) {
        Player client = SkillHost.clientPlayerFor(player);
        if (client == null || client == player) return;
        of(client).copyFrom(of(player));
        TensuraEPCapability.of(client).copyFrom(TensuraEPCapability.of(player));
    }

    public void copyFrom(TensuraPlayerCapability other) {
        race = other.race; magicule = other.magicule; aura = other.aura; baseMagicule = other.baseMagicule;
        baseAura = other.baseAura; spiritualHealth = other.spiritualHealth; blessed = other.blessed;
    }

    public Race getRace() { return race; }
    public void setRace(Race race) { this.race = race; }
    public double getMagicule() { return magicule; }
    public void setMagicule(double magicule) { this.magicule = magicule; }
    public double getAura() { return aura; }
    public void setAura(double aura) { this.aura = aura; }
    public double getBaseMagicule() { return baseMagicule; }
    public void setBaseMagicule(double baseMagicule) { this.baseMagicule = baseMagicule; }
    public double getBaseAura() { return baseAura; }
    public void setBaseAura(double baseAura) { this.baseAura = baseAura; }
    public boolean isBlessed() { return blessed; }
    public void setBlessed(boolean blessed) { this.blessed = blessed; }
    public double getSpiritualHealth() { return spiritualHealth; }
    public void setSpiritualHealth(double spiritualHealth) { this.spiritualHealth = spiritualHealth; }

    public String toString() {
        return String.format("race=%s magicule=%.1f/%.1f aura=%.1f/%.1f spiritualHealth=%.1f blessed=%s",
                race == null ? "none" : race.getRegistryName(), magicule, baseMagicule, aura, baseAura, spiritualHealth, blessed);
    }
}
