// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.20.1 host): one overworld, its players and commands, ticked by the caller.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private static MinecraftServer current;

    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final int permissionLevel;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Starts the server: its level and its commands, which mods add on RegisterCommandsEvent. */
    public MinecraftServer(int permissionLevel) {
        current = this;
        this.permissionLevel = permissionLevel;
        this.overworld = new ServerLevel(this, Level.f_46428_);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    public static MinecraftServer current() {
        return current;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    /** The operator level of players on this server, as single player with cheats gives 4. */
    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Logs a player in at the spawn; an integrated client gets its level and local player. */
    public ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld, UUID.nameUUIDFromBytes(name.getBytes()), name);
        player.m_7678_(0.5, Level.FLOOR_Y + 1, 0.5, 0.0F, 0.0F);
        overworld.m_7967_(player);
        playerList.add(player);
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) {
            mc.f_91073_ = new ClientLevel(overworld);
            mc.f_91074_ = new LocalPlayer(mc.f_91073_, player.m_20148_(), name);
            mc.f_91074_.clientTick(player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One game tick of the server (queued work, then the level between the tick events) and of its integrated client. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, overworld));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, overworld));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91073_ != null) mc.tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }
}
