/*
 * Lets players with HerbivoreEvolutionSkill try to eat grass while sneaking on the ground. At the
 * end of each server-side player tick, it counts down that player's cooldown, then calls
 * HerbivoreEvolutionSkill.tryEatGrass once none is left. A successful meal starts a new cooldown.
 * Cooldowns live in a static map keyed by player UUID, and an entry is removed when it runs out or
 * when the player logs out.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.HerbivoreEvolutionSkill;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Continuously checks for sneaking player, tries to eat grass.
 * Runs on PlayerTickEvent.
 */
@Mod.EventBusSubscriber
public class HerbivoreEvolutionEventHandler {

    // Cooldown to prevent eating grass too frequently (once per 3 seconds)
    private static final int COOLDOWN_TICKS = 60;
    private static final java.util.Map<java.util.UUID, Integer> cooldowns = new java.util.HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Both sides and both phases fire this event, so filtering to one side and one phase makes
        // the countdown advance once per tick.
        if (event.side.isClient() || event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        boolean hasHerbivoreEvolution = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof HerbivoreEvolutionSkill);
        if (!hasHerbivoreEvolution) return;

        java.util.UUID playerUUID = player.m_20148_();

        // Count down cooldown
        if (cooldowns.containsKey(playerUUID)) {
            int remaining = cooldowns.get(playerUUID);
            if (remaining > 0) {
                cooldowns.put(playerUUID, remaining - 1);
                // Worked example: a meal sets 60, and each tick lowers it by one until it reaches
                // 0. The next tick removes the entry and tries again, so meals are at least 61
                // ticks apart.
                return;
            }
            cooldowns.remove(playerUUID);
        }

        // Only eat grass when sneaking on the ground
        if (player.m_6144_() && player.m_20096_()) {
            // A failed attempt sets no cooldown, so the handler tries again every tick while the
            // player keeps sneaking.
            boolean ateGrass = HerbivoreEvolutionSkill.tryEatGrass(player);
            if (ateGrass) {
                cooldowns.put(playerUUID, COOLDOWN_TICKS);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping the entry stops the map from holding UUIDs of players who have left.
        cooldowns.remove(event.getEntity().m_20148_());
    }
}
