/*
 * Places a trunk by probing each PalmShape direction for water near the base and letting PalmShape
 * turn those distances and a random seed into a lean. It then sets the logs and the crown position
 * PalmShape computes. A single foliage attachment at the crown hands over to the foliage placer.
 * The codec rejects height settings whose largest possible trunk, base plus both random parts,
 * exceeds PalmShape.MAX_HEIGHT, so a config that could grow past an island's box fails to load.
 */
package de.pelderix.tiki.world;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.tiki.logic.PalmShape;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacer;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;

// Places a leaning palm trunk, bent by nearby water, with a ring of wood below the crown.
public class PalmTrunkPlacer extends TrunkPlacer {

    // "crown" is the block for the ring under the crown; palm wood when absent
    public static final MapCodec<PalmTrunkPlacer> CODEC = RecordCodecBuilder.<PalmTrunkPlacer>mapCodec(i ->
            trunkPlacerParts(i)
                    .and(BuiltInRegistries.BLOCK.byNameCodec().optionalFieldOf("crown")
                            .forGetter(t -> Optional.ofNullable(t.crown)))
                    .apply(i, (baseHeight, heightRandA, heightRandB, crown) -> new PalmTrunkPlacer(
                            baseHeight, heightRandA, heightRandB, crown.orElse(null))))
            .validate(t -> t.baseHeight + t.heightRandA + t.heightRandB <= PalmShape.MAX_HEIGHT
                    ? DataResult.success(t)
                    : DataResult.error(() -> "a palm trunk can grow to "
                            + (t.baseHeight + t.heightRandA + t.heightRandB) + " logs; at most "
                            + PalmShape.MAX_HEIGHT + " fit an island's box"));

    /**
     * Null means the ring uses palm wood, looked up when the trunk is placed; encoding then omits
     * the field.
     */
    private final Block crown;

    /**
     * Builds a placer whose ring uses palm wood.
     */
    public PalmTrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        this(baseHeight, heightRandA, heightRandB, null);
    }

    public PalmTrunkPlacer(int baseHeight, int heightRandA, int heightRandB, Block crown) {
        super(baseHeight, heightRandA, heightRandB);
        this.crown = crown;
    }

    @Override
    protected TrunkPlacerType<?> type() {
        return ModWorldgen.PALM_TRUNK_PLACER.get();
    }

    @Override
    public List<FoliagePlacer.FoliageAttachment> placeTrunk(LevelSimulatedReader level,
            BiConsumer<BlockPos, BlockState> blockSetter, RandomSource random, int freeTreeHeight,
            BlockPos pos, TreeConfiguration config) {
        // maxFreeTreeHeight returns negative values when space is blocked at the base, so the
        // clamp keeps the height handed to PalmShape positive.
        freeTreeHeight = Math.max(1, freeTreeHeight);

        // The block under the base goes through the shared dirt rule before any log is set.
        setDirtAt(level, blockSetter, random, pos.below(), config);

        // A single draw fixes the lean, so the same random state and the same water around the
        // base give the same trunk.
        long seed = random.nextLong();
        PalmShape.Lean lean = PalmShape.lean(seed, freeTreeHeight, waterDistances(level, pos));

        for (PalmShape.Offset3D log : PalmShape.trunkLogs(freeTreeHeight, lean)) {
            placeLog(level, blockSetter, random, pos.offset(log.dx(), log.dy(), log.dz()), config);
        }

        // The crown offset comes from the same height and lean as the logs.
        PalmShape.Offset3D off = PalmShape.crown(freeTreeHeight, lean);
        BlockPos crownPos = pos.offset(off.dx(), off.dy(), off.dz());
        BlockPos stem = crownPos.below();

        // Ring of wood on the four horizontal sides just below the crown
        Block wood = crown != null ? crown : ModRegistry.PALM_WOOD.get();
        BlockState stump = wood.defaultBlockState();
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos ring = stem.relative(d);
            // Ring blocks are set only where the tree may replace the block. They go through
            // blockSetter directly rather than placeLog, so PalmGrower counts them as trunk.
            if (TreeFeature.validTreePos(level, ring)) {
                blockSetter.accept(ring, stump);
            }
        }

        // The attachment has radius offset 0 and no double trunk; PalmFrondPlacer lifts it by its
        // own offset and lays leaves from the block below.
        return List.of(new FoliagePlacer.FoliageAttachment(crownPos, 0, false));
    }

    // For each direction, the nearest step (1..4) with water 1..3 blocks below the base level
    static int[] waterDistances(LevelSimulatedReader level, BlockPos base) {
        // Entries follow the order of PalmShape.DIRECTIONS.
        var out = new int[PalmShape.DIRECTIONS.size()];
        var cursor = new BlockPos.MutableBlockPos();

        for (int i = 0; i < out.length; i++) {
            PalmShape.Offset2D d = PalmShape.DIRECTIONS.get(i);

            // The search steps outward first and downward second, and the labelled break leaves
            // both loops on the first hit, so the nearest step wins. For example, water two steps
            // out and three blocks down gives 2 for that direction, even if water lies one block
            // down farther out.
            search:
            for (int step = 1; step <= PalmShape.WATER_PROBE; step++) {
                for (int dy = 1; dy <= 3; dy++) {
                    cursor.set(base.getX() + d.dx() * step, base.getY() - dy, base.getZ() + d.dz() * step);
                    if (level.isFluidAtPosition(cursor, f -> f.is(FluidTags.WATER))) {
                        out[i] = step;
                        break search;
                    }
                }
            }
            // no water in this direction leaves the entry at zero
        }

        return out;
    }
}
