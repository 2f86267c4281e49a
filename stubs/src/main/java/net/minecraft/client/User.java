// Stand-in for Minecraft's User: the signed-in player's name and id (no session or tokens).
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class User {
    private final String name;
    private final String uuid;

    public User(String name) { this.name = name; this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString(); }
    public String m_92546_() { return name; } // getName
}
