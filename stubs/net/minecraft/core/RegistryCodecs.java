// Stand-in for Minecraft's RegistryCodecs: holder sets written as "#tag", one id or a list of ids; not the game.
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class RegistryCodecs {
    private RegistryCodecs() {
    }

    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registry) {
        return homogeneousList(registry, false);
    }

    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registry, boolean forceList) {
        Codec<List<String>> ids = Codec.either(Codec.STRING, Codec.STRING.listOf())
                .xmap(e -> e.map(List::of, l -> l), l -> l.size() == 1 && !forceList ? com.mojang.datafixers.util.Either.left(l.get(0))
                        : com.mojang.datafixers.util.Either.right(l));
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(HolderSet<E> input, DynamicOps<T> ops, T prefix) {
                Optional<TagKey<E>> tag = input.unwrapKey();
                if (tag.isPresent()) return DataResult.success(ops.createString("#" + tag.get().location()));
                List<String> out = new ArrayList<>();
                for (Holder<E> h : input) {
                    Optional<ResourceKey<E>> key = h.unwrapKey();
                    if (key.isEmpty()) return DataResult.error(() -> "Unregistered holder in " + registry.location() + ": " + h);
                    out.add(key.get().location().toString());
                }
                return ids.encode(out, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<HolderSet<E>, T>> decode(DynamicOps<T> ops, T input) {
                Optional<HolderGetter<E>> getter = getter(ops, registry);
                if (getter.isEmpty()) return DataResult.error(() -> "Can't access registry " + registry.location());
                return ids.parse(ops, input).flatMap(list -> {
                    // A one-item list such as ["#ns:x"] is read as a tag here, because the either
                    // codec turns a lone string and a one-item list into the same list. In
                    // Minecraft only a bare "#..." string names a tag.
                    if (list.size() == 1 && list.get(0).startsWith("#")) {
                        return ResourceLocation.read(list.get(0).substring(1)).flatMap(id -> getter.get().get(TagKey.create(registry, id))
                                .<DataResult<HolderSet<E>>>map(DataResult::success)
                                .orElseGet(() -> DataResult.error(() -> "Missing tag " + id + " in " + registry.location())));
                    }
                    List<Holder<E>> holders = new ArrayList<>();
                    for (String s : list) {
                        DataResult<ResourceLocation> id = ResourceLocation.read(s);
                        if (id.isError()) return DataResult.error(() -> id.error().get().message());
                        Optional<Holder.Reference<E>> h = getter.get().get(ResourceKey.create(registry, id.getOrThrow()));
                        if (h.isEmpty()) return DataResult.error(() -> "Missing element " + s + " in " + registry.location());
                        holders.add(h.get());
                    }
                    return DataResult.success(HolderSet.direct(holders));
                }).map(set -> Pair.of(set, input));
            }
        };
    }

    /** The ops' registries when they are RegistryOps, else the built-in registry of that key. */
    @SuppressWarnings("unchecked")
    static <E, T> Optional<HolderGetter<E>> getter(DynamicOps<T> ops, ResourceKey<? extends Registry<E>> registry) {
        // When the ops are not RegistryOps, or they lack this registry, this stub looks in the
        // built-in registries instead. Minecraft's holder-set codec does not fall back to the
        // built-in registries.
        if (ops instanceof RegistryOps<T> r) {
            Optional<HolderGetter<E>> found = r.getter(registry);
            if (found.isPresent()) return found;
        }
        Registry<E> builtIn = (Registry<E>) BuiltInRegistries.REGISTRY.get(registry.location());
        return Optional.ofNullable(builtIn).map(Registry::asLookup);
    }
}
