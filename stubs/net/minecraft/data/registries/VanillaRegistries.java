// Stand-in for Minecraft's VanillaRegistries: the lookup a data run starts from; the vanilla data-pack registries hold no entries here, so their keys resolve to holders that name them only; not the game.
package net.minecraft.data.registries;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class VanillaRegistries {
    private VanillaRegistries() {
    }

    /** The built-in registries as they are; any other registry answers every key and tag, so entries can name vanilla ones. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static HolderLookup.Provider createLookup() {
        Map<ResourceKey<?>, HolderLookup.RegistryLookup<?>> made = new HashMap<>();
        return new HolderLookup.Provider() {
            @Override
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                Registry<T> builtIn = (Registry<T>) BuiltInRegistries.REGISTRY.get(key.location());
                if (builtIn != null) return Optional.of(builtIn.asLookup());
                return Optional.of((HolderLookup.RegistryLookup<T>) made.computeIfAbsent(key, k -> named(new MappedRegistry<>((ResourceKey) key))));
            }
        };
    }

    private static <T> HolderLookup.RegistryLookup<T> named(MappedRegistry<T> registry) {
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public Stream<Holder.Reference<T>> listElements() {
                return Stream.empty();
            }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
                return registry.createRegistrationLookup().get(key);
            }

            @Override
            public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
                return registry.createRegistrationLookup().get(tag);
            }
        };
    }
}
