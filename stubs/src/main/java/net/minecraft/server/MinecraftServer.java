// Stand-in for Minecraft's server: a task queue that runs queued work at the start of the next tick, and the player list.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

import java.util.ArrayDeque;
import java.util.Queue;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final PlayerList playerList = new PlayerList();

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public PlayerList m_6846_() { return playerList; } // getPlayerList

    public void hostRunTasks() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }
}
