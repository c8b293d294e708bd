// Stand-in for Forge 47's SimpleChannel (not the game's code): loopback channel; messages go through bytes by index.
package net.minecraftforge.network.simple;
import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;
/**
 * Messages are encoded with their registered index and decoded again at once in the same process.
 * They reach the handler only when a local player and an integrated server both exist.
 */
public class SimpleChannel {
    private record Msg<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
    private final ResourceLocation name;
    private final SortedMap<Integer, Msg<?>> byIndex = new TreeMap<>();
    private final Map<Class<?>, Integer> byClass = new HashMap<>();
    public SimpleChannel(ResourceLocation name) { this.name = name; }
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(this, type, id); }
    public SortedMap<Integer, Class<?>> messages() {
        SortedMap<Integer, Class<?>> m = new TreeMap<>();
        byIndex.forEach((i, msg) -> m.put(i, msg.type));
        return m;
    }
    public <MSG> void sendToServer(MSG msg) {
        FriendlyByteBuf buf = encode(msg);
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc.getSingleplayerServer();
        if (mc.f_91074_ == null || server == null) return;
        // The handler runs at once on the calling thread, unlike Forge, which sends the bytes over
        // the connection and runs consumerMainThread handlers on the main thread.
        deliver(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, server.m_6846_().getPlayer(mc.f_91074_.m_20148_())));
    }
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG msg) {
        FriendlyByteBuf buf = encode(msg);
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc.getSingleplayerServer();
        if (mc.f_91074_ == null || server == null) return;
        ServerPlayer p = server.m_6846_().getPlayer(mc.f_91074_.m_20148_());
        if (p != null && target.includes(p)) deliver(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }
    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M msg) {
        Integer i = byClass.get(msg.getClass());
        if (i == null) throw new IllegalArgumentException("Invalid message " + msg.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The index is written as a four-byte int; Forge writes it as one byte.
        buf.writeInt(i);
        ((Msg<M>) byIndex.get(i)).encoder.accept(msg, buf);
        return buf;
    }
    private <M> void deliver(FriendlyByteBuf buf, NetworkEvent.Context ctx) {
        @SuppressWarnings("unchecked") Msg<M> m = (Msg<M>) byIndex.get(buf.readInt());
        M msg = m.decoder.apply(buf);
        m.handler.accept(msg, () -> ctx);
    }
    public String toString() { return name.toString(); }
    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;
        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id) { this.channel = channel; this.type = type; this.id = id; }
        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> d) { decoder = d; return this; }
        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> h) { handler = h; return this; }
        public void add() {
            Msg<?> old = channel.byIndex.put(id, new Msg<>(type, encoder, decoder, handler));
            if (old != null) channel.byClass.remove(old.type, id);
            channel.byClass.put(type, id);
        }
    }
}
