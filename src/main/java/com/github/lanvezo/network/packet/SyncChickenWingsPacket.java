/*
 * Server-to-client flag for chicken wings, stored on the client as HasChickenWings in the local
 * player's persistent data. The static encode and decode wrap toBytes and the buffer constructor,
 * and those wrappers are what the channel registers.
 */
package com.github.lanvezo.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet for syncing chicken wings state to the client
 */
public class SyncChickenWingsPacket {
    private final boolean hasChickenWings;

    public SyncChickenWingsPacket(boolean hasChickenWings) {
        this.hasChickenWings = hasChickenWings;
    }

    public SyncChickenWingsPacket(FriendlyByteBuf buf) {
        this.hasChickenWings = buf.readBoolean();
    }

    /**
     * Writes one boolean, which the buffer constructor reads back in the same order.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(hasChickenWings);
    }

    public static void encode(SyncChickenWingsPacket packet, FriendlyByteBuf buf) {
        packet.toBytes(buf);
    }

    public static SyncChickenWingsPacket decode(FriendlyByteBuf buf) {
        return new SyncChickenWingsPacket(buf);
    }

    /**
     * Runs on the client main thread and reads the local player at that moment. If none is loaded,
     * the update is lost.
     */
    public static void handle(SyncChickenWingsPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-side handling
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                // Store the chicken wings state in player's persistent data for client-side access
                if (packet.hasChickenWings) {
                    // A false value removes the key instead of storing false, so a missing key and
                    // a false state look the same.
                    player.getPersistentData().m_128379_("HasChickenWings", true);
                } else {
                    player.getPersistentData().m_128473_("HasChickenWings");
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
