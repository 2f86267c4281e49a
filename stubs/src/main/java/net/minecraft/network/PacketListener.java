// Stand-in for Minecraft 1.19.2's PacketListener: the side that handles packets (no connection here).
package net.minecraft.network;

public interface PacketListener {
}
