/*
 * Sets up one Forge SimpleChannel for the mod and sends data between the server and its clients
 * over it. At common setup, nine fixed packet classes are registered, each with its own encode,
 * decode and main-thread handler. The exec helpers work differently: each registers a message the
 * first time a given call site runs, keyed by that site's class, method and line, and then sends
 * the data. Those lazily registered messages use a reflective encoder that writes a presence flag
 * and then walks primitives, game types, collections, arrays and plain objects, while the decoder
 * reads the same layout back against the expected class. One counter hands out discriminator ids
 * to both kinds of registration, and knownTypes records the class names seen while encoding so the
 * decoder can resolve them.
 */
package com.solveto.echocore.network;

import com.solveto.echocore.EchoCore;
import com.solveto.echocore.network.packets.PLastRestore;
import com.solveto.echocore.network.packets.PNBT;
import com.solveto.echocore.network.packets.PSetBuildSpeed;
import com.solveto.echocore.network.packets.PSetDebug;
import com.solveto.echocore.network.packets.PSetOwner;
import com.solveto.echocore.network.packets.PSetRepair;
import com.solveto.echocore.network.packets.PSetScanSpeed;
import com.solveto.echocore.network.packets.PSetUseChests;
import com.solveto.echocore.network.packets.PTriggerSave;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Subscribed on the mod event bus, which is where FMLCommonSetupEvent is posted to onCommonSetup.
 */
@Mod.EventBusSubscriber(modid = "echocore", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ECNetwork {

    /**
     * Returns the current counter and then advances it, so the first call gives 0; the exec
     * helpers advance the same counter, so both draw from one sequence of ids.
     */
    public static int getID() {
        return counter++;
    }
    /**
     * The same string is the version this side offers and the only version both acceptance checks
     * in INSTANCE allow, so a peer with any other string is refused.
     */
    private static final String PROTOCOL_VERSION = "1";


    /**
     * Registers the fixed packets in a set order. Each takes the next counter value, so its
     * discriminator depends on that order and on how many ids were taken before; for example,
     * PSetRepair gets 0 and PLastRestore gets 8 when nothing took an id first.
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {



        // Each builder ties a class to its id, encoder, decoder and handler; consumerMainThread
        // runs the handler on the game's main thread rather than the network thread.
        INSTANCE.messageBuilder(PSetRepair.class, getID())
                .encoder(PSetRepair::encode)
                .decoder(PSetRepair::decode)
                .consumerMainThread(PSetRepair::handle)
                .add();

        INSTANCE.messageBuilder(PNBT.class, getID())
                .encoder(PNBT::encode)
                .decoder(PNBT::decode)
                .consumerMainThread(PNBT::handle)
                .add();

        INSTANCE.messageBuilder(PTriggerSave.class, getID())
                .encoder(PTriggerSave::encode)
                .decoder(PTriggerSave::decode)
                .consumerMainThread(PTriggerSave::handle)
                .add();

        INSTANCE.messageBuilder(PSetOwner.class, getID())
                .encoder(PSetOwner::encode)
                .decoder(PSetOwner::decode)
                .consumerMainThread(PSetOwner::handle)
                .add();

        INSTANCE.messageBuilder(PSetUseChests.class, getID())
                .encoder(PSetUseChests::encode)
                .decoder(PSetUseChests::decode)
                .consumerMainThread(PSetUseChests::handle)
                .add();

        INSTANCE.messageBuilder(PSetDebug.class, getID())
                .encoder(PSetDebug::encode)
                .decoder(PSetDebug::decode)
                .consumerMainThread(PSetDebug::handle)
                .add();

        INSTANCE.messageBuilder(PSetBuildSpeed.class, getID())
                .encoder(PSetBuildSpeed::encode)
                .decoder(PSetBuildSpeed::decode)
                .consumerMainThread(PSetBuildSpeed::handle)
                .add();
        INSTANCE.messageBuilder(PSetScanSpeed.class, getID())
                .encoder(PSetScanSpeed::encode)
                .decoder(PSetScanSpeed::decode)
                .consumerMainThread(PSetScanSpeed::handle)
                .add();

        INSTANCE.messageBuilder(PLastRestore.class, getID())
                .encoder(PLastRestore::encode)
                .decoder(PLastRestore::decode)
                .consumerMainThread(PLastRestore::handle)
                .add();
    }


    /**
     * The channel is named echocore:main; the supplier gives the version sent to the peer, and the
     * two equals checks accept clients and servers only with the same string. Static initializers
     * run before the setup event can reach onCommonSetup, so INSTANCE already exists when
     * messageBuilder is called on it.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("echocore", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );





    /**
     * Holds the next discriminator id; getID and every exec helper share it, and it rises by one
     * for each registration.
     */
    private static volatile int counter = 0;
    /**
     * Maps a call-site key from generateUID to the id registered for it; the key's presence is
     * what stops a site from registering a second time.
     */
    private static final ConcurrentHashMap<String, Integer> uidMap = new ConcurrentHashMap<>();
    /**
     * Maps a class name to its Class. It is filled while encoding reflective objects and
     * collection elements, and read while decoding to turn a written class name back into a class.
     */
    private static final ConcurrentHashMap<String, Class<?>> knownTypes = new ConcurrentHashMap<>();

    /**
     * Builds a key in the form class.method:line for the code that called an exec helper, e.g.
     * "com.example.Foo.tick:42".
     */
    public static String generateUID() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The stack holds getStackTrace at 0, this method at 1 and the exec helper at 2, so index
        // 3 is the helper's caller; calling generateUID from anywhere else lands on a different
        // frame.
        StackTraceElement caller = stackTrace[3]; // Get the exec helper's caller

        // Because the line number is part of the key, two calls to the same helper on different
        // lines of one method register two separate messages.
        return caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber();
    }

    /**
     * Thin wrapper; the class of data must already be registered on INSTANCE, as the fixed packets
     * are.
     */
    public static <T> void sendToServer(T data) {
        ECNetwork.INSTANCE.sendToServer(data);

    }
    /**
     * Sends msg to this one player only; the supplier just returns the given player.
     */
    public static void sendToPlayer(Object msg, ServerPlayer player){
        ECNetwork.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> player),
                msg
        );
    }
    /**
     * Sends msg to every connected client.
     */
    public static void sendToAllClients(Object msg) {
        ECNetwork.INSTANCE.send(PacketDistributor.ALL.noArg(), msg);
    }


    /**
     * Registers a message on the first call from a site, then sends data to the server. data must
     * be non-null, since its runtime class becomes the message class. Only the code passed on a
     * site's first call is installed as the handler; later calls from that site reuse it, and
     * their code argument goes unused.
     */
    public static <T> void execOnServer(T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code) {
        String site = generateUID();
        // The site key is checked before an id is taken, so repeated calls from a loop or tick
        // handler take only one id.
        if(!uidMap.containsKey(site)){
            int id = counter++;
            uidMap.put(site, id);

            // The cast is unchecked because getClass only promises a subclass of T's erasure.
            @SuppressWarnings("unchecked")
            Class<T> messageClass = (Class<T>) data.getClass();

            // The decoder closes over messageClass, so the receiver rebuilds the top-level value
            // as that class; a custom class, for example, is created through its no-arg
            // constructor.
            INSTANCE.messageBuilder(messageClass, id)
                    .encoder(ECNetwork::encodeObject)
                    .decoder((FriendlyByteBuf buf) -> decodeObject(buf, messageClass))
                    .consumerMainThread(code)
                    .add();
        }

        // Sent on every call, including the first one that just registered.
        ECNetwork.INSTANCE.sendToServer(data);
    }

    /**
     * Same lazy registration as execOnServer, aimed at a single client.
     */
    public static <T> void execOnClient( Player player, T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code) {
        // Only a ServerPlayer has a connection to send on; for any other Player the else branch
        // logs, and nothing is registered or sent.
        if (player instanceof ServerPlayer serverPlayer) {
            String site = generateUID();
            if (!uidMap.containsKey(site)) {
                int id = counter++;
                uidMap.put(site, id);

                @SuppressWarnings("unchecked")
                Class<T> messageClass = (Class<T>) data.getClass();

                INSTANCE.messageBuilder(messageClass, id)
                        .encoder(ECNetwork::encodeObject)
                        .decoder((FriendlyByteBuf buf) -> decodeObject(buf, messageClass))
                        .consumerMainThread(code)
                        .add();
            }

            // Delivers to that one player's client, whose handler is the code registered for this
            // site.
            INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), data);
        } else {
            EchoCore.LOGGER.error("execOnClient called with non-ServerPlayer");
        }
    }
    /**
     * Registers once per site like the others, then sends the same data to each ServerPlayer in
     * players. Other Player instances are skipped without logging, and an empty array still
     * registers the site but sends nothing.
     */
    public static <T> void execOnClient(Player[] players, T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code) {
        String site = generateUID();
        if (!uidMap.containsKey(site)) {
            int id = counter++;
            uidMap.put(site, id);

            @SuppressWarnings("unchecked")
            Class<T> messageClass = (Class<T>) data.getClass();

            INSTANCE.messageBuilder(messageClass, id)
                    .encoder(ECNetwork::encodeObject)
                    .decoder((FriendlyByteBuf buf) -> decodeObject(buf, messageClass))
                    .consumerMainThread(code)
                    .add();
        }

        for (Player player : players) {
            if (player instanceof ServerPlayer serverPlayer) {
                INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), data);
            }
        }
    }


    /**
     * Lazy registration per call site, then a broadcast to every connected client.
     */
    public static <T> void execOnAllClients(T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code) {
        String site = generateUID();
        if(!uidMap.containsKey(site)){
            int id = counter++;
            uidMap.put(site, id);

            @SuppressWarnings("unchecked")
            Class<T> messageClass = (Class<T>) data.getClass();

            INSTANCE.messageBuilder(messageClass, id)
                    .encoder(ECNetwork::encodeObject)
                    .decoder((FriendlyByteBuf buf) -> decodeObject(buf, messageClass))
                    .consumerMainThread(code)
                    .add();
        }

        ECNetwork.INSTANCE.send(PacketDistributor.ALL.noArg(), data);
    }

    /**
     * Lazy registration per call site, then a send only to the clients tracking the given chunk.
     */
    public static <T> void execOnTrackingClients(LevelChunk chunk, T data, BiConsumer<T, Supplier<NetworkEvent.Context>> code) {
        String site = generateUID();
        if(!uidMap.containsKey(site)){
            int id = counter++;
            uidMap.put(site, id);

            @SuppressWarnings("unchecked")
            Class<T> messageClass = (Class<T>) data.getClass();

            INSTANCE.messageBuilder(messageClass, id)
                    .encoder(ECNetwork::encodeObject)
                    .decoder((FriendlyByteBuf buf) -> decodeObject(buf, messageClass))
                    .consumerMainThread(code)
                    .add();
        }

        // TRACKING_CHUNK selects the players the server counts as watching this chunk.
        ECNetwork.INSTANCE.send(PacketDistributor.TRACKING_CHUNK.with(() -> chunk), data);
    }


    // Unified encodeObject method
    private static <T> void encodeObject(T object, FriendlyByteBuf buf) {
        // Writes a presence flag first, then the value's bytes in a layout chosen by its runtime
        // type; decodeObject must take the matching branch from the expected class to read them
        // back. Any exception is logged and not rethrown.
        try {
            // null is written as a single false byte and nothing else, so a null field costs one
            // byte.
            if (object == null) {
                buf.writeBoolean(false);
                return;
            }
            buf.writeBoolean(true); // Indicate presence

            // The game types are checked before the generic branches, so a CompoundTag, for
            // instance, uses the buffer's own tag writer instead of the reflective path.
            if (object instanceof ItemStack itemStack) {
                buf.m_130055_(itemStack);
            } else if (object instanceof FluidStack fluidStack) {
                fluidStack.writeToPacket(buf);
            } else if (object instanceof BlockPos blockPos) {
                buf.m_130064_(blockPos);
            } else if (object instanceof ResourceLocation resourceLocation) {
                buf.m_130085_(resourceLocation);
            } else if (object instanceof CompoundTag compoundTag) {
                buf.m_130079_(compoundTag);
            } else if (object instanceof ChunkPos chunkPos) {
                // Two ints, read back in the same order as the ChunkPos constructor's arguments.
                buf.writeInt(chunkPos.f_45578_);
                buf.writeInt(chunkPos.f_45579_);
            } else if (object instanceof Vec3 vec3) {
                // Three doubles, read back in the same order into a new Vec3.
                buf.writeDouble(vec3.f_82479_);
                buf.writeDouble(vec3.f_82480_);
                buf.writeDouble(vec3.f_82481_);
            } else if (object instanceof UUID uuid) {
                buf.m_130077_(uuid);
            } else if (object instanceof String) {
                buf.m_130070_((String) object);
            } else if (object instanceof Boolean) {
                buf.writeBoolean((Boolean) object);
            } else if (object instanceof Byte) {
                buf.writeByte((Byte) object);
            } else if (object instanceof Short) {
                buf.writeShort((Short) object);
            } else if (object instanceof Integer) {
                buf.writeInt((Integer) object);
            } else if (object instanceof Long) {
                buf.writeLong((Long) object);
            } else if (object instanceof Float) {
                buf.writeFloat((Float) object);
            } else if (object instanceof Double) {
                buf.writeDouble((Double) object);
            } else if (object instanceof Character) {
                buf.writeChar((Character) object);
            } else if (object instanceof Enum) {
                // Only the ordinal goes over the wire, so the third constant writes 2; both sides
                // must declare the constants in the same order.
                buf.writeInt(((Enum<?>) object).ordinal());
            } else if (object instanceof List<?> list) {
                // The count comes first, then each element tagged with its class name by
                // encodeElement, since the list itself does not tell the receiver the element
                // type.
                buf.writeInt(list.size());
                for (Object item : list) {
                    encodeElement(item, buf);
                }
            } else if (object instanceof Set<?> set) {
                buf.writeInt(set.size());
                for (Object item : set) {
                    encodeElement(item, buf);
                }
            } else if (object instanceof Map<?, ?> map) {
                // Each entry is written as key then value, both through encodeElement, and
                // decodeObject reads them back in the same pairs.
                buf.writeInt(map.size());
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    encodeElement(entry.getKey(), buf);
                    encodeElement(entry.getValue(), buf);
                }
            } else if (object.getClass().isArray()) {
                int length = Array.getLength(object);
                buf.writeInt(length);
                Class<?> componentType = object.getClass().getComponentType();
                if (componentType.isPrimitive()) {
                    if (componentType == int.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeInt(((int[]) object)[i]);
                        }
                    } else if (componentType == byte.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeByte(((byte[]) object)[i]);
                        }
                    } else if (componentType == short.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeShort(((short[]) object)[i]);
                        }
                    } else if (componentType == long.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeLong(((long[]) object)[i]);
                        }
                    } else if (componentType == float.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeFloat(((float[]) object)[i]);
                        }
                    } else if (componentType == double.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeDouble(((double[]) object)[i]);
                        }
                    } else if (componentType == boolean.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeBoolean(((boolean[]) object)[i]);
                        }
                    } else if (componentType == char.class) {
                        for (int i = 0; i < length; i++) {
                            buf.writeChar(((char[]) object)[i]);
                        }
                    } else {
                        // Fallback for other primitive types
                        for (int i = 0; i < length; i++) {
                            encodeObject(Array.get(object, i), buf);
                        }
                    }
                } else {
                    // Object elements carry no class name, so the receiver decodes each one as the
                    // array's component type.
                    for (int i = 0; i < length; i++) {
                        Object element = Array.get(object, i);
                        encodeObject(element, buf);
                    }
                }
            } else {
                // Handle custom objects via reflection
                Class<?> clazz = object.getClass();
                // Records the class so that a decoder in this process can resolve the name written
                // next.
                knownTypes.putIfAbsent(clazz.getName(), clazz);
                // The class name precedes the fields; the decoder reads it before choosing which
                // class to instantiate.
                buf.m_130070_(clazz.getName()); // Write class name

                // Fields go out in getAllFields order, subclass first. For example, an object with
                // int a = 5 and String s = "x" writes true, its class name, then true and 5 for a,
                // then true and "x" for s.
                List<Field> fields = getAllFields(clazz);
                for (Field field : fields) {
                    // Static and transient fields, and names containing '$', are skipped here and
                    // by the same test in decodeObject, which keeps both field sequences aligned.
                    if (!Modifier.isStatic(field.getModifiers()) &&
                            !Modifier.isTransient(field.getModifiers()) && !field.getName().contains("$")) {
                        field.setAccessible(true);
                        Object value = field.get(object);
                        encodeObject(value, buf);
                    }
                }
            }
        } catch (Exception e) {
            EchoCore.LOGGER.error("Error encoding object: " + object.getClass().getName(), e);
        }
    }


    /**
     * Reads the layout written by encodeObject, choosing the branch from the expected class rather
     * than from the bytes, so clazz must match what the sender wrote; decoding a field declared
     * int, for example, reads a flag and then four bytes.
     */
    private static <T> T decodeObject(FriendlyByteBuf buf, Class<T> clazz) {
        try {
            // A false flag means null was written, so none of the value's own bytes follow.
            if (!buf.readBoolean()) {
                return null; // Object was null
            }

            // These checks use ==, so only the exact class matches here; a subclass of one of
            // these types falls through to the later branches.
            if (clazz == ItemStack.class) {
                return (T) buf.m_130267_();
            } else if (clazz == FluidStack.class) {
                return (T) FluidStack.readFromPacket(buf);
            } else if (clazz == BlockPos.class) {
                return (T) buf.m_130135_();
            } else if (clazz == ResourceLocation.class) {
                return (T) buf.m_130281_();
            } else if (clazz == CompoundTag.class) {
                return (T) buf.m_130260_();
            } else if (clazz == ChunkPos.class) {
                int x = buf.readInt();
                int z = buf.readInt();
                return (T) new ChunkPos(x, z);
            } else if (clazz == Vec3.class) {
                double x = buf.readDouble();
                double y = buf.readDouble();
                double z = buf.readDouble();
                return (T) new Vec3(x, y, z);
            } else if (clazz == UUID.class) {
                return (T) buf.m_130259_();
            } else if (clazz == String.class) {
                return (T) buf.m_130277_();
            } else if (clazz == Boolean.class || clazz == boolean.class) {
                return (T) Boolean.valueOf(buf.readBoolean());
            } else if (clazz == Byte.class || clazz == byte.class) {
                return (T) Byte.valueOf(buf.readByte());
            } else if (clazz == Short.class || clazz == short.class) {
                return (T) Short.valueOf(buf.readShort());
            } else if (clazz == Integer.class || clazz == int.class) {
                return (T) Integer.valueOf(buf.readInt());
            } else if (clazz == Long.class || clazz == long.class) {
                return (T) Long.valueOf(buf.readLong());
            } else if (clazz == Float.class || clazz == float.class) {
                return (T) Float.valueOf(buf.readFloat());
            } else if (clazz == Double.class || clazz == double.class) {
                return (T) Double.valueOf(buf.readDouble());
            } else if (clazz == Character.class || clazz == char.class) {
                return (T) Character.valueOf(buf.readChar());
            } else if (clazz.isEnum()) {
                // The ordinal indexes the constants directly; a value outside the enum's range
                // throws and lands in the catch below.
                int ordinal = buf.readInt();
                return clazz.getEnumConstants()[ordinal];
            } else if (List.class.isAssignableFrom(clazz)) {
                int size = readSize(buf);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Each element names its own class, which decodeElement reads.
                    list.add(decodeElement(buf));
                }
                return (T) list;
            } else if (Set.class.isAssignableFrom(clazz)) {
                int size = readSize(buf);
                Set<Object> set = new HashSet<>(size);
                for (int i = 0; i < size; i++) {
                    set.add(decodeElement(buf));
                }
                return (T) set;
            } else if (Map.class.isAssignableFrom(clazz)) {
                int size = readSize(buf);
                Map<Object, Object> map = new HashMap<>(size);
                for (int i = 0; i < size; i++) {
                    Object key = decodeElement(buf);
                    Object value = decodeElement(buf);
                    map.put(key, value);
                }
                return (T) map;
            } else if (clazz.isArray()) {
                // The component type comes from the expected array class, so decoding into
                // String[] reads each element as a String.
                int length = readSize(buf);
                Class<?> componentType = clazz.getComponentType();
                Object array = Array.newInstance(componentType, length);
                // Primitive elements are read raw to match the encoder, which wrote them without
                // presence flags.
                if (componentType.isPrimitive()) {
                    if (componentType == int.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setInt(array, i, buf.readInt());
                        }
                    } else if (componentType == byte.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setByte(array, i, buf.readByte());
                        }
                    } else if (componentType == short.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setShort(array, i, buf.readShort());
                        }
                    } else if (componentType == long.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setLong(array, i, buf.readLong());
                        }
                    } else if (componentType == float.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setFloat(array, i, buf.readFloat());
                        }
                    } else if (componentType == double.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setDouble(array, i, buf.readDouble());
                        }
                    } else if (componentType == boolean.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setBoolean(array, i, buf.readBoolean());
                        }
                    } else if (componentType == char.class) {
                        for (int i = 0; i < length; i++) {
                            Array.setChar(array, i, buf.readChar());
                        }
                    } else {
                        for (int i = 0; i < length; i++) {
                            Array.set(array, i, decodeObject(buf, componentType));
                        }
                    }
                } else {
                    for (int i = 0; i < length; i++) {
                        Object element = decodeObject(buf, componentType);
                        Array.set(array, i, element);
                    }
                }
                return (T) array;
            } else {
                // Handle custom objects via reflection
                String className = buf.m_130277_();
                // The written name is used only if this process has recorded it in knownTypes and
                // it is a subtype of clazz; otherwise clazz itself is built.
                Class<?> actualClass = knownTypes.get(className);
                if (actualClass == null || !clazz.isAssignableFrom(actualClass)) {
                    actualClass = clazz; // Fallback to expected class
                }

                // The chosen class needs a no-arg constructor that newInstance can call; if it has
                // none, the exception goes to the catch.
                T object = (T) actualClass.getDeclaredConstructor().newInstance();
                List<Field> fields = getAllFields(actualClass);

                for (Field field : fields) {
                    String fieldName = field.getName();
                    if (!Modifier.isStatic(field.getModifiers()) &&
                            !Modifier.isTransient(field.getModifiers()) && !field.getName().contains("$")) {
                        field.setAccessible(true);
                        // Each field is decoded by its declared type, so a field declared as
                        // Object takes the reflective branch and reads a class name from the
                        // stream.
                        Object value = decodeObject(buf, field.getType());
                        field.set(object, value);
                    }else{
                        // Skipped fields consumed no bytes on either side, so printing their names
                        // does not disturb the stream.
                        System.out.println("Skipped: " + fieldName);
                    }
                }
                return object;
            }
        } catch (Exception e) {
            // On any failure, the expected class is built empty through its no-arg constructor; if
            // that also fails, as it does for an interface such as List, null is returned.
            EchoCore.LOGGER.error("Error decoding object of class: " + clazz.getName(), e);
            // Attempt to return a default instance
            try {
                return clazz.getDeclaredConstructor().newInstance();
            } catch (Exception ex) {
                EchoCore.LOGGER.error("Couldn't create default instance", ex);
                return null;
            }
        }
    }




    // A collection's elements keep their own class, which the receiver can't know from the field.
    private static void encodeElement(Object item, FriendlyByteBuf buf) {
        // A null element is tagged as Object; decodeObject then returns null on the false flag
        // before the Object class is ever used.
        Class<?> type = item == null ? Object.class : item.getClass();
        knownTypes.putIfAbsent(type.getName(), type);
        // The class name goes before encodeObject's own presence flag.
        buf.m_130070_(type.getName());
        encodeObject(item, buf);
    }

    private static Object decodeElement(FriendlyByteBuf buf) {
        // Reads the name written by encodeElement and looks it up in knownTypes, using Object when
        // this process has not recorded that name.
        return decodeObject(buf, knownTypes.getOrDefault(buf.m_130277_(), Object.class));
    }

    // Each element takes at least one byte, so a count beyond the bytes left is never allocated.
    private static int readSize(FriendlyByteBuf buf) {
        int size = buf.readInt();
        // For example, a count of 1000 with 12 bytes left is refused, and the exception reaches
        // decodeObject's catch.
        if (size < 0 || size > buf.readableBytes())
            throw new IllegalArgumentException("Size " + size + " exceeds the " + buf.readableBytes() + " bytes left");
        return size;
    }

    /**
     * Collects the declared fields of the class and of each superclass, stopping before Object,
     * with subclass fields first. The encoder and decoder both walk this list, so both sides rely
     * on getDeclaredFields giving the same order for the same class.
     */
    private static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        Class<?> currentClass = clazz;
        // A null superclass ends the loop for interfaces, which have none.
        while (currentClass != null && currentClass != Object.class) {
            fields.addAll(Arrays.asList(currentClass.getDeclaredFields()));
            currentClass = currentClass.getSuperclass();
        }
        return fields;
    }



}
