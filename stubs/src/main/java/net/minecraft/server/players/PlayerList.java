// Stand-in for net.minecraft.server.players.PlayerList (Minecraft 1.20.1 host).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void add(ServerPlayer player) {
        players.add(player);
    }

    public List<ServerPlayer> m_11314_() {
        return List.copyOf(players);
    }

    @Nullable
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(uuid)) return player;
        }
        return null;
    }

    /**
     * Logs a player out in the host's order: its data is saved (the stand-in keeps no player files), then it
     * leaves the level, which closes its open menu.
     */
    public void m_11286_(ServerPlayer player) {
        player.disconnected = true;
        player.m_6915_();
        player.m_146870_();
        players.remove(player);
    }

    /** Replaces a (dead) player with a new one at the spawn: Clone, then PlayerRespawnEvent. */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        ServerPlayer fresh = new ServerPlayer(server, old.m_284548_(), old.m_20148_(), old.getName());
        fresh.m_7678_(0.5, net.minecraft.world.level.Level.FLOOR_Y + 1, 0.5, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        old.m_146870_();
        players.set(players.indexOf(old), fresh);
        old.m_284548_().m_7967_(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, keepEverything));
        return fresh;
    }
}
