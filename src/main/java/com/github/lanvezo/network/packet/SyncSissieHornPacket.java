/*
 * Mirrors one boolean, received from the network, into the local player's persistent data under
 * the key HasSissieHorn. The buffer constructor and toBytes read and write that single boolean,
 * and the static encode and decode delegate to them for the channel. handle queues the update onto
 * the client's main thread: it sets the key when the flag is true and removes the key when the
 * flag is false. It does nothing while no local player exists.
 */
package com.github.lanvezo.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class SyncSissieHornPacket {
    private final boolean hasSissieHorn;

    public SyncSissieHornPacket(boolean hasSissieHorn) {
        this.hasSissieHorn = hasSissieHorn;
    }

    public SyncSissieHornPacket(FriendlyByteBuf buf) {
        this.hasSissieHorn = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.hasSissieHorn);
    }

    public static void encode(SyncSissieHornPacket packet, FriendlyByteBuf buf) {
        packet.toBytes(buf);
    }

    public static SyncSissieHornPacket decode(FriendlyByteBuf buf) {
        return new SyncSissieHornPacket(buf);
    }

    public static void handle(SyncSissieHornPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-side handling
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                if (packet.hasSissieHorn) {
                    player.getPersistentData().m_128379_("HasSissieHorn", true);
                } else {
                    player.getPersistentData().m_128473_("HasSissieHorn");
                }
            }
        });
        // The packet is marked handled straight away, while the queued update still waits to run
        // on the main thread.
        ctx.get().setPacketHandled(true);
    }
}
