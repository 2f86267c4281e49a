/*
 * Defines the High Returner stage, between Complete and Divine Returner. Unlike its parent,
 * progress depends on EP alone: it is current EP as a share of getRequiredEP, capped at 100. The
 * requirement list holds a single line, which is green when the target is met and otherwise yellow
 * with the current and required EP. Both methods read the target through getRequiredEP rather than
 * the constant, so a subclass changes the target by overriding that method alone.
 */
package com.github.lanvezo.race.revenant.alberthamiltonfish;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.util.JumpPowerHelper;
import com.github.lanvezo.registry.race.AllRaces;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

public class HighReturnerAlbertHamiltonFish extends CompleteReturnerAlbertHamiltonFish {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    private static final double REQUIRED_EP = 1000000.0;

    /**
     * getEvolutionPercentage divides by this value, so it must stay non-zero.
     */
    protected double getRequiredEP() {
        return REQUIRED_EP;
    }
    
    @Override
    public double getBaseHealth() {
        return 1000;
    }

    @Override
    public double getBaseAttackDamage() {
        return 3.0;
    }

    @Override
    public double getBaseAttackSpeed() {
        return 4.5;
    }

    @Override
    public double getJumpHeight() {
        return JumpPowerHelper.defaultPlayer(2.0);
    }

    @Override
    public double getSprintSpeed() {
        return 0.8;
    }

    @Override
    public double getAdditionalSpiritualHealth() {
        return 30.0;
    }

    @Override
    public double getSpiritualHealthMultiplier() {
        return 2.5;
    }

    /**
     * Same aura and magicule ranges as CompleteReturnerAlbertHamiltonFish, so this stage leaves
     * them unchanged.
     */
    @Override
    public Pair<Double, Double> getBaseAuraRange() {
        return Pair.of(140000.0, 140000.0);
    }

    @Override
    public Pair<Double, Double> getBaseMagiculeRange() {
        return Pair.of(60000.0, 60000.0);
    }
    
    @Override
    public List<Race> getPreviousEvolutions(Player entity) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.COMPLETE_RETURNER_ALBERT_HAMILTON_FISH));
        return list;
    }

    @Override
    public List<Race> getNextEvolutions(Player entity) {
        List<Race> list = new ArrayList<>();
        list.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.DIVINE_RETURNER_ALBERT_HAMILTON_FISH));
        return list;
    }
    
    @Override
    public double getEvolutionPercentage(Player player) {
        LOGGER.info("DEBUG: getEvolutionPercentage called for player: {} on side: {}", 
            player.m_7755_().getString(), player.f_19853_.f_46443_ ? "CLIENT" : "SERVER");

        double currentEP = TensuraEPCapability.getEP(player);
        LOGGER.info("DEBUG: Current EP: {}, Required EP: {}", currentEP, getRequiredEP());
        
        // Example with the default target: 250,000 EP gives 25.0, and 1,500,000 EP gives 150.0,
        // which the next line caps to 100.0. No lower bound is applied.
        double percentage = (currentEP / getRequiredEP()) * 100.0;
        percentage = Math.min(percentage, 100.0);
        
        LOGGER.info("DEBUG: Evolution percentage: {}", percentage);
        return percentage;
    }
    
    @Override
    public List<Component> getRequirementsForRendering(Player player) {
        LOGGER.info("DEBUG: getRequirementsForRendering called for player: {}", player.m_7755_().getString());
        List<Component> list = new ArrayList<>();

        double currentEP = TensuraEPCapability.getEP(player);
        
        // Uses >=, so EP exactly equal to the target counts as met. This is the same point at
        // which getEvolutionPercentage reaches 100.
        boolean hasEnoughEP = currentEP >= getRequiredEP();
        LOGGER.info("DEBUG: Requirements check - Current EP: {}, Required: {}, Has enough: {}", 
            currentEP, getRequiredEP(), hasEnoughEP);
            
        if (hasEnoughEP) {
            list.add(Component.m_237115_("petals.evolution_menu.ep_sufficient")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)));
        } else {
            // Both values are formatted with no decimal places before they are passed as
            // translation arguments.
            list.add(Component.m_237110_("petals.evolution_menu.ep_requirement", 
                    String.format("%.0f", currentEP), String.format("%.0f", getRequiredEP()))
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)));
        }
        
        return list;
    }
    
    /**
     * Same aura and mana rewards as CompleteReturnerAlbertHamiltonFish.
     */
    @Override
    public double getAuraEvolutionReward() {
        return 70000; 
    }

    @Override
    public double getManaEvolutionReward() {
        return 30000;  
    }
}
