/*
 * Defines the Divine Returner stage, the end of the line: it has no next evolutions, names High
 * Returner as its previous stage, raises the base stats and replaces the intrinsic skills with
 * Divine Ki Release alone. EP-based progress and the requirement line come from
 * HighReturnerAlbertHamiltonFish, which reads the target through getRequiredEP, so the override
 * here doubles the target. The branch flag handling in raceTick is inherited from
 * CompleteReturnerAlbertHamiltonFish.
 */
package com.github.lanvezo.race.revenant.alberthamiltonfish;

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

public class DivineReturnerAlbertHamiltonFish extends HighReturnerAlbertHamiltonFish {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Example through the inherited progress formula: 1,000,000 EP gives 1,000,000 / 2,000,000 ×
     * 100 = 50.0, and 2,000,000 EP or more gives 100.0.
     */
    private static final double REQUIRED_EP = 2000000.0;

    @Override
    protected double getRequiredEP() {
        return REQUIRED_EP;
    }
    
    @Override
    public double getBaseHealth() {
        return 5000;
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
        return 0.9;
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
        return Pair.of(1000000.0, 1000000.0);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(1000000.0, 1000000.0);
    }
    
    @Override
    public List<Race> getPreviousEvolutions(Player entity) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_ALBERT_HAMILTON_FISH));
        return list;
    }

    /**
     * An empty list means no further evolution is offered from this stage.
     */
    @Override
    public List<Race> getNextEvolutions(Player entity) {
        return new ArrayList<>();
    }

    /**
     * Only Divine Ki Release is returned. The four skills listed by the Complete Returner stage
     * are not carried over here.
     */
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player entity) {
        List<TensuraSkill> list = new ArrayList<>();
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return list;
    }
}
