// Stand-in for Minecraft's server: a task queue that runs queued work at the start of the next tick, nothing more.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void hostRunTasks() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
    }
}
