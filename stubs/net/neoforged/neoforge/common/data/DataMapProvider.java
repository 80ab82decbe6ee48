// Stand-in for NeoForge's DataMapProvider: collects data map entries and writes one file per data map; not the game.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.datamaps.AdvancedDataMapType;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.DataMapValueRemover;

public abstract class DataMapProvider implements DataProvider {

    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final PackOutput.PathProvider pathProvider;
    private final Map<DataMapType<?, ?>, Builder<?, ?>> builders = new LinkedHashMap<>();

    protected DataMapProvider(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.lookupProvider = lookupProvider;
        this.pathProvider = packOutput.createPathProvider(PackOutput.Target.DATA_PACK, "data_maps");
    }

    protected abstract void gather();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            gather();
            DynamicOps<JsonElement> ops = provider.createSerializationContext(JsonOps.INSTANCE);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            builders.forEach((type, builder) -> {
                ResourceLocation registry = type.registryKey().location();
                String folder = registry.getNamespace().equals("minecraft") ? registry.getPath()
                        : registry.getNamespace() + "/" + registry.getPath();
                // data/<map namespace>/data_maps/<registry>/<map path>.json
                ResourceLocation file = type.id().withPrefix(folder + "/");
                writes.add(DataProvider.saveStable(cache, builder.toJson(ops), pathProvider.json(file)));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Data Maps";
    }

    @SuppressWarnings("unchecked")
    public <T, R> Builder<T, R> builder(DataMapType<R, T> type) {
        return (Builder<T, R>) builders.computeIfAbsent(type, k -> new Builder<>(type));
    }

    @SuppressWarnings("unchecked")
    public <T, R, VR extends DataMapValueRemover<R, T>> AdvancedBuilder<T, R, VR> builder(AdvancedDataMapType<R, T, VR> type) {
        return (AdvancedBuilder<T, R, VR>) builders.computeIfAbsent(type, k -> new AdvancedBuilder<>(type));
    }

    /**
     * Entries can only be added here; NeoForge's builder can also remove entries and set a replace
     * flag or conditions for the whole file.
     */
    public static class Builder<T, R> {
        private final DataMapType<R, T> type;
        /** Entry key ("id" or "#tag") to its value, replace flag and conditions. */
        private final Map<String, Entry<T>> values = new LinkedHashMap<>();

        Builder(DataMapType<R, T> type) {
            this.type = type;
        }

        public Builder<T, R> add(ResourceKey<R> key, T value, boolean replace, ICondition... conditions) {
            return add(key.location(), value, replace, conditions);
        }

        public Builder<T, R> add(ResourceLocation id, T value, boolean replace, ICondition... conditions) {
            values.put(id.toString(), new Entry<>(value, replace, List.of(conditions)));
            return this;
        }

        public Builder<T, R> add(Holder<R> holder, T value, boolean replace, ICondition... conditions) {
            return add(holder.unwrapKey().orElseThrow(), value, replace, conditions);
        }

        public Builder<T, R> add(TagKey<R> tag, T value, boolean replace, ICondition... conditions) {
            values.put("#" + tag.location(), new Entry<>(value, replace, List.of(conditions)));
            return this;
        }

        JsonObject toJson(DynamicOps<JsonElement> ops) {
            JsonObject entries = new JsonObject();
            values.forEach((key, entry) -> {
                JsonElement value = type.codec().encodeStart(ops, entry.value()).getOrThrow();
                if (entry.replace() || !entry.conditions().isEmpty()) {
                    JsonObject wrapped = new JsonObject();
                    if (!entry.conditions().isEmpty()) {
                        wrapped.add("neoforge:conditions", ICondition.LIST_CODEC.encodeStart(ops, entry.conditions()).getOrThrow());
                    }
                    if (entry.replace()) {
                        wrapped.addProperty("replace", true);
                    }
                    wrapped.add("value", value);
                    value = wrapped;
                }
                entries.add(key, value);
            });
            JsonObject json = new JsonObject();
            json.add("values", entries);
            return json;
        }

        private record Entry<T>(T value, boolean replace, List<ICondition> conditions) {
        }
    }

    /**
     * AdvancedBuilder adds nothing to Builder here, while NeoForge's lets an entry be removed
     * through the map's value remover.
     */
    public static class AdvancedBuilder<T, R, VR extends DataMapValueRemover<R, T>> extends Builder<T, R> {
        AdvancedBuilder(AdvancedDataMapType<R, T, VR> type) {
            super(type);
        }
    }
}
