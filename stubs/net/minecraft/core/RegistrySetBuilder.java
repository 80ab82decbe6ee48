// Stand-in for Minecraft's RegistrySetBuilder: the data-pack registries and the code that fills each, run by build; not the game.
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<RegistryStub<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new RegistryStub<>(key, bootstrap));
        return this;
    }

    public List<RegistryStub<?>> getEntries() {
        return List.copyOf(entries);
    }

    /**
     * Runs every bootstrap, in the order added, into fresh registries that start with base's entries of the same key.
     * Lookups of entries not registered yet hand out holders that registering binds (so structures may name pools
     * added later). The result has base's registries plus the built ones.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RegistryAccess.Frozen build(RegistryAccess base) {
        // No check runs after the bootstraps, so a holder that is looked up but never registered
        // stays unbound. Minecraft's build reports such holders and throws, and it returns a
        // HolderLookup.Provider rather than a RegistryAccess.
        Map<ResourceKey<? extends Registry<?>>, MappedRegistry<?>> built = new LinkedHashMap<>();
        for (RegistryStub<?> stub : entries) {
            MappedRegistry registry = new MappedRegistry(stub.key());
            base.registry((ResourceKey) stub.key()).ifPresent(old -> ((Registry<?>) old).holders()
                    .forEach(h -> registry.register(((Holder.Reference) h).key(), ((Holder.Reference) h).value(), RegistrationInfo.BUILT_IN)));
            built.put(stub.key(), registry);
        }
        for (RegistryStub<?> stub : entries) {
            run(stub, (MappedRegistry) built.get(stub.key()), built, base);
        }
        Map<ResourceKey<? extends Registry<?>>, Registry<?>> all = new LinkedHashMap<>();
        base.registries().forEach(e -> all.put(e.key(), e.value()));
        all.putAll(built);
        return new RegistryAccess.ImmutableRegistryAccess(all).freeze();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void run(RegistryStub<T> stub, MappedRegistry<T> registry, Map<ResourceKey<? extends Registry<?>>, MappedRegistry<?>> built, RegistryAccess base) {
        stub.bootstrap().run(new BootstrapContext<>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> key, T value, Lifecycle lifecycle) {
                return registry.register(key, value, RegistrationInfo.BUILT_IN);
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) {
                MappedRegistry<S> own = (MappedRegistry<S>) built.get(key);
                if (own != null) return own.createRegistrationLookup();
                Optional<HolderLookup.RegistryLookup<S>> fromBase = base.lookup(key);
                if (fromBase.isPresent()) return fromBase.get();
                Registry<S> builtIn = (Registry<S>) BuiltInRegistries.REGISTRY.get(key.location());
                if (builtIn == null) throw new IllegalStateException("Registry " + key.location() + " not found");
                return builtIn.asLookup();
            }
        });
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    public record RegistryStub<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
    }
}
