package de.pelderix.tiki.world;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.logic.PalmShape;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.featuresize.TwoLayersFeatureSize;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.BlockPredicateFilter;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.material.Fluids;

/**
 * The palm trees as configured features, and the beach palm that vanilla beaches grow through
 * IslandWorldgen.ADD_BEACH_PALMS.
 */
public final class PalmFeatures {

    private PalmFeatures() {
    }

    public static final ResourceKey<ConfiguredFeature<?, ?>> PALM =
            ResourceKey.create(Registries.CONFIGURED_FEATURE, Tiki.id("palm"));
    public static final ResourceKey<ConfiguredFeature<?, ?>> DARK_PALM =
            ResourceKey.create(Registries.CONFIGURED_FEATURE, Tiki.id("dark_palm"));
    public static final ResourceKey<PlacedFeature> BEACH_PALM_PLACED =
            ResourceKey.create(Registries.PLACED_FEATURE, Tiki.id("beach_palm"));

    /** One palm in this many chunks is tried on a beach. */
    private static final int BEACH_RARITY = 4;
    /** The chance that a palm bears fruit at all, and the most it bears. */
    private static final float FRUIT_CHANCE = 0.7F;
    /**
     * Has to stay within the decorator codec's 1 to 4, or the feature data can't be read back.
     */
    private static final int MAX_FRUIT = 3;

    /**
     * Blocks are fetched with get() during bootstrap, so they must already be registered by then.
     */
    public static void configured(BootstrapContext<ConfiguredFeature<?, ?>> context) {
        // The coconut palm's crown ring is palm wood, the trunk placer's default.
        context.register(PALM, new ConfiguredFeature<>(Feature.TREE, palm(ModRegistry.PALM_LOG.get(),
                new PalmTrunkPlacer(PalmShape.MIN_HEIGHT, PalmShape.MAX_HEIGHT - PalmShape.MIN_HEIGHT, 0),
                ModRegistry.COCONUT_BLOCK.get())));
        // The dark palm uses its own wood all through, so none of the coconut palm shows.
        context.register(DARK_PALM, new ConfiguredFeature<>(Feature.TREE, palm(ModRegistry.DARK_PALM_LOG.get(),
                new PalmTrunkPlacer(PalmShape.MIN_HEIGHT, PalmShape.MAX_HEIGHT - PalmShape.MIN_HEIGHT, 0,
                        ModRegistry.DARK_PALM_WOOD.get()),
                ModRegistry.DARK_PALM_NUT.get())));
    }

    /**
     * A palm has no root placer, so PalmGrower can grow it too. The dirt provider is sand, so the
     * sand under the trunk stays sand.
     */
    private static TreeConfiguration palm(Block log, PalmTrunkPlacer trunk, Block fruit) {
        // TwoLayersFeatureSize(1, 0, 1) needs no free width beside the trunk below height 1, and
        // one free block on each side above it. Each palm type gets its own decorator, which
        // carries its fruit.
        return new TreeConfiguration.TreeConfigurationBuilder(
                BlockStateProvider.simple(log),
                trunk,
                BlockStateProvider.simple(ModRegistry.PALM_LEAVES.get()),
                new PalmFrondPlacer(ConstantInt.of(4), ConstantInt.of(0), ConstantInt.of(5)),
                new TwoLayersFeatureSize(1, 0, 1))
                .dirt(BlockStateProvider.simple(Blocks.SAND))
                .decorators(List.of(new PalmCoconutsDecorator(FRUIT_CHANCE, MAX_FRUIT, fruit)))
                .build();
    }

    public static void placed(BootstrapContext<PlacedFeature> context) {
        // Only the coconut palm grows on beaches; the dark palm has no placed feature here.
        var palm = context.lookup(Registries.CONFIGURED_FEATURE).getOrThrow(PALM);
        // About one try in BEACH_RARITY chunks, on the surface, kept only where beachPalmSpot holds.
        context.register(BEACH_PALM_PLACED, new PlacedFeature(palm, List.of(
                RarityFilter.onAverageOnceEvery(BEACH_RARITY),
                InSquarePlacement.spread(),
                HeightmapPlacement.onHeightmap(Heightmap.Types.WORLD_SURFACE_WG),
                BlockPredicateFilter.forPredicate(beachPalmSpot()),
                BiomeFilter.biome())));
    }

    /**
     * On sand, with water where the trunk placer looks for it: up to PalmShape.WATER_PROBE blocks
     * out along the four directions and one to three blocks down, so a beach palm leans over the
     * water.
     */
    public static BlockPredicate beachPalmSpot() {
        List<BlockPredicate> water = new ArrayList<>();
        for (PalmShape.Offset2D d : PalmShape.DIRECTIONS) {
            for (int step = 1; step <= PalmShape.WATER_PROBE; step++) {
                // Offsets are relative to the spot above the sand. dy 1 is the sand's own layer,
                // so water lying level with the sand counts.
                for (int dy = 1; dy <= 3; dy++) {
                    water.add(BlockPredicate.matchesFluids(
                            new Vec3i(d.dx() * step, -dy, d.dz() * step), Fluids.WATER));
                }
            }
        }
        // The block below the spot must be sand, which is the block the trunk stands on.
        return BlockPredicate.allOf(
                BlockPredicate.matchesTag(Direction.DOWN.getNormal(), BlockTags.SAND),
                BlockPredicate.anyOf(water));
    }
}
