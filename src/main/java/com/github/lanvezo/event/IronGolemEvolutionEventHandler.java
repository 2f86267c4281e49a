/*
 * Keeps a knockback-resistance buff from IronGolemEvolutionSkill in step with whether a player has
 * learned that skill. On the server, every 40th player tick it reads the learned skills and
 * compares the result with a per-UUID flag in hasBuffApplied. It calls the skill's apply or remove
 * method only when the two disagree, so each runs once per change instead of on every check.
 * Logging out drops the flag and removes the buff, so the next login starts with no record.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.IronGolemEvolutionSkill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class IronGolemEvolutionEventHandler {

    private static final int CHECK_INTERVAL = 40; // Check every 2 seconds
    /**
     * Static and shared by all players; true means apply was the last call, false means remove
     * was, and a missing key counts as not applied.
     */
    private static final Map<UUID, Boolean> hasBuffApplied = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Client ticks and the START phase are skipped, so the check runs once per tick on the
        // server.
        if (event.side.isClient() || event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;

        // Only check periodically
        if (player.f_19797_ % CHECK_INTERVAL != 0) {
            return;
        }

        // Check if player has Iron Golem Evolution
        boolean hasIronGolemEvolution = SkillAPI.getSkillsFrom(player)
                .getLearnedSkills()
                .stream()
                .anyMatch(inst -> inst.getSkill() instanceof IronGolemEvolutionSkill);

        UUID playerUUID = player.m_20148_();
        Boolean currentBuffState = hasBuffApplied.get(playerUUID);

        if (hasIronGolemEvolution) {
            // Apply buff if not already applied
            if (currentBuffState == null || !currentBuffState) {
                IronGolemEvolutionSkill.applyKnockbackResistance(player);
                hasBuffApplied.put(playerUUID, true);
            }
        } else {
            // Remove buff if it was applied and skill no longer present
            if (currentBuffState != null && currentBuffState) {
                IronGolemEvolutionSkill.removeKnockbackResistance(player);
                hasBuffApplied.put(playerUUID, false);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent event) {
        // Cleanup when player logs out
        Player player = event.getEntity();
        hasBuffApplied.remove(player.m_20148_());
        IronGolemEvolutionSkill.removeKnockbackResistance(player);
    }
}
