/*
 * Registers the tropical island's worldgen data entries: the structure, its world-spread set, the
 * hut template pool and two biome modifiers, each from its own static bootstrap method. The
 * structure's allowed biomes and the water-tree removal both read the HAS_TROPICAL_ISLAND tag, and
 * BiomeTags fills that tag with the warm ocean. The structure set refers to the structure by key,
 * and excludes islands near the vanilla ocean monument set. The beach palm modifier places
 * PalmFeatures.BEACH_PALM_PLACED in the vanilla beach biome.
 */
package de.pelderix.tiki.world;

import com.mojang.datafixers.util.Pair;

import de.pelderix.tiki.Tiki;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.data.worldgen.Pools;
import net.minecraft.data.worldgen.placement.VegetationPlacements;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.structure.BuiltinStructureSets;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * The tropical island as data: the structure, its spread over the world, the hut pool, the biomes
 * it starts in, and the biome modifiers for beach palms and warm oceans.
 */
public final class IslandWorldgen {

    private IslandWorldgen() {
    }

    /**
     * Registered by structures and looked up by key in structureSets, which ties the spread
     * placement to this structure.
     */
    public static final ResourceKey<Structure> TROPICAL_ISLAND =
            ResourceKey.create(Registries.STRUCTURE, Tiki.id("tropical_island"));
    public static final ResourceKey<StructureSet> TROPICAL_ISLANDS =
            ResourceKey.create(Registries.STRUCTURE_SET, Tiki.id("tropical_islands"));
    /**
     * Registered by templatePools under tiki:island/huts.
     */
    public static final ResourceKey<StructureTemplatePool> HUTS =
            ResourceKey.create(Registries.TEMPLATE_POOL, Tiki.id("island/huts"));
    /** Biomes an island may start in. */
    public static final TagKey<Biome> HAS_TROPICAL_ISLAND =
            TagKey.create(Registries.BIOME, Tiki.id("has_structure/tropical_island"));
    /**
     * Adds the beach palm to the vanilla beach biome only; see biomeModifiers.
     */
    public static final ResourceKey<BiomeModifier> ADD_BEACH_PALMS =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Tiki.id("add_beach_palms"));
    /**
     * Takes vanilla's water trees out of every biome in HAS_TROPICAL_ISLAND.
     */
    public static final ResourceKey<BiomeModifier> REMOVE_WATER_TREES =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS, Tiki.id("remove_water_trees"));

    /** Islands lie 28 chunks apart on the grid, at least 12 between neighbours. */
    private static final int SPACING = 28;
    /**
     * In a linear random spread, a start's offset in its 28-chunk cell is drawn from 0 to 28 - 12
     * - 1 = 15 chunks on each axis.
     */
    private static final int SEPARATION = 12;
    /**
     * Seeds the spread's random offsets, so this grid's starts differ from those of other sets
     * with the same spacing.
     */
    private static final int SALT = 74_151_893;
    /** No island starts within this many chunks of where an ocean monument would. */
    private static final int MONUMENT_CLEARANCE = 5;

    /**
     * The structure may start only in biomes of HAS_TROPICAL_ISLAND, has no per-mob spawn
     * overrides, and is placed in the surface-structures generation step.
     */
    public static void structures(BootstrapContext<Structure> context) {
        // The island builds its own ground, so the terrain is not adapted around it.
        context.register(TROPICAL_ISLAND, new TropicalIslandStructure(new Structure.StructureSettings(
                context.lookup(Registries.BIOME).getOrThrow(HAS_TROPICAL_ISLAND), Map.of(),
                GenerationStep.Decoration.SURFACE_STRUCTURES, TerrainAdjustment.NONE)));
    }

    public static void structureSets(BootstrapContext<StructureSet> context) {
        // The vanilla ocean monument set, used below as the exclusion zone's reference.
        var monuments = context.lookup(Registries.STRUCTURE_SET).getOrThrow(BuiltinStructureSets.OCEAN_MONUMENTS);
        // With frequency 1.0 every grid cell tries an island, so the reduction method has no
        // effect; the locate offset is zero.
        context.register(TROPICAL_ISLANDS, new StructureSet(
                context.lookup(Registries.STRUCTURE).getOrThrow(TROPICAL_ISLAND),
                new RandomSpreadStructurePlacement(Vec3i.ZERO, StructurePlacement.FrequencyReductionMethod.DEFAULT,
                        1.0F, SALT, Optional.of(new StructurePlacement.ExclusionZone(monuments, MONUMENT_CLEARANCE)),
                        SPACING, SEPARATION, RandomSpreadType.LINEAR)));
    }

    /**
     * Pools.EMPTY is the fallback pool, and the single element has weight 1, so every draw returns
     * the small hut; RIGID keeps its blocks level instead of following the terrain.
     */
    public static void templatePools(BootstrapContext<StructureTemplatePool> context) {
        // One hut, placed as built; TropicalIslandStructure starts it at its hut_center jigsaw.
        context.register(HUTS, new StructureTemplatePool(
                context.lookup(Registries.TEMPLATE_POOL).getOrThrow(Pools.EMPTY),
                List.of(Pair.of(StructurePoolElement.single(Tiki.id("island/hut_small").toString()), 1)),
                StructureTemplatePool.Projection.RIGID));
    }

    /**
     * Both modifiers apply only in the vegetal decoration step, where vanilla's tree features run.
     */
    public static void biomeModifiers(BootstrapContext<BiomeModifier> context) {
        var biomes = context.lookup(Registries.BIOME);
        var placed = context.lookup(Registries.PLACED_FEATURE);
        // HolderSet.direct names exactly the one beach biome and the one placed palm feature.
        context.register(ADD_BEACH_PALMS, new BiomeModifiers.AddFeaturesBiomeModifier(
                HolderSet.direct(biomes.getOrThrow(Biomes.BEACH)),
                HolderSet.direct(placed.getOrThrow(PalmFeatures.BEACH_PALM_PLACED)),
                GenerationStep.Decoration.VEGETAL_DECORATION));
        // Vanilla's water oaks would grow on the islands' sand; the island biomes lose them.
        context.register(REMOVE_WATER_TREES, new BiomeModifiers.RemoveFeaturesBiomeModifier(
                biomes.getOrThrow(HAS_TROPICAL_ISLAND),
                HolderSet.direct(placed.getOrThrow(VegetationPlacements.TREES_WATER)),
                Set.of(GenerationStep.Decoration.VEGETAL_DECORATION)));
    }

    /** Fills HAS_TROPICAL_ISLAND. */
    public static final class BiomeTags extends TagsProvider<Biome> {

        /**
         * Writes under the mod's namespace; the lookup future supplies the biome registry to the
         * provider.
         */
        public BiomeTags(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper files) {
            super(out, Registries.BIOME, lookup, Tiki.MOD_ID, files);
        }

        /**
         * Warm ocean is the only entry, so it is the only biome where the structure and the
         * water-tree removal apply.
         */
        @Override
        protected void addTags(HolderLookup.Provider provider) {
            // Warm oceans are shallow enough for the island's floor check.
            tag(HAS_TROPICAL_ISLAND).add(Biomes.WARM_OCEAN);
        }
    }
}
