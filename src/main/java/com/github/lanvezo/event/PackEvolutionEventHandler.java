/*
 * Keeps PackEvolutionSkill's pack buff on a player who has the skill and has allies nearby. On the
 * server, every 20th player tick it does one of three things: removes the buff from a player who
 * lost the skill, refreshes it on the player and each ally from getNearbyAllies, or removes it
 * from a player left alone. lastBuffState records per player UUID whether the buff was last
 * applied. Logging out clears that record and removes the buff.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.PackEvolutionSkill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PackEvolutionEventHandler {

    private static final int CHECK_INTERVAL = 20; // Check every 1 second
    // 플레이어별 이전 버프 상태 기록
    private static final Map<UUID, Boolean> lastBuffState = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.side.isClient() || event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        if (player.f_19797_ % CHECK_INTERVAL != 0) {
            return;
        }

        // 스킬 보유 여부 확인
        boolean hasPackEvolution = SkillAPI.getSkillsFrom(player)
                .getLearnedSkills()
                .stream()
                .anyMatch(inst -> inst.getSkill() instanceof PackEvolutionSkill);

        if (!hasPackEvolution) {
            // 스킬이 없는데 버프가 남아있으면 제거
            Boolean hadBuff = lastBuffState.get(player.m_20148_());
            // For a player without the skill, removal happens only if the last recorded state was
            // true, so a player who never had the buff triggers no call.
            if (hadBuff != null && hadBuff) {
                PackEvolutionSkill.removePackBuff(player);
                lastBuffState.put(player.m_20148_(), false);
            }
            return;
        }

        // 버프 및 주변 아군 확인
        var nearbyAllies = PackEvolutionSkill.getNearbyAllies(player);
        boolean hasAlliesNearby = !nearbyAllies.isEmpty();
        Boolean previousState = lastBuffState.get(player.m_20148_());

        // While allies are near, apply is called on every check, not only on a change. Only the
        // player's own UUID is recorded; allies get no entry.
        if (hasAlliesNearby) {
            // 모든 대상에게 버프 적용/갱신
            PackEvolutionSkill.applyPackBuff(player);
            for (var ally : nearbyAllies) {
                PackEvolutionSkill.applyPackBuff(ally);
            }
            lastBuffState.put(player.m_20148_(), true);
        } else {
            // 아군이 없을 때, 버프가 활성화 상태였거나 기록이 없으면 제거
            if (previousState == null || previousState) {
                PackEvolutionSkill.removePackBuff(player);
                lastBuffState.put(player.m_20148_(), false);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        lastBuffState.remove(player.m_20148_());
        PackEvolutionSkill.removePackBuff(player);
    }
}
