// Stand-in for NeoForge's GlobalLootModifierProvider: writes a mod's global loot modifiers and their list; not the game.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public abstract class GlobalLootModifierProvider implements DataProvider {

    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String modid;
    private final Map<String, Entry> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.output = output;
        this.registries = registries;
        this.modid = modid;
    }

    /** Adds the modifiers with {@link #add}. */
    protected abstract void start();

    public <T extends IGlobalLootModifier> void add(String modifier, T instance, List<ICondition> conditions) {
        toSerialize.put(modifier, new Entry(instance, List.copyOf(conditions)));
    }

    public <T extends IGlobalLootModifier> void add(String modifier, T instance, ICondition... conditions) {
        add(modifier, instance, List.of(conditions));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(provider -> {
            toSerialize.clear();
            start();
            DynamicOps<JsonElement> ops = provider.createSerializationContext(JsonOps.INSTANCE);
            Path root = output.getOutputFolder(PackOutput.Target.DATA_PACK);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            JsonArray entries = new JsonArray();
            toSerialize.forEach((name, entry) -> {
                entries.add(modid + ":" + name);
                JsonObject json = IGlobalLootModifier.DIRECT_CODEC.encodeStart(ops, entry.modifier()).getOrThrow().getAsJsonObject();
                if (!entry.conditions().isEmpty()) {
                    JsonObject withConditions = new JsonObject();
                    withConditions.add("neoforge:conditions", ICondition.LIST_CODEC.encodeStart(ops, entry.conditions()).getOrThrow());
                    json.entrySet().forEach(e -> withConditions.add(e.getKey(), e.getValue()));
                    json = withConditions;
                }
                writes.add(DataProvider.saveStable(cache, json, root.resolve(modid).resolve("loot_modifiers").resolve(name + ".json")));
            });
            JsonObject list = new JsonObject();
            // This is always false in this stub; NeoForge's provider writes its own replace flag
            // here, which stays false until a subclass calls its replacing() method.
            list.addProperty("replace", false);
            list.add("entries", entries);
            writes.add(DataProvider.saveStable(cache, list,
                    root.resolve("neoforge").resolve("loot_modifiers").resolve("global_loot_modifiers.json")));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Global Loot Modifiers : " + modid;
    }

    private record Entry(IGlobalLootModifier modifier, List<ICondition> conditions) {
    }
}
