// Stand-in for Minecraft's PlayerList: the players logged in to the server, found by UUID in any level.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerList {
    private final Map<UUID, ServerPlayer> playersByUUID = new HashMap<>(); // f_11197_

    public ServerPlayer m_11259_(UUID id) { return playersByUUID.get(id); } // getPlayer
    public void hostLogIn(ServerPlayer player) { playersByUUID.put(player.m_20148_(), player); }
}
