/*
 * Mirrors one boolean, received from the network, into the local player's persistent data under
 * the key HasSpiderLegs. The flag travels as a single boolean: toBytes writes it, the buffer
 * constructor reads it, and encode and decode wrap both for the channel. On receipt, handle defers
 * the work to the client thread. A false flag deletes the key instead of storing false, and a
 * missing local player makes the packet a no-op.
 */
package com.github.lanvezo.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class SyncSpiderLegsPacket {
    private final boolean hasSpiderLegs;

    public SyncSpiderLegsPacket(boolean hasSpiderLegs) {
        this.hasSpiderLegs = hasSpiderLegs;
    }

    public SyncSpiderLegsPacket(FriendlyByteBuf buf) {
        this.hasSpiderLegs = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.hasSpiderLegs);
    }

    public static void encode(SyncSpiderLegsPacket packet, FriendlyByteBuf buf) {
        packet.toBytes(buf);
    }

    public static SyncSpiderLegsPacket decode(FriendlyByteBuf buf) {
        return new SyncSpiderLegsPacket(buf);
    }

    public static void handle(SyncSpiderLegsPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-side handling
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                if (packet.hasSpiderLegs) {
                    player.getPersistentData().m_128379_("HasSpiderLegs", true);
                } else {
                    player.getPersistentData().m_128473_("HasSpiderLegs");
                }
            }
        });
        // Handled status is set before the enqueued lambda runs.
        ctx.get().setPacketHandled(true);
    }
}
