/*
 * Defines Divine Returner Pol Pot, the last stage of the chain, with fixed stat values. It reuses
 * HighReturnerPolPot's EP-based evolution checks by overriding getRequiredEP with 2,000,000, and
 * it returns an empty list of next evolutions. It inherits raceTick, and with it the branch-flag
 * skill removal, through HighReturnerPolPot.
 */
package com.github.lanvezo.race.revenant.pol_pot;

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

/**
 * Divine Returner Pol Pot - Evolution of the High Returner Pol Pot race.
 * <p>Stats: 5000 HP, 1M base auras.</p>
 * <p>The evolution requires:</p>
 * <p>-2M Evolution Points</p>
 * @see com.github.lanvezo.race.revenant.pol_pot.HighReturnerPolPot
 */
public class DivineReturnerPolPot extends HighReturnerPolPot {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * This private field does not replace the parent's field. The inherited percentage and
     * requirement methods see 2,000,000 only because they call getRequiredEP(), which is
     * overridden below. At 500,000 EP the inherited percentage is 500000 / 2000000 * 100 = 25.0.
     */
    private static final double REQUIRED_EP = 2000000.0;

    @Override
    protected double getRequiredEP() {
        return REQUIRED_EP;
    }

    @Override
    public double getBaseHealth() {
        return 5000.0;
    }

    @Override
    public double getBaseAttackDamage() {
        return 4.0;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.8;
    }

    @Override
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(2.2);
    }

    @Override
    public double getSprintSpeed() {
        return 0.9D;
    }

    @Override
    public double getAdditionalSpiritualHealth() {
        return 30;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 2.5;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(1000000D, 1000000D);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(1000000D, 1000000D);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> prevEvolutions = new ArrayList<>();
        prevEvolutions.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_POL_POT));
        return prevEvolutions;
    }

    /**
     * The parent list is replaced, not extended, so the inherited Perfect Fruit of Corruption
     * intrinsic is absent here and DIVINE_KI_RELEASE is the only entry.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> intrinsics = new ArrayList<>();
        intrinsics.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return intrinsics;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        return new ArrayList<>(); // No further evolutions
    }
}
