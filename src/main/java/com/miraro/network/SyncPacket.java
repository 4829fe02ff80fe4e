/*
 * Copies three player values from server to client: encode writes engram, double-jump flag and
 * humanity in that order, decode reads them back, and handle stores them in the shared client
 * state.
 */
package com.miraro.network;

import com.miraro.client.ClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client sync of the client-side player state. */
public class SyncPacket {

    private final int engram;
    private final boolean doubleJump;
    private final int humanity;

    public SyncPacket(int engram, boolean doubleJump, int humanity) {
        this.engram = engram;
        this.doubleJump = doubleJump;
        this.humanity = humanity;
    }

    public static void encode(SyncPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.engram);
        buf.writeBoolean(packet.doubleJump);
        buf.m_130130_(packet.humanity);
    }

    /**
     * Java evaluates the arguments left to right, so the reads match the write order in encode.
     */
    public static SyncPacket decode(FriendlyByteBuf buf) {
        return new SyncPacket(buf.m_130242_(), buf.readBoolean(), buf.m_130242_());
    }

    public static void handle(SyncPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The update runs only on the client distribution, so a dedicated server never touches the
        // client state class.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            ClientState.INSTANCE.engram = packet.engram;
            ClientState.INSTANCE.doubleJump = packet.doubleJump;
            ClientState.INSTANCE.humanity = packet.humanity;
        }));
        ctx.get().setPacketHandled(true);
    }
}
