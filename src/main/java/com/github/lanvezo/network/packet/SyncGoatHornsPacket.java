/*
 * Mirrors a server-side goat horns state onto the client by writing or removing HasGoatHorns in
 * the local player's persistent data. The encode and decode used by the channel forward to toBytes
 * and the buffer constructor, so the wire format is a single boolean.
 */
package com.github.lanvezo.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet for syncing goat horns state to the client
 */
public class SyncGoatHornsPacket {
    private final boolean hasGoatHorns;

    public SyncGoatHornsPacket(boolean hasGoatHorns) {
        this.hasGoatHorns = hasGoatHorns;
    }

    public SyncGoatHornsPacket(FriendlyByteBuf buf) {
        this.hasGoatHorns = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(hasGoatHorns);
    }

    /**
     * Static form registered with the channel. It only forwards to toBytes, so both paths write
     * the same byte.
     */
    public static void encode(SyncGoatHornsPacket packet, FriendlyByteBuf buf) {
        packet.toBytes(buf);
    }

    public static SyncGoatHornsPacket decode(FriendlyByteBuf buf) {
        return new SyncGoatHornsPacket(buf);
    }

    public static void handle(SyncGoatHornsPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-side handling
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                // Store the goat horns state in player's persistent data for client-side access
                if (packet.hasGoatHorns) {
                    // True stores the key, while false removes it rather than writing false.
                    player.getPersistentData().m_128379_("HasGoatHorns", true);
                } else {
                    player.getPersistentData().m_128473_("HasGoatHorns");
                }
            }
        });
        // Marked handled right after queuing, before the client work runs.
        ctx.get().setPacketHandled(true);
    }
}
