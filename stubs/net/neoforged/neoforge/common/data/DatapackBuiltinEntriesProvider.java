// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: a mod's data-pack registry entries built in code; not the game.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DataPackRegistriesHooks;

public class DatapackBuiltinEntriesProvider implements DataProvider {

    private final PackOutput output;
    private final RegistrySetBuilder datapackEntriesBuilder;
    private final Set<String> modIds;
    /** The load condition of each entry that has one. */
    private final Map<ResourceKey<?>, ICondition> conditions = new LinkedHashMap<>();
    /** The built entries, and the given lookup with them added. */
    private final CompletableFuture<RegistryAccess.Frozen> built;
    private final CompletableFuture<HolderLookup.Provider> patched;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder datapackEntriesBuilder, Consumer<BiConsumer<ResourceKey<?>, ICondition>> conditionsBuilder,
            Set<String> modIds) {
        this.output = output;
        this.datapackEntriesBuilder = datapackEntriesBuilder;
        this.modIds = modIds;
        conditionsBuilder.accept(conditions::put);
        this.built = registries.thenApply(base -> datapackEntriesBuilder.build(new RegistryAccess() {
            @Override
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                return Optional.empty();
            }

            @Override
            public Stream<RegistryEntry<?>> registries() {
                return Stream.empty();
            }

            @Override
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                return base.lookup(key);
            }
        }));
        this.patched = registries.thenCombine(built, (base, entries) -> new HolderLookup.Provider() {
            @Override
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                Optional<HolderLookup.RegistryLookup<T>> own = entries.lookup(key);
                // When the built entries have a lookup for a registry, this returns that lookup
                // alone and ignores the given lookup's version of that registry, unlike NeoForge's
                // patched lookup, which merges a registry's existing entries with the added ones.
                return own.isPresent() ? own : base.lookup(key);
            }
        });
    }

    /** The given lookup plus the entries built here, for later providers. */
    public CompletableFuture<HolderLookup.Provider> getRegistryProvider() {
        return patched;
    }

    /** Writes each entry of the mods' namespaces with its registry's codec, under data/<ns>/<registry>/. */
    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return patched.thenCompose(provider -> {
            DynamicOps<JsonElement> ops = provider.createSerializationContext(JsonOps.INSTANCE);
            RegistryAccess.Frozen entries = built.join();
            return CompletableFuture.allOf(datapackEntriesBuilder.getEntries().stream()
                    .flatMap(stub -> write(output, ops, entries.registryOrThrow(stub.key())).stream())
                    .toArray(CompletableFuture[]::new));
        });
    }

    private <T> List<CompletableFuture<?>> write(CachedOutput cache, DynamicOps<JsonElement> ops, Registry<T> registry) {
        Codec<T> codec = DataPackRegistriesHooks.getCodec(registry.key());
        PackOutput.PathProvider paths = output.createRegistryElementsPathProvider(registry.key());
        return registry.entrySet().stream().filter(e -> modIds.contains(e.getKey().location().getNamespace())).<CompletableFuture<?>>map(e -> {
            JsonElement json = codec.encodeStart(ops, e.getValue()).getOrThrow();
            ICondition condition = conditions.get(e.getKey());
            if (condition != null) {
                // The conditions go first in the entry's object, as NeoForge writes them.
                JsonObject withConditions = new JsonObject();
                withConditions.add("neoforge:conditions", ICondition.LIST_CODEC.encodeStart(ops, List.of(condition)).getOrThrow());
                json.getAsJsonObject().entrySet().forEach(f -> withConditions.add(f.getKey(), f.getValue()));
                json = withConditions;
            }
            return DataProvider.saveStable(cache, json, paths.json(e.getKey().location()));
        }).toList();
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
