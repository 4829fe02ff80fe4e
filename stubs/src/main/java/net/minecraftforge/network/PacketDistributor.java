// Stand-in for net.minecraftforge.network.PacketDistributor (Forge 47 host): only the single-player target.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        // Calls the supplier at once, where Forge calls it when sending.
        return new PacketTarget(input.get());
    }

    public static class PacketTarget {
        private final Object target;

        PacketTarget(Object target) {
            this.target = target;
        }

        public Object getTarget() {
            return target;
        }
    }
}
