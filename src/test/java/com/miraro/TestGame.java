package com.miraro;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** A world booted the way the start boots it: the loader (client side), a server and one player. */
public final class TestGame {
    private static final AtomicInteger PLAYERS = new AtomicInteger();

    static {
        ModLoader.loadMods(Dist.CLIENT);
    }

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public TestGame() {
        this(4);
    }

    public TestGame(int permissionLevel) {
        server = new MinecraftServer(permissionLevel);
        level = server.m_129783_();
        player = server.login("Tester" + PLAYERS.incrementAndGet());
    }

    public Minecraft client() {
        return Minecraft.m_91087_();
    }

    /** Runs a command as the player and returns what it told the player in chat. */
    public List<String> command(String command) {
        int before = player.chat.size();
        server.m_129892_().m_230957_(player.m_20203_(), command);
        return player.chat.subList(before, player.chat.size()).stream().map(Component::getString).toList();
    }

    public String lastActionBar() {
        return player.actionBar.isEmpty() ? null : player.actionBar.get(player.actionBar.size() - 1).getString();
    }

    public String lastChat() {
        return player.chat.isEmpty() ? null : player.chat.get(player.chat.size() - 1).getString();
    }

    /** Uses the held item on the top face of the block at pos, as a right-click on it does. */
    public void useOn(BlockPos pos) {
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }

    public void tick(int ticks) {
        server.tick(ticks);
    }
}
