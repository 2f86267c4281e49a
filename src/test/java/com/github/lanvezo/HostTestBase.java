package com.github.lanvezo;

import net.minecraft.server.Host;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

// Starts the host with the mod once per test JVM and gives each test a fresh world and player.
public abstract class HostTestBase {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    protected Host host;
    protected ServerPlayer player;

    @BeforeEach
    void newWorld() {
        // Autoflush is on so each printed line reaches the buffer before run reads it.
        host = Host.start(new PrintStream(buffer, true));
        player = host.player;
    }

    // runs console commands and returns what they printed
    protected String run(String... commands) {
        // Cleared first, so the result holds only the output of these commands.
        buffer.reset();
        for (String command : commands) host.run(command);
        return buffer.toString();
    }

    /**
     * Joins every message the player got during this test, one per line; unlike run, it is never
     * reset.
     */
    protected String chat() {
        StringBuilder text = new StringBuilder();
        player.hostMessages.forEach(m -> text.append(m.getString()).append('\n'));
        return text.toString();
    }
}
