/*
 * Defines the final stage of this race line: it comes after the High stage and lists no next
 * evolutions. It reuses the EP-based getEvolutionPercentage and requirement text from
 * HighReturnerHansDriesch, which call getRequiredEP(), so overriding that one method raises the
 * threshold to 2,000,000. Stats are fixed values, and the raceTick skill removal inherited from
 * CompleteReturnerHansDriesch still applies.
 */
package com.github.lanvezo.race.revenant.hansdriesch;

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
 * Divine Returner Hans Driesch
 * <p>The highest form of Complete Returner Hans Driesch.</p>
 */
public class DivineReturnerHansDriesch extends HighReturnerHansDriesch {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    private static final double REQUIRED_EP = 2000000; // 2M EP required

    @Override
    protected double getRequiredEP() {
        // Example: with 500,000 EP the inherited percentage is 500000 / 2000000 * 100 = 25.0; at
        // 2,000,000 EP or more it is capped at 100.
        return REQUIRED_EP;
    }
    
    @Override
    public double getBaseHealth() {return 4500;}
    
    @Override
    public double getBaseAttackDamage() {return 4;}
    
    @Override
    public double getBaseAttackSpeed() {return 4.8;}
    
    @Override
    public double getJumpHeight() {return JumpPowerHelper.defaultPlayer(2.2);}
    
    @Override
    public double getSprintSpeed() {return 0.9;}
    
    @Override
    public double getAdditionalSpiritualHealth() {return 30;}
    
    @Override
    public double getSpiritualHealthMultiplier() {return 2.5;}
    
    @Override
    public Pair<Double, Double> getBaseAuraRange() {return Pair.of(1000000D, 1000000D);}
    
    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {return Pair.of(1000000D, 1000000D);}
    
    @Override
    public List<Race> getPreviousEvolutions(Player player) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIGH_RETURNER_HANS_DRIESCH));
        return list;
    }
    
    @Override
    public List<TensuraSkill> getIntrinsicSkills(Player player) {
        List<TensuraSkill> list = new ArrayList<>();
        // Replaces the inherited list entirely, so this stage's only intrinsic skill is
        // DIVINE_KI_RELEASE, not the self-regeneration and Perfect Replicator skills of the
        // Complete stage.
        list.add(IntrinsicSkills.DIVINE_KI_RELEASE.get());
        return list;
    }
    
    @Override
    public List<Race> getNextEvolutions(Player player) {
        // An empty list marks this stage as the end of the evolution chain.
        return new ArrayList<>();
    }
}
