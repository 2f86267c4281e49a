// Stand-in for Tensura's RaceHelper: undead check (by the mob's type) and evolving a player into one of its race's next evolutions.
package com.github.manasmods.tensura.race;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.menu.RaceSelectionMenu;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;

public final class RaceHelper {
    private RaceHelper() {}

    public static boolean isUndead(LivingEntity entity) {
        return entity.m_6336_() == MobType.f_21641_; // getMobType() == UNDEAD
    }

    // allowed only into one of getNextEvolutions at 100 %; then race, intrinsic skills, stats and the aura/magicule rewards
    public static String evolveRace(Player player, Race target) {
        if (target == null) return "unknown race";
        TensuraPlayerCapability cap = TensuraPlayerCapability.of(player);
        Race current = cap.getRace();
        if (current == null) return "no race chosen yet";
        if (!current.getNextEvolutions(player).contains(target)) return target + " is not a next evolution of " + current;
        double percentage = target.getEvolutionPercentage(player);
        if (percentage < 100.0) return String.format("evolution refused: %s is at %.1f %%", target, percentage);
        RaceSelectionMenu.setRace(player, target, false, false);
        double aura = target.getAuraEvolutionReward(), magicule = target.getManaEvolutionReward();
        cap.setBaseAura(cap.getBaseAura() + aura);
        cap.setAura(cap.getAura() + aura);
        cap.setBaseMagicule(cap.getBaseMagicule() + magicule);
        cap.setMagicule(cap.getMagicule() + magicule);
        TensuraEPCapability.Data ep = TensuraEPCapability.of(player);
        ep.setEP(player, ep.getEP() + aura + magicule);
        TensuraPlayerCapability.sync(player);
        return String.format("evolved into %s (+%.0f aura, +%.0f magicule)", target, aura, magicule);
    }
}
