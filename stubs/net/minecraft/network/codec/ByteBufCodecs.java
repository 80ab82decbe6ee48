// Stand-in for Minecraft's ByteBufCodecs: stream codecs for plain values, lists and codec-backed values; not the game.
package net.minecraft.network.codec;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> writeVarLong(buf, v & 0xFFFFFFFFL), buf -> (int) readVarLong(buf));
    public static final StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::writeVarLong, ByteBufCodecs::readVarLong);
    /**
     * Writes and reads strings of any length; the game limits them to 32767 characters and throws
     * beyond that.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarLong(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        byte[] bytes = new byte[(int) readVarLong(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });

    private ByteBufCodecs() {
    }

    private static void writeVarLong(ByteBuf buf, long v) {
        while ((v & ~0x7FL) != 0) {
            buf.writeByte((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte((int) v);
    }

    /**
     * This loop reads on for as long as the high bit is set; the game stops a VarInt after five
     * bytes and throws.
     */
    private static long readVarLong(ByteBuf buf) {
        long v = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            v |= (long) (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }

    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        // Sends the value as a JSON string, where the game sends it as NBT with a size limit.
        return json(codec, buf -> buf.registryAccess().createSerializationContext(JsonOps.INSTANCE));
    }

    private static <B extends ByteBuf, T> StreamCodec<B, T> json(Codec<T> codec, java.util.function.Function<B, DynamicOps<JsonElement>> ops) {
        return new StreamCodec<>() {
            @Override
            public T decode(B buf) {
                return codec.parse(ops.apply(buf), JsonParser.parseString(STRING_UTF8.decode(buf))).getOrThrow();
            }

            @Override
            public void encode(B buf, T value) {
                STRING_UTF8.encode(buf, codec.encodeStart(ops.apply(buf), value).getOrThrow().toString());
            }
        };
    }

    public static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> element) {
        return collection(factory, element, Integer.MAX_VALUE);
    }

    public static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> element, int max) {
        return StreamCodec.of((buf, c) -> {
            if (c.size() > max) throw new IllegalStateException(c.size() + " elements exceed the limit of " + max);
            writeVarLong(buf, c.size());
            for (V v : c) element.encode(buf, v);
        }, buf -> {
            int size = (int) readVarLong(buf);
            if (size > max) throw new IllegalStateException(size + " elements exceed the limit of " + max);
            C c = factory.apply(size);
            for (int i = 0; i < size; i++) c.add(element.decode(buf));
            return c;
        });
    }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> collection(ArrayList::new, codec);
    }
}
