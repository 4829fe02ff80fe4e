// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Forge 47 host): a channel inside one process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message id " + index + " on " + name);
        Message<M> message = new Message<>(index, encoder, decoder, messageConsumer);
        byType.put(messageType, message);
        byIndex.put(index, message);
    }

    /** The registered message classes, in registration order. */
    public Map<Class<?>, Integer> getMessageIds() {
        Map<Class<?>, Integer> ids = new LinkedHashMap<>();
        byType.forEach((type, message) -> ids.put(type, message.index()));
        return ids;
    }

    /** Client to server: the sender is the integrated server's player for the local client. */
    public <M> void sendToServer(M message) {
        MinecraftServer server = MinecraftServer.current();
        Minecraft mc = Minecraft.m_91087_();
        // Without an integrated server and a local player the message is dropped here, while Forge
        // sends it over the connection to any server.
        if (server == null || mc == null || mc.f_91074_ == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
        deliver(message, new NetworkEvent.Context(sender, server::execute));
    }

    /** Server to client: only the local client of the integrated server receives. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        // Messages for any other player are dropped here, while Forge sends them to that player's
        // connection.
        if (mc == null || mc.f_91074_ == null || !(target.getTarget() instanceof ServerPlayer player)
                || !player.m_20148_().equals(mc.f_91074_.m_20148_())) {
            return;
        }
        deliver(message, new NetworkEvent.Context(null, mc::execute));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(registered.index());
        registered.encoder().accept(message, buf);
        Message<M> decodedType = (Message<M>) byIndex.get(buf.m_130242_());
        M decoded = decodedType.decoder().apply(buf);
        // Runs the handler at once on the sender's thread, while Forge runs it on the receiving
        // side's network thread.
        decodedType.handler().accept(decoded, () -> context);
    }
}
