/*
 * Defines a base race at EASY difficulty with fixed numeric stats, no intrinsic skills and no way
 * forward. Every stat getter returns a constant and ignores the player.
 */
package com.github.lanvezo.race.revenant;

import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class ReturnerRace extends Race {


    public ReturnerRace() {
        super(Difficulty.EASY);
    }

    @Override
    public double getBaseHealth() {
        return 20.0;
    }

    @Override
    public double getBaseAttackDamage() {
        return 1.0;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.0;
    }

    @Override
    public double getKnockbackResistance() {
        return 0.0;
    }

    @Override
    public float getPlayerSize() {
        return 2;
    }

    @Override
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer();
    }

    @Override
    public double getMovementSpeed() {
        return 0.1;
    }

    @Override
    public double getSprintSpeed() {
        return 0.13;
    }

    /**
     * Both ranges are pairs of two different values: 800 and 1211 for aura, 100 and 250 for
     * magicules. The evolved races in this line pass the same number twice.
     */
    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(800.0, 1211.0);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(100.0, 250.0);
    }

    @Override
    public boolean isMajin() {
        return false;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 1;
    }

    @Override
    public double getAdditionalSpiritualHealth() {
        return 0;
    }

    /**
     * Each call builds a new empty list, so a caller that adds to the result changes nothing held
     * by the race.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player){
        return new ArrayList<>();
    }

    /**
     * The default, awakening and harvest festival hooks return null, and the next-evolution hook
     * returns an empty list, so this race leads nowhere.
     */
    @Nullable
    @Override
    public Race getDefaultEvolution(Player player) {
        return null;
    }

    @Nullable
    @Override
    public Race getAwakeningEvolution(Player player) {
        return null;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        return new ArrayList<>();
    }


    @Nullable
    @Override
    public Race getHarvestFestivalEvolution(Player player) {
        return null;
    }
}
