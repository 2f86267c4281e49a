/*
 * Sends each player a packet carrying whether their branch-usage capability reports a used branch,
 * whenever they log in, respawn or change dimension. Each of the three handlers follows the same
 * path: accept only a ServerPlayer, read the capability from that player, and send a
 * BranchUsageSyncPacket to that player alone. If the capability is absent, no packet is sent.
 */
package com.github.lanvezo.event;

import com.github.lanvezo.capability.BranchUsageCapability;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.BranchUsageSyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles sending the branch usage status to clients when they log in, respawn or change dimension.
 */
@Mod.EventBusSubscriber(modid = "petalsdereincarnation")
public class PlayerLoginSyncHandler {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match skips any entity that is not a ServerPlayer, since sendToPlayer is
        // only given a ServerPlayer.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // ifPresent sends nothing when the player lacks the capability, so no packet carries a
            // default value.
            BranchUsageCapability.getFrom(serverPlayer).ifPresent(cap -> PetalsNetworkHandler.sendToPlayer(
                    new BranchUsageSyncPacket(cap.hasUsedBranch()), serverPlayer));
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // The value is read from the entity this event carries, so the packet reflects its
            // capability after the respawn.
            BranchUsageCapability.getFrom(serverPlayer).ifPresent(cap -> PetalsNetworkHandler.sendToPlayer(
                    new BranchUsageSyncPacket(cap.hasUsedBranch()), serverPlayer));
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // The packet is sent again on dimension change, using the same capability read as
            // login and respawn.
            BranchUsageCapability.getFrom(serverPlayer).ifPresent(cap -> PetalsNetworkHandler.sendToPlayer(
                    new BranchUsageSyncPacket(cap.hasUsedBranch()), serverPlayer));
        }
    }
}
