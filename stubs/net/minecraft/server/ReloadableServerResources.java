// Stand-in for Minecraft's ReloadableServerResources: loads the data packs found on the class path (the mods' generated data) into a starting server; not the game.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Either;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.VanillaPackResources;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.registries.DataPackRegistriesHooks;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.datamaps.AdvancedDataMapType;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

import org.slf4j.Logger;

/**
 * Reads {@code data/<ns>/...} and {@code assets/<ns>/lang/en_us.json} from every class path folder, as the game reads
 * its data packs: the entries of the mods' data-pack registries, loot tables and worldgen (entries whose
 * neoforge:conditions fail are left out), then tags, data maps, advancements and the English names. A file that does
 * not decode (e.g. it names vanilla data, which is not here) is logged and skipped.
 */
public final class ReloadableServerResources {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String CONDITIONS = "neoforge:conditions";

    /**
     * The registries the server adds for the data to fill, besides the mods' data-pack registries, in load order (an
     * entry names only entries loaded before it). The vanilla biomes are the vanilla pack's, with no features of their own,
     * as are the few vanilla worldgen entries the data names (with nothing in them).
     */
    public static final List<ResourceKey<? extends Registry<?>>> REGISTRIES = List.of(Registries.LOOT_TABLE, Registries.BIOME,
            Registries.CONFIGURED_FEATURE, Registries.PLACED_FEATURE, Registries.TEMPLATE_POOL, Registries.STRUCTURE,
            Registries.STRUCTURE_SET, Registries.BANNER_PATTERN, NeoForgeRegistries.Keys.BIOME_MODIFIERS);

    private final ServerAdvancementManager advancements;

    private ReloadableServerResources(ServerAdvancementManager advancements) {
        this.advancements = advancements;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    /** Loads the data into the registries of access (the mods' data-pack registries and REGISTRIES) and the Language. */
    public static ReloadableServerResources loadResources(RegistryAccess access) {
        // Minecraft reads data packs through a ResourceManager and finishes through a
        // CompletableFuture. This stub reads the class path folders synchronously, on the calling
        // thread.
        DynamicOps<JsonElement> ops = access.createSerializationContext(JsonOps.INSTANCE);
        for (DataPackRegistryEvent.DataPackRegistry<?> registry : ModLoader.getDataPackRegistries()) {
            loadEntries(access, registry.key(), ops);
        }
        for (ResourceKey<? extends Registry<?>> key : REGISTRIES) {
            loadEntries(access, key, ops);
        }
        access.registries().forEach(entry -> loadTags(entry.value()));
        // The global loot modifiers neoforge:global_loot_modifiers lists, in its order.
        Map<ResourceLocation, JsonElement> modifiers = read("data", "loot_modifiers");
        List<IGlobalLootModifier> lootModifiers = new ArrayList<>();
        // Only one global_loot_modifiers file counts, the last one read for that id. NeoForge
        // joins the "entries" of every pack's file unless one of them sets "replace".
        JsonElement lootModifierList = modifiers.get(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"));
        if (lootModifierList != null) {
            for (JsonElement entry : lootModifierList.getAsJsonObject().getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.parse(entry.getAsString());
                Optional.ofNullable(modifiers.get(id)).flatMap(json -> decode(id, IGlobalLootModifier.DIRECT_CODEC, json, ops))
                        .ifPresent(lootModifiers::add);
            }
        }
        LootModifierManager.setLootModifiers(lootModifiers);
        List<DataMapType<?, ?>> dataMaps = new ArrayList<>(ModLoader.getDataMapTypes().values());
        dataMaps.addAll(List.of(NeoForgeDataMaps.COMPOSTABLES, NeoForgeDataMaps.STRIPPABLES));
        dataMaps.forEach(type -> loadDataMap(access, type, ops));

        List<AdvancementHolder> advancements = new ArrayList<>();
        read("data", "advancement").forEach((id, json) ->
                decode(id, Advancement.CODEC, json, ops).ifPresent(a -> advancements.add(new AdvancementHolder(id, a))));
        Map<String, String> english = new HashMap<>();
        read("assets", "lang").forEach((id, json) -> {
            if (id.getPath().equals("en_us")) {
                json.getAsJsonObject().entrySet().forEach(e -> english.put(e.getKey(), e.getValue().getAsString()));
            }
        });
        Language.inject(Language.fromMap(english));
        LOGGER.info("Loaded data: {} advancements, {} English names", advancements.size(), english.size());
        return new ReloadableServerResources(new ServerAdvancementManager(advancements));
    }

    // The registry's entries, each decoded with the registry's codec (none for the biomes: those are the vanilla pack's).
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadEntries(RegistryAccess access, ResourceKey key, DynamicOps<JsonElement> ops) {
        Codec codec = key == Registries.LOOT_TABLE ? LootTable.DIRECT_CODEC : DataPackRegistriesHooks.getCodec(key);
        MappedRegistry registry = (MappedRegistry) access.registryOrThrow(key);
        if (key == Registries.BIOME) {
            VanillaPackResources.BIOMES.forEach(biome -> registry.register(biome, new Biome(new BiomeGenerationSettings(List.of())),
                    RegistrationInfo.BUILT_IN));
        }
        VanillaPackResources.worldgen(registry).forEach((id, value) -> registry.register((ResourceKey) id, value, RegistrationInfo.BUILT_IN));
        if (codec != null) {
            read("data", dir(key)).forEach((id, json) -> decode(id, codec, json, ops).ifPresent(value -> {
                if (value instanceof LootTable table) {
                    table.setLootTableId(id);
                }
                registry.register(ResourceKey.create(key, id), value, RegistrationInfo.BUILT_IN);
            }));
        }
        if (key == Registries.LOOT_TABLE) {
            VanillaPackResources.LOOT_TABLES.stream().filter(id -> !registry.containsKey(id)).forEach(id -> {
                LootTable table = LootTable.lootTable().build();
                table.setLootTableId(id.location());
                registry.register(id, table, RegistrationInfo.BUILT_IN);
            });
        }
    }

    // Tags already bound in code and the vanilla pack's members stay; a file adds to its tag unless it says "replace".
    // "#id" names another tag.
    private static <T> void loadTags(Registry<T> registry) {
        Map<ResourceLocation, JsonElement> files = read("data", "tags/" + dir(registry.key()));
        if (files.isEmpty() && VanillaPackResources.tags(registry).isEmpty()) {
            return;
        }
        Map<TagKey<T>, Set<Holder<T>>> bound = new LinkedHashMap<>();
        registry.holders().forEach(h -> h.tags().forEach(tag -> bound.computeIfAbsent(tag, t -> new LinkedHashSet<>()).add(h)));
        VanillaPackResources.tags(registry).forEach((id, members) ->
                bound.computeIfAbsent(TagKey.create(registry.key(), id), t -> new LinkedHashSet<>()).addAll(members));
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        bound.forEach((tag, members) -> tags.put(tag, List.copyOf(members)));
        files.keySet().forEach(id -> members(registry, id, files, bound, tags));
        ((MappedRegistry<T>) registry).bindTags(tags);
    }

    private static <T> List<Holder<T>> members(Registry<T> registry, ResourceLocation id, Map<ResourceLocation, JsonElement> files,
            Map<TagKey<T>, Set<Holder<T>>> bound, Map<TagKey<T>, List<Holder<T>>> tags) {
        TagKey<T> tag = TagKey.create(registry.key(), id);
        JsonObject json = files.containsKey(id) ? files.get(id).getAsJsonObject() : null;
        if (json == null || tags.containsKey(tag) && !bound.containsKey(tag)) {
            return tags.getOrDefault(tag, List.of());
        }
        tags.put(tag, List.of()); // while resolving, so a tag naming itself ends
        Set<Holder<T>> members = new LinkedHashSet<>();
        if (!(json.has("replace") && json.get("replace").getAsBoolean())) {
            members.addAll(bound.getOrDefault(tag, Set.of()));
        }
        bound.remove(tag);
        for (JsonElement value : json.getAsJsonArray("values")) {
            String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
            if (name.startsWith("#")) {
                members.addAll(members(registry, ResourceLocation.parse(name.substring(1)), files, bound, tags));
            } else {
                // A missing entry or "#tag" is skipped whatever its "required" says. Minecraft
                // drops the whole tag, with an error, when a required reference is missing.
                registry.getHolder(ResourceKey.create(registry.key(), ResourceLocation.parse(name))).ifPresent(members::add);
            }
        }
        tags.put(tag, List.copyOf(members));
        return tags.get(tag);
    }

    // One file per data map: "values" maps an id or "#tag" to a value, plain or wrapped with "value" and its
    // conditions or "replace". A second value for an entry goes through the type's merger (the later wins by default).
    @SuppressWarnings("unchecked")
    private static <R, T> void loadDataMap(RegistryAccess access, DataMapType<R, T> type, DynamicOps<JsonElement> ops) {
        Registry<R> registry = access.registryOrThrow(type.registryKey());
        JsonElement json = read("data", "data_maps/" + dir(registry.key())).get(type.id());
        if (json == null) {
            return;
        }
        Map<ResourceKey<R>, T> values = new LinkedHashMap<>();
        Map<ResourceKey<R>, Either<TagKey<R>, ResourceKey<R>>> sources = new HashMap<>();
        // Only "values" is read. NeoForge data map files may also carry a top-level "replace" and
        // a "remove" list, and this stub ignores both.
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().getAsJsonObject("values").entrySet()) {
            JsonElement value = entry.getValue();
            boolean replace = false;
            if (value.isJsonObject() && value.getAsJsonObject().has("value")
                    && (value.getAsJsonObject().has(CONDITIONS) || value.getAsJsonObject().has("replace"))) {
                JsonObject wrapped = value.getAsJsonObject();
                if (wrapped.has(CONDITIONS) && !test(wrapped.get(CONDITIONS), ops)) {
                    continue;
                }
                replace = wrapped.has("replace") && wrapped.get("replace").getAsBoolean();
                value = wrapped.get("value");
            }
            Optional<T> decoded = decode(type.id(), type.codec(), value, ops);
            if (decoded.isEmpty()) {
                continue;
            }
            String key = entry.getKey();
            Either<TagKey<R>, ResourceKey<R>> source = key.startsWith("#")
                    ? Either.left(TagKey.create(registry.key(), ResourceLocation.parse(key.substring(1))))
                    : Either.right(ResourceKey.create(registry.key(), ResourceLocation.parse(key)));
            List<Holder.Reference<R>> targets = source.map(
                    tag -> registry.getTag(tag).map(set -> set.stream().map(h -> (Holder.Reference<R>) h).toList()).orElse(List.of()),
                    id -> registry.getHolder(id).stream().toList());
            for (Holder.Reference<R> target : targets) {
                T merged = decoded.get();
                if (!replace && values.containsKey(target.key()) && type instanceof AdvancedDataMapType<R, T, ?> advanced) {
                    merged = advanced.merger().merge(registry, sources.get(target.key()), values.get(target.key()), source, merged);
                }
                values.put(target.key(), merged);
                sources.put(target.key(), source);
            }
        }
        ((MappedRegistry<R>) registry).setDataMap(type, values);
    }

    private static <T> Optional<T> decode(ResourceLocation id, Codec<T> codec, JsonElement json, DynamicOps<JsonElement> ops) {
        if (json.isJsonObject() && json.getAsJsonObject().has(CONDITIONS)) {
            if (!test(json.getAsJsonObject().get(CONDITIONS), ops)) {
                return Optional.empty();
            }
            json = json.deepCopy();
            json.getAsJsonObject().remove(CONDITIONS);
        }
        return codec.parse(ops, json).resultOrPartial(error -> LOGGER.error("Couldn't load {}: {}", id, error));
    }

    // Tag conditions see the tags the ops' registries hold as loaded.
    private static boolean test(JsonElement conditions, DynamicOps<JsonElement> ops) {
        ICondition.IContext tags = new ICondition.IContext() {
            @Override
            public <T> Collection<Holder<T>> getTag(TagKey<T> key) {
                return ((RegistryOps<JsonElement>) ops).<T>getter(key.registry()).flatMap(getter -> getter.get(key))
                        .<Collection<Holder<T>>>map(set -> set.stream().toList()).orElse(List.of());
            }
        };
        return ICondition.LIST_CODEC.parse(ops, conditions).getOrThrow().stream().allMatch(c -> c.test(tags));
    }

    // A registry's folder: its path for minecraft's registries, else namespace/path (tiki/cocktail).
    private static String dir(ResourceKey<? extends Registry<?>> registry) {
        ResourceLocation id = registry.location();
        return id.getNamespace().equals("minecraft") ? id.getPath() : id.getNamespace() + "/" + id.getPath();
    }

    /** The JSON files under {@code <root>/<ns>/<dir>/} of every class path folder, by id {@code ns:path}, sorted. */
    private static Map<ResourceLocation, JsonElement> read(String root, String dir) {
        Map<ResourceLocation, JsonElement> files = new TreeMap<>();
        try {
            for (URL url : Collections.list(ReloadableServerResources.class.getClassLoader().getResources(root))) {
                if (!url.getProtocol().equals("file")) {
                    continue;
                }
                try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        Path base = namespace.resolve(dir);
                        if (!Files.isDirectory(base)) {
                            continue;
                        }
                        try (Stream<Path> walk = Files.walk(base)) {
                            for (Path file : walk.filter(f -> f.toString().endsWith(".json")).toList()) {
                                String path = base.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    // The same id found in two class path folders does not merge:
                                    // the later file read replaces the earlier. For tags, the game
                                    // instead merges files across packs.
                                    files.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(),
                                            path.substring(0, path.length() - ".json".length())), JsonParser.parseReader(reader));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }
}
