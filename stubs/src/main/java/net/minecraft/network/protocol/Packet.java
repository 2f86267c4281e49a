// Stand-in for Minecraft 1.19.2's Packet: a vanilla packet (the loopback host never sends these over a wire).
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    default void m_5779_(FriendlyByteBuf buf) {} // write
}
