/*
 * Creates one deferred register for each of five worldgen registries, and each register holds one
 * entry in the "tiki" namespace. The palm's trunk placer, frond placer and coconut decorator types
 * wrap their classes' codecs, so data that names these ids decodes into those classes. The island
 * structure type and piece type are registered the same way. register(bus) attaches all five
 * registers to the given bus, and that step has to run before any holder here can be read.
 */
package de.pelderix.tiki.world;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The world generation types the palm and island data names: the palm's trunk placer, frond placer
 * and coconut decorator, the island structure and its piece.
 */
public final class ModWorldgen {

    private ModWorldgen() {
    }

    /**
     * The ids come out as tiki:palm_trunk_placer and so on, the same ids that Tiki.id builds for
     * them.
     */
    public static final DeferredRegister<TrunkPlacerType<?>> TRUNK_PLACERS =
            DeferredRegister.create(Registries.TRUNK_PLACER_TYPE, "tiki");
    /**
     * Configured tree data naming this placer type is decoded with PalmTrunkPlacer.CODEC.
     */
    public static final DeferredHolder<TrunkPlacerType<?>, TrunkPlacerType<PalmTrunkPlacer>> PALM_TRUNK_PLACER =
            TRUNK_PLACERS.register("palm_trunk_placer", () -> new TrunkPlacerType<>(PalmTrunkPlacer.CODEC));

    public static final DeferredRegister<FoliagePlacerType<?>> FOLIAGE_PLACERS =
            DeferredRegister.create(Registries.FOLIAGE_PLACER_TYPE, "tiki");
    public static final DeferredHolder<FoliagePlacerType<?>, FoliagePlacerType<PalmFrondPlacer>> PALM_FROND_PLACER =
            FOLIAGE_PLACERS.register("palm_frond_placer", () -> new FoliagePlacerType<>(PalmFrondPlacer.CODEC));

    public static final DeferredRegister<TreeDecoratorType<?>> TREE_DECORATORS =
            DeferredRegister.create(Registries.TREE_DECORATOR_TYPE, "tiki");
    public static final DeferredHolder<TreeDecoratorType<?>, TreeDecoratorType<PalmCoconutsDecorator>> PALM_COCONUTS =
            TREE_DECORATORS.register("palm_coconuts", () -> new TreeDecoratorType<>(PalmCoconutsDecorator.CODEC));

    /**
     * The outer lambda is the register's supplier; the inner one implements StructureType, whose
     * single method returns the codec.
     */
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "tiki");
    /** A structure type is only its codec. */
    public static final DeferredHolder<StructureType<?>, StructureType<TropicalIslandStructure>> TROPICAL_ISLAND =
            STRUCTURE_TYPES.register("tropical_island", () -> () -> TropicalIslandStructure.CODEC);

    /**
     * The cast picks the piece type that builds a TropicalIslandPiece from the saved tag only.
     */
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "tiki");
    /**
     * Saved island pieces are read back from their tag alone, so chunks written earlier load
     * without any other context.
     */
    public static final DeferredHolder<StructurePieceType, StructurePieceType> TROPICAL_ISLAND_PIECE =
            STRUCTURE_PIECES.register("tropical_island",
                    () -> (StructurePieceType.ContextlessType) TropicalIslandPiece::new);

    /**
     * Each deferred register adds its own listener, so a register left out here would leave its
     * holders unbound and any get() on them would fail.
     */
    public static void register(IEventBus bus) {
        TRUNK_PLACERS.register(bus);
        FOLIAGE_PLACERS.register(bus);
        TREE_DECORATORS.register(bus);
        STRUCTURE_TYPES.register(bus);
        STRUCTURE_PIECES.register(bus);
    }
}
