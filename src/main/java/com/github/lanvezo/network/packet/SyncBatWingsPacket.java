/*
 * Carries whether a player has bat wings from the server to the client. On the client the handler
 * mirrors it as the HasBatWings key in the local player's persistent data. The channel uses the
 * static encode and decode, which just delegate to toBytes and the buffer constructor.
 */
package com.github.lanvezo.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet for syncing bat wings state to the client
 */
public class SyncBatWingsPacket {
    private final boolean hasBatWings;

    public SyncBatWingsPacket(boolean hasBatWings) {
        this.hasBatWings = hasBatWings;
    }

    /**
     * Must read the one boolean that toBytes writes.
     */
    public SyncBatWingsPacket(FriendlyByteBuf buf) {
        this.hasBatWings = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(hasBatWings);
    }

    public static void encode(SyncBatWingsPacket packet, FriendlyByteBuf buf) {
        packet.toBytes(buf);
    }

    public static SyncBatWingsPacket decode(FriendlyByteBuf buf) {
        return new SyncBatWingsPacket(buf);
    }

    public static void handle(SyncBatWingsPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-side handling
            Player player = Minecraft.m_91087_().f_91074_;
            // If no client player is loaded when the work runs, the update is dropped.
            if (player != null) {
                // Store the bat wings state in player's persistent data for client-side access
                if (packet.hasBatWings) {
                    // True stores the key and false removes it, so client code reads an absent key
                    // as no wings. This key is separate from the glide tag that BatGlidePacket
                    // sets on the server.
                    player.getPersistentData().m_128379_("HasBatWings", true);
                } else {
                    player.getPersistentData().m_128473_("HasBatWings");
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
