/*
 * Carries one action code from client to server: encode writes it as a single byte, decode reads
 * it back, and handle runs the matching ability or tactical routine for the sending player on the
 * game thread. Any code other than the five constants is read without error and then does nothing.
 */
package com.miraro.network;

import com.miraro.engram.Abilities;
import com.miraro.squad.TacticalActions;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server ability / tactics action request (the client reports an
 * action; the server performs it).
 */
public class ActionPacket {

    /**
     * These byte values are what travel on the wire, so both sides must agree on them.
     */
    public static final byte USE_ABILITY = 0;
    public static final byte SWITCH_ENGRAM = 1;
    public static final byte OPTICAL_CAMO = 2;
    public static final byte EMP_PING = 3;
    public static final byte STEALTH_TOGGLE = 4;

    private final byte action;

    public ActionPacket(byte action) {
        this.action = action;
    }

    public static void encode(ActionPacket packet, FriendlyByteBuf buf) {
        buf.writeByte(packet.action);
    }

    public static ActionPacket decode(FriendlyByteBuf buf) {
        return new ActionPacket(buf.readByte());
    }

    public static void handle(ActionPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued rather than run inline; the packet is marked handled right after
        // queuing, before it runs.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is no one to act for, so the request is dropped.
            if (player == null) {
                return;
            }
            switch (packet.action) {
                case USE_ABILITY -> Abilities.useEngramAbility(player);
                case SWITCH_ENGRAM -> Abilities.switchEngram(player);
                case OPTICAL_CAMO -> Abilities.useOpticalCamo(player);
                case EMP_PING -> TacticalActions.empPing(player);
                case STEALTH_TOGGLE -> TacticalActions.toggleStealth(player);
                default -> { }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
