// Forge stand-in: a channel of indexed messages, encoded to a player and decoded on its client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Delivers each sent message straight to the target player's client in the same process, not over
 * a connection as Forge does.
 */
public class SimpleChannel {
    private record Message<M>(int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final Supplier<String> version;
    private final Predicate<String> clientAccepted, serverAccepted;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.version = version; this.clientAccepted = clientAccepted; this.serverAccepted = serverAccepted;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(type, index, direction);
    }

    public int indexOf(Class<?> type) { return byType.containsKey(type) ? byType.get(type).index : -1; }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> msg = (Message<M>) byType.get(message.getClass());
        if (msg == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(msg.index);
        msg.encoder.accept(message, buf);
        receive(target.player(), buf);
    }

    /** The client's side: version check, then the message by its index, handled by the client's own player. */
    @SuppressWarnings("unchecked")
    private <M> void receive(ServerPlayer player, FriendlyByteBuf buf) {
        // Checks versions on every message here; Forge checks them once, at the connection
        // handshake.
        if (!clientAccepted.test(version.get()) || !serverAccepted.test(version.get())) return;
        Message<M> msg = (Message<M>) byIndex.get(buf.m_130242_());
        if (msg == null || msg.direction != NetworkDirection.PLAY_TO_CLIENT) return;
        M decoded = msg.decoder.apply(buf);
        player.f_8906_.sent.add(decoded);
        if (Minecraft.m_91087_().f_91074_ == player) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            // Runs the consumer at once, and only for the local player; Forge's consumerMainThread
            // queues it onto the main thread.
            msg.consumer.accept(decoded, () -> context);
        }
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int index, NetworkDirection direction) { this.type = type; this.index = index; this.direction = direction; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() {
            Message<M> msg = new Message<>(index, direction, encoder, decoder, consumer);
            byIndex.put(index, msg);
            byType.put(type, msg);
        }
    }
}
