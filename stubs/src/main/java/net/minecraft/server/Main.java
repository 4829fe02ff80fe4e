// Stand-in for net.minecraft.server.Main (Minecraft 1.20.1 host): single player on the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads the mods, opens one overworld, logs one player in with the integrated client, ticks 20 times
 * a second and runs each line typed on standard input as that player's command. Everything the
 * player is told is printed. Arguments: {@code --op-level N} (the player's permission level, 4 by
 * default, as in single player with cheats).
 */
public class Main {
    private static final String END = "\u0000";

    public static void main(String[] args) throws InterruptedException {
        int opLevel = 4;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--op-level")) opLevel = Integer.parseInt(args[i + 1]);
        }
        ModLoader.loadMods(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(opLevel);
        Player.messagePrinter = (player, text) -> System.out.println("[" + player.getName() + "] " + text);
        ServerPlayer player = server.login("Player");
        System.out.println("Player joined the game (permission level " + opLevel + "); type commands, e.g. /cyber humanity");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
                // End of input either way.
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            long start = System.nanoTime();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals(END)) {
                    server.tick();
                    return;
                }
                if (!line.isBlank()) {
                    ServerPlayer current = server.m_6846_().m_11259_(player.m_20148_());
                    server.m_129892_().m_230957_(current.m_20203_(), line.trim());
                }
            }
            server.tick();
            TimeUnit.NANOSECONDS.sleep(Math.max(0, 50_000_000L - (System.nanoTime() - start)));
        }
    }
}
