/*
 * Defines the last Returner stage: it keeps High Returner's evolution logic but supplies larger
 * constant stats, an empty next-evolution list and Divine Ki Release as its intrinsic skill.
 * Because getRequiredEP is overridden, the inherited getEvolutionPercentage and requirement list
 * measure EP against 2,000,000; for example, 500,000 EP gives 25%. The Branch handling in raceTick
 * and the evolution rewards are inherited unchanged.
 */
package com.github.lanvezo.race.revenant.ishikawagoemon;

import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.github.lanvezo.registry.race.AllRaces;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

/*
 * Divine Returner - final evolution of High Returner
 * This is the 4th stage of the progression:
 * Ishikawa Goemon -> Complete Returner -> High Returner -> Divine Returner (CURRENT)
 */
public class DivineReturnerIshikawaGoemon extends HighReturnerIshikawaGoemon {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Doubles the parent's threshold and is read only through getRequiredEP, which the inherited
     * percentage and requirement methods call.
     */
    private static final double REQUIRED_EP = 2_000_000.0;

    @Override
    protected double getRequiredEP() {
        return REQUIRED_EP;
    }

    @Override
    public double getBaseHealth() {
        return 2500.0;
    }

    @Override
    public double getBaseAttackDamage() {
        return 3;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.6;
    }

    @Override
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(2.2d);
    }

    @Override
    public double getSprintSpeed() {
        return 0.9d;
    }

    @Override
    public double getAdditionalSpiritualHealth() {
        return 30.0;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 2.5;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        // The aura and magicule pairs both use 1,000,000 for each entry.
        return Pair.of(1_000_000d, 1_000_000d);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(1_000_000d, 1_000_000d);
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        // An empty list marks this as the final stage, with nothing to evolve into.
        return new ArrayList<>();
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> previousEvolutions = new ArrayList<>();
        previousEvolutions.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_ISHIKAWA_GOEMON));
        return previousEvolutions;
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> intrinsicSkills = new ArrayList<>();
        // Overrides the parent's list instead of adding to it, so the parent's Perfect Arms of
        // Thievery entry is not part of this result.
        intrinsicSkills.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return intrinsicSkills;
    }
}
