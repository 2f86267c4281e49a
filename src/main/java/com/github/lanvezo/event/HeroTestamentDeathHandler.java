package com.github.lanvezo.event;

import com.github.lanvezo.entity.skill.TestamentWeaponEntity;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Hero's Testament death penalty:
 * - When the wielder dies, all deployed weapons within a radius are instantly dismissed.
 *
 * Listens on LivingDeathEvent. If the dying entity is a player,
 * finds all TestamentWeaponEntities owned by that player and despawns them.
 */
@Mod.EventBusSubscriber
public class HeroTestamentDeathHandler {

    private static final double SEARCH_RADIUS = 128.0;

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return; // Server side only

        // Find all TestamentWeaponEntities owned by this player
        AABB searchBox = new AABB(
                player.m_20185_() - SEARCH_RADIUS, player.m_20186_() - SEARCH_RADIUS, player.m_20189_() - SEARCH_RADIUS,
                player.m_20185_() + SEARCH_RADIUS, player.m_20186_() + SEARCH_RADIUS, player.m_20189_() + SEARCH_RADIUS
        );

        List<TestamentWeaponEntity> weapons = player.f_19853_.m_6443_(
                TestamentWeaponEntity.class,
                searchBox,
                w -> player.m_20148_().equals(w.getOwnerUUID())
        );

        for (TestamentWeaponEntity weapon : weapons) {
            weapon.despawn(true); // Instantly despawn on owner death
        }
    }
}
