/*
 * Builds a tree straight into the level. It checks build limits and free space, runs the
 * configured trunk placer, runs the foliage placer on each returned attachment, and then runs any
 * decorators. Every block is written immediately, and trunk, foliage and decoration positions are
 * collected in separate sets. Those sets then bound a box in which updateLeaves recalculates leaf
 * distances outward from the trunk, so leaves touching the new logs get matching distance values.
 * grow refuses configurations that use a root placer.
 */
package de.pelderix.tiki.world;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.shapes.BitSetDiscreteVoxelShape;
import net.minecraft.world.phys.shapes.DiscreteVoxelShape;

// Grows a tree from a TreeConfiguration directly into the level and then recomputes the
// leaf distances of the placed blocks.
public final class PalmGrower {

    // Leaves at this distance or beyond count as unsupported
    private static final int MAX_DISTANCE = 7;

    private static final int FLAGS = 19;

    private PalmGrower() {
    }

    /**
     * grow throws for any configuration this returns false for, so callers can test first.
     */
    public static boolean supports(TreeConfiguration config) {
        return config.rootPlacer.isEmpty();
    }

    public static boolean grow(WorldGenLevel level, TreeConfiguration config, RandomSource random, BlockPos pos) {
        if (!supports(config)) {
            throw new IllegalArgumentException("root placers are not supported");
        }

        // Positions are copied with immutable() because placers may pass a reused mutable
        // position.
        var trunk = new HashSet<BlockPos>();
        var foliage = new HashSet<BlockPos>();
        var decor = new HashSet<BlockPos>();

        BiConsumer<BlockPos, BlockState> placeTrunk = (p, s) -> {
            trunk.add(p.immutable());
            level.setBlock(p, s, FLAGS);
        };
        var setFoliage = new FoliagePlacer.FoliageSetter() {
            @Override
            public void set(BlockPos p, BlockState s) {
                foliage.add(p.immutable());
                level.setBlock(p, s, FLAGS);
            }

            @Override
            public boolean isSet(BlockPos p) {
                // Only leaves placed during this grow count as set; leaves already in the level do
                // not.
                return foliage.contains(p);
            }
        };
        BiConsumer<BlockPos, BlockState> placeDecor = (p, s) -> {
            decor.add(p.immutable());
            level.setBlock(p, s, FLAGS);
        };

        int height = config.trunkPlacer.getTreeHeight(random);
        int foliageHeight = config.foliagePlacer.foliageHeight(random, height, config);
        int foliageRadius = config.foliagePlacer.foliageRadius(random, height - foliageHeight);

        // Rejects bases on the lowest build layer and trees whose trunk plus one block would pass
        // the top. For example, with a maximum of 320, a base at y 310 with height 9 gives 320 and
        // passes, while height 10 gives 321 and fails.
        if (pos.getY() < level.getMinBuildHeight() + 1 || pos.getY() + height + 1 > level.getMaxBuildHeight()) {
            return false;
        }

        var range = config.minimumSize.minClippedHeight();
        int free = maxFreeTreeHeight(level, height, pos, config);
        // An obstructed tree survives only through minimum-size clipping: it continues when the
        // free height reaches the clipped height, and the trunk is then placed with the shorter
        // free height instead of the sampled one.
        if (free < height && (range.isEmpty() || free < range.getAsInt())) {
            return false;
        }

        List<FoliagePlacer.FoliageAttachment> structure =
                config.trunkPlacer.placeTrunk(level, placeTrunk, random, free, pos, config);
        structure.forEach(a -> config.foliagePlacer.createFoliage(
                level, setFoliage, random, config, free, a, foliageHeight, foliageRadius));

        if (trunk.isEmpty() && foliage.isEmpty()) {
            return false;
        }

        if (!config.decorators.isEmpty()) {
            // Decorators receive the trunk and foliage positions and an empty root set, and their
            // own blocks are collected in decor.
            var context = new TreeDecorator.Context(level, placeDecor, random, trunk, foliage, Set.of());
            config.decorators.forEach(d -> d.place(context));
        }

        var all = new ArrayList<BlockPos>(trunk);
        all.addAll(foliage);
        all.addAll(decor);

        // The box spans all three sets, and the check above ensures it is present.
        BoundingBox.encapsulatingPositions(all).ifPresent(b -> updateLeaves(level, b, trunk, decor));

        return true;
    }

    /**
     * Scans layers from the base to one above the trunk, each a square whose half-width comes from
     * the minimum-size rule at that layer. The first blocked position, or a vine when vines are
     * not ignored, ends the scan and returns its layer minus two. A block at dy 5 gives 3 and a
     * block at dy 0 gives -2, while a clear column returns the full trunk height.
     */
    static int maxFreeTreeHeight(WorldGenLevel level, int trunkHeight, BlockPos base, TreeConfiguration config) {
        var cursor = new BlockPos.MutableBlockPos();

        for (int dy = 0; dy <= trunkHeight + 1; dy++) {
            int size = config.minimumSize.getSizeAtHeight(trunkHeight, dy);

            for (int dx = -size; dx <= size; dx++) {
                for (int dz = -size; dz <= size; dz++) {
                    cursor.setWithOffset(base, dx, dy, dz);

                    if (!config.trunkPlacer.isFree(level, cursor)
                            || !config.ignoreVines && level.isStateAtPosition(cursor, s -> s.is(Blocks.VINE))) {
                        return dy - 2;
                    }
                }
            }
        }

        return trunkHeight;
    }

    // Breadth-first walk outward from the logs, writing each reached leaf's distance
    static void updateLeaves(WorldGenLevel level, BoundingBox box, Set<BlockPos> logs, Set<BlockPos> decorations) {
        // Decoration positions start out filled, so the walk never enters them; coordinates in the
        // shape are relative to the box's minimum corner.
        var full = new BitSetDiscreteVoxelShape(box.getXSpan(), box.getYSpan(), box.getZSpan());
        for (var p : decorations) {
            if (box.isInside(p)) {
                full.fill(p.getX() - box.minX(), p.getY() - box.minY(), p.getZ() - box.minZ());
            }
        }
        // There is one bucket for each distance 0..6, and logs seed bucket 0; the lowest non-empty
        // bucket is always processed next.
        var work = new ArrayList<Set<BlockPos>>();
        for (int i = 0; i < MAX_DISTANCE; i++) {
            work.add(new HashSet<>());
        }
        work.get(0).addAll(logs);

        var neighbor = new BlockPos.MutableBlockPos();
        int index = 0;
        while (index < MAX_DISTANCE) {
            if (work.get(index).isEmpty()) {
                index++;
                continue;
            }

            var it = work.get(index).iterator();
            var pos = it.next();
            it.remove();

            if (!box.isInside(pos)) {
                continue;
            }

            // Bucket 0 holds the logs themselves, which keep their existing state.
            if (index != 0) {
                BlockState state = level.getBlockState(pos);
                level.setBlock(pos, state.setValue(BlockStateProperties.DISTANCE, index), FLAGS);
            }

            full.fill(pos.getX() - box.minX(), pos.getY() - box.minY(), pos.getZ() - box.minZ());

            for (var dir : Direction.values()) {
                neighbor.setWithOffset(pos, dir);
                if (!box.isInside(neighbor)
                        || full.isFull(neighbor.getX() - box.minX(), neighbor.getY() - box.minY(), neighbor.getZ() - box.minZ())) {
                    continue;
                }

                // Neighbours without a distance value, such as air or stone, end the walk in that
                // direction.
                OptionalInt d = LeavesBlock.getOptionalDistanceAt(level.getBlockState(neighbor));
                if (d.isEmpty()) {
                    continue;
                }

                // A neighbour keeps a shorter stored distance; otherwise it gets one more than the
                // current one. For example, a leaf stored at 7 next to a log at index 0 gets 1.
                // Values reaching 7 are not queued, so those leaves keep what they had.
                int next = Math.min(d.getAsInt(), index + 1);
                if (next < MAX_DISTANCE) {
                    work.get(next).add(neighbor.immutable());
                    // Moving index back makes a newly filled lower bucket run before any higher
                    // ones.
                    index = Math.min(index, next);
                }
            }
        }
    }
}
