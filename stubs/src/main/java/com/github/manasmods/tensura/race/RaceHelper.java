// Stand-in for Tensura's RaceHelper: undead check (by vanilla undead entity ids) and evolving a player into one of its race's next evolutions.
package com.github.manasmods.tensura.race;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.menu.RaceSelectionMenu;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public final class RaceHelper {
    private static final Set<String> UNDEAD = Set.of("minecraft:zombie", "minecraft:husk", "minecraft:drowned", "minecraft:zombie_villager",
            "minecraft:zombified_piglin", "minecraft:zoglin", "minecraft:skeleton", "minecraft:stray", "minecraft:wither_skeleton",
            "minecraft:wither", "minecraft:phantom", "minecraft:skeleton_horse", "minecraft:zombie_horse");

    private RaceHelper() {}

    public static boolean isUndead(LivingEntity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return id != null && UNDEAD.contains(id.toString());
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
