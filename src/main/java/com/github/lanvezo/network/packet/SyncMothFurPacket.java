/*
 * Sends one moth-fur flag from the server to the client, where it becomes the HasMothFur key in
 * the local player's persistent data. The channel uses the static encode and decode, which wrap
 * toBytes and the buffer constructor.
 */
package com.github.lanvezo.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet for syncing moth fur state to the client
 */
public class SyncMothFurPacket {
    private final boolean hasMothFur;

    public SyncMothFurPacket(boolean hasMothFur) {
        this.hasMothFur = hasMothFur;
    }

    /**
     * Reads the same single boolean that toBytes writes. Any added field must be written in
     * toBytes and read here in the same order.
     */
    public SyncMothFurPacket(FriendlyByteBuf buf) {
        this.hasMothFur = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(hasMothFur);
    }

    public static void encode(SyncMothFurPacket packet, FriendlyByteBuf buf) {
        packet.toBytes(buf);
    }

    public static SyncMothFurPacket decode(FriendlyByteBuf buf) {
        return new SyncMothFurPacket(buf);
    }

    /**
     * Queues the update on the client main thread; with no local player it is dropped.
     */
    public static void handle(SyncMothFurPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-side handling
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                // Store the moth fur state in player's persistent data for client-side access
                if (packet.hasMothFur) {
                    // True sets the key and false deletes it, so code reading it later cannot tell
                    // a false state from one that was never synced.
                    player.getPersistentData().m_128379_("HasMothFur", true);
                } else {
                    player.getPersistentData().m_128473_("HasMothFur");
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
