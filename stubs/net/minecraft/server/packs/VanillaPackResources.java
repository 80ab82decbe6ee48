// Stand-in for the game's vanilla data pack: the vanilla biomes, worldgen entries and tag members the runs read; not the game.
package net.minecraft.server.packs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.Pools;
import net.minecraft.data.worldgen.placement.VegetationPlacements;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.BuiltinStructureSets;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

public final class VanillaPackResources {
    /** Per registry: tag id (vanilla's, or NeoForge's common "c:" ones) -> the vanilla members, as the packs' tag files list them. */
    private static final Map<ResourceKey<? extends Registry<?>>, Map<String, List<String>>> TAGS = Map.of(
            Registries.BLOCK, Map.of(
                    "sand", List.of("sand", "red_sand", "suspicious_sand"),
                    "campfires", List.of("campfire", "soul_campfire"),
                    "dirt", List.of("dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt", "moss_block", "mud",
                            "muddy_mangrove_roots")),
            Registries.ITEM, Map.of(
                    "c:drinks/honey", List.of("honey_bottle"),
                    "c:drinks/milk", List.of("milk_bucket"),
                    "c:foods/berry", List.of("sweet_berries", "glow_berries"),
                    "meat", List.of("beef", "chicken", "cooked_beef", "cooked_chicken", "cooked_mutton", "cooked_porkchop",
                            "cooked_rabbit", "mutton", "porkchop", "rabbit", "rotten_flesh")),
            Registries.FLUID, Map.of(
                    "water", List.of("water", "flowing_water")));

    /** The vanilla loot tables the runs roll, loaded with no pools: their vanilla contents are not here. */
    public static final List<ResourceKey<LootTable>> LOOT_TABLES = List.of(BuiltInLootTables.FISHING);

    /** The vanilla biomes the data names; their own features are not here, only what biome modifiers add. */
    public static final List<ResourceKey<Biome>> BIOMES = List.of(Biomes.BEACH, Biomes.WARM_OCEAN);

    private VanillaPackResources() {
    }

    /**
     * The registry's vanilla worldgen entries the data names, with nothing in them: the empty pool (its own fallback), the
     * ocean monuments' set with no structures, and trees_water placing nothing.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<ResourceKey<?>, Object> worldgen(MappedRegistry registry) {
        if (registry.key() == Registries.TEMPLATE_POOL) {
            return Map.of(Pools.EMPTY, new StructureTemplatePool(registry.getOrCreateHolderOrThrow(Pools.EMPTY), List.of(),
                    StructureTemplatePool.Projection.RIGID));
        }
        if (registry.key() == Registries.STRUCTURE_SET) {
            return Map.of(BuiltinStructureSets.OCEAN_MONUMENTS,
                    new StructureSet(List.of(), new RandomSpreadStructurePlacement(0, 0, RandomSpreadType.LINEAR, 0)));
        }
        if (registry.key() == Registries.PLACED_FEATURE) {
            return Map.of(VegetationPlacements.TREES_WATER, new PlacedFeature(
                    Holder.direct(new ConfiguredFeature<>(Feature.NO_OP, NoneFeatureConfiguration.INSTANCE)), List.of()));
        }
        return Map.of();
    }

    /** The vanilla members of the registry's tags that are registered here, by tag id. */
    public static <T> Map<ResourceLocation, List<Holder<T>>> tags(Registry<T> registry) {
        Map<ResourceLocation, List<Holder<T>>> tags = new LinkedHashMap<>();
        TAGS.getOrDefault(registry.key(), Map.of()).forEach((tag, members) -> tags.put(ResourceLocation.parse(tag),
                members.stream().map(id -> registry.getHolder(ResourceKey.create(registry.key(), ResourceLocation.withDefaultNamespace(id))))
                        .flatMap(Optional::stream).<Holder<T>>map(h -> h).toList()));
        return tags;
    }
}
