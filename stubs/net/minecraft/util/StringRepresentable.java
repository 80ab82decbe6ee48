// Stand-in for Minecraft's StringRepresentable: things with a serialized name, and the enum codec by that name; not the game.
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;
        private final Codec<E> codec;

        EnumCodec(E[] values) {
            this.values = values;
            // This codec reads and writes names only, while the game's codec also uses the ordinal
            // when the ops are compressed.
            this.codec = Codec.STRING.comapFlatMap(s -> {
                E e = byName(s);
                return e != null ? DataResult.success(e) : DataResult.error(() -> "Unknown element name:" + s);
            }, StringRepresentable::getSerializedName);
        }

        public E byName(String name) {
            for (E e : values) {
                if (e.getSerializedName().equals(name)) return e;
            }
            return null;
        }

        @Override
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
            return codec.encode(input, ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return codec.decode(ops, input);
        }
    }
}
