/*
 * Defines the final stage of a returner race chain, whose only previous evolution is the High
 * stage and which offers no next evolution. It raises the parent's stats and grants one intrinsic
 * skill. It keeps the parent's EP-based evolution percentage and requirement text and inherits its
 * aura and mana evolution rewards. Because the parent reads its threshold through getRequiredEP,
 * overriding that method makes both measure against 2,000,000 EP here.
 */
package com.github.lanvezo.race.revenant.hans_ulrich_rudel;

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

public class DivineReturnerHansUlrichRudel extends HighReturnerHansUlrichRudel {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Twice the parent's threshold; for example, 500,000 EP gives 500,000 / 2,000,000 * 100 = 25
     * percent in the inherited percentage method.
     */
    private static final double REQUIRED_EP = 2000000.0D;

    @Override
    protected double getRequiredEP() {
        return REQUIRED_EP;
    }

    @Override
    public double getBaseHealth() {
        return 7500.0D;
    }

    @Override
    public double getBaseAttackDamage() {
        return 4.0D;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.8D;
    }

    @Override
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(2.2D);
    }

    @Override
    public double getSprintSpeed() {
        return 0.9D;
    }

    @Override
    public double getAdditionalSpiritualHealth() {
        return 30.0D;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 2.5D;
    }

    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        // Both values of the pair are equal, as in the parent, but each is 1,000,000 instead of
        // 140,000.
        return Pair.of(1000000.0D, 1000000.0D);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(1000000.0D, 1000000.0D);
    }

    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        // The previous race is fetched from the race registry by its key, so only the High stage
        // counts as a predecessor.
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_HANS_ULRICH_RUDEL));
        return list;
    }

    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        // Only one intrinsic skill is granted, and a new list is built on each call.
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player player) {
        // An empty list marks this as the last stage of the chain.
        return new ArrayList<>();
    }
}
