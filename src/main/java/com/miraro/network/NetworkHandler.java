package com.miraro.network;

import com.miraro.engram.EngramData;
import com.miraro.implant.Implants;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Packet registry for the miraro channel. Sets up the channel, registers
 * the packets and provides the shared server → client sync.
 */
public class NetworkHandler {

    /**
     * Client and server must report the same string or the connection is refused; change it
     * whenever a packet's wire format changes.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("miraro", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    public static void register() {
        // Ids follow registration order, so reordering these lines changes the ids; both sides
        // must register in the same order.
        int id = 0;
        CHANNEL.registerMessage(id++, ActionPacket.class, ActionPacket::encode, ActionPacket::decode, ActionPacket::handle);
        CHANNEL.registerMessage(id++, SyncPacket.class, SyncPacket::encode, SyncPacket::decode, SyncPacket::handle);
        CHANNEL.registerMessage(id++, CommandPacket.class, CommandPacket::encode, CommandPacket::decode, CommandPacket::handle);
    }

    /** Pushes the authoritative server state (engram, double jump, humanity) to a player. */
    public static void syncToClient(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncPacket(EngramData.get(player).ordinal(),
                        Implants.has(player, Implants.REINFORCED_TENDONS),
                        Implants.getHumanity(player)));
    }
}
