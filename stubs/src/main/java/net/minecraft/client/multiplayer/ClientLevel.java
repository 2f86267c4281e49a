// Stand-in for Minecraft's ClientLevel: the client's level (isClientSide true) holding the local player copy; no chunks or packets.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }
}
