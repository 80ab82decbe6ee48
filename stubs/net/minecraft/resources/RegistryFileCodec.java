// Stand-in for Minecraft's RegistryFileCodec: a registry entry written as its id, or inline when it has none; not the game.
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;

public final class RegistryFileCodec<E> implements Codec<Holder<E>> {
    private final ResourceKey<? extends Registry<E>> registryKey;
    private final Codec<E> elementCodec;

    private RegistryFileCodec(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) {
        this.registryKey = registryKey;
        this.elementCodec = elementCodec;
    }

    public static <E> RegistryFileCodec<E> create(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) {
        return new RegistryFileCodec<>(registryKey, elementCodec);
    }

    @Override
    public <T> DataResult<T> encode(Holder<E> input, DynamicOps<T> ops, T prefix) {
        // Writes the id with any ops; the game writes ids only under RegistryOps and otherwise
        // writes the element inline.
        return input.unwrapKey().map(k -> ResourceLocation.CODEC.encode(k.location(), ops, prefix))
                .orElseGet(() -> elementCodec.encode(input.value(), ops, prefix));
    }

    // An id is looked up in the ops' registries; anything else is read inline.
    @Override
    public <T> DataResult<Pair<Holder<E>, T>> decode(DynamicOps<T> ops, T input) {
        if (ops.getStringValue(input).isError()) {
            return elementCodec.decode(ops, input).map(p -> Pair.of(Holder.direct(p.getFirst()), p.getSecond()));
        }
        return ResourceLocation.CODEC.decode(ops, input).flatMap(p -> {
            ResourceKey<E> key = ResourceKey.create(registryKey, p.getFirst());
            // Without RegistryOps, an id fails here; the game reads the input with the element
            // codec instead.
            return (ops instanceof RegistryOps<T> r ? r.getter(registryKey) : java.util.Optional.<HolderGetter<E>>empty())
                    .flatMap(g -> g.get(key))
                    .<DataResult<Pair<Holder<E>, T>>>map(h -> DataResult.success(Pair.of(h, p.getSecond())))
                    .orElseGet(() -> DataResult.error(() -> "Failed to get element " + key.location()));
        });
    }
}
