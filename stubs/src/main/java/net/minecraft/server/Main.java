// Stand-in for the game's start: loads the mod as Forge does, makes a flat world with one player and reads console commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class Main {
    public static void main(String[] args) throws Exception {
        PrintStream out = System.out;
        Host host = Host.start(out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        out.print("> ");
        out.flush();
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) continue;
            if (line.trim().equals("/stop") || line.trim().equals("stop")) break;
            host.run(line.trim());
            out.print("> ");
            out.flush();
        }
        out.println();
    }
}
