// Stand-in for Minecraft's EntityDataSerializer: names the type of a synced entity value (no network here, so nothing to write).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
