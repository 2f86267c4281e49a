/*
 * Pushes one branch-usage flag from the server to the client and copies it into the client
 * player's BranchUsageCapability. The channel registers this buffer constructor as the decoder and
 * toBytes as the encoder.
 */
package com.github.lanvezo.network.packet;

import com.github.lanvezo.capability.BranchUsageCapability;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet for syncing branch usage state from server to client
 */
public class BranchUsageSyncPacket {
    private final boolean hasUsedBranch;

    public BranchUsageSyncPacket(boolean hasUsedBranch) {
        this.hasUsedBranch = hasUsedBranch;
    }

    public BranchUsageSyncPacket(FriendlyByteBuf buf) {
        this.hasUsedBranch = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(hasUsedBranch);
    }

    /**
     * Runs on the client main thread. If there is no client player, or the capability is missing,
     * the value is discarded and not applied later.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-side handling
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                BranchUsageCapability.getFrom(player).ifPresent(cap -> {
                    cap.setUsedBranch(hasUsedBranch);
                });
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
