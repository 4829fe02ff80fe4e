// Stand-in for net.minecraftforge.network.NetworkEvent (Forge 47 host): the packet handler's context.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        @Nullable private final ServerPlayer sender;
        private final Consumer<Runnable> receivingThread;
        private boolean handled;

        public Context(@Nullable ServerPlayer sender, Consumer<Runnable> receivingThread) {
            this.sender = sender;
            this.receivingThread = receivingThread;
        }

        /** Hands the work to the receiving side's thread, which runs it before its next tick. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            receivingThread.accept(work);
            return CompletableFuture.completedFuture(null);
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean handled) {
            this.handled = handled;
        }

    }
}
