// Stand-in for Tensura's Race: base stats, aura/magicule ranges, intrinsic skills, evolutions and their rewards (defaults of a plain human-like race).
package com.github.manasmods.tensura.race;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public abstract class Race {
    public enum Difficulty { EASY, INTERMEDIATE, HARD, EXTREME }

    private final Difficulty difficulty;

    public Race(Difficulty difficulty) { this.difficulty = difficulty; }

    public Difficulty getDifficulty() { return difficulty; }

    public ResourceLocation getRegistryName() { return TensuraRaces.RACE_REGISTRY.get().getKey(this); }

    public MutableComponent getName() {
        ResourceLocation id = getRegistryName();
        return Component.m_237115_(id == null ? "race.unregistered" : id.m_135827_() + ".race." + id.m_135815_());
    }

    public double getBaseHealth() { return 20.0; }
    public double getBaseAttackDamage() { return 1.0; }
    public double getBaseAttackSpeed() { return 4.0; }
    public double getKnockbackResistance() { return 0.0; }
    public float getPlayerSize() { return 2.0F; }
    public double getJumpHeight() { return 0.42; }
    public double getMovementSpeed() { return 0.1; }
    public double getSprintSpeed() { return 0.13; }
    public Pair<Double, Double> getBaseAuraRange() { return Pair.of(0.0, 0.0); }
    public Pair<Double, Double> getBaseMagiculeRange() { return Pair.of(0.0, 0.0); }
    public boolean isMajin() { return false; }
    public double getSpiritualHealthMultiplier() { return 1.0; }
    public double getAdditionalSpiritualHealth() { return 0.0; }

    public List<TensuraSkill> getIntrinsicSkills(Player player) { return new ArrayList<>(); }

    public boolean isIntrinsicSkill(Player player, ManasSkill skill) { return getIntrinsicSkills(player).contains(skill); }

    @Nullable public Race getDefaultEvolution(Player player) { return null; }
    @Nullable public Race getAwakeningEvolution(Player player) { return null; }
    @Nullable public Race getHarvestFestivalEvolution(Player player) { return null; }
    public List<Race> getNextEvolutions(Player player) { return new ArrayList<>(); }
    public List<Race> getPreviousEvolutions(Player player) { return new ArrayList<>(); }

    public double getEvolutionPercentage(Player player) { return 0.0; }
    public List<Component> getRequirementsForRendering(Player player) { return new ArrayList<>(); }
    public double getAuraEvolutionReward() { return 0.0; }
    public double getManaEvolutionReward() { return 0.0; }

    public void raceAbility(Player player) {}
    public void raceTick(Player player) {}

    public String toString() { ResourceLocation id = getRegistryName(); return id == null ? getClass().getSimpleName() : id.toString(); }
}
