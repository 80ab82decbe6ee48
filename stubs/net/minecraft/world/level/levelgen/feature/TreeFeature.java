// Stand-in for Minecraft's TreeFeature: grows a tree through its trunk placer, foliage placer and decorators; not the game.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class TreeFeature extends Feature<TreeConfiguration> {
    // update neighbours, send to clients, skip neighbour shape updates
    private static final int FLAGS = 19;
    private static final int MAX_DISTANCE = 7;

    public TreeFeature(Codec<TreeConfiguration> codec) {
        super(codec);
    }

    public static boolean validTreePos(LevelSimulatedReader level, BlockPos pos) {
        return level.isStateAtPosition(pos, s -> s.isAir() || s.is(BlockTags.REPLACEABLE_BY_TREES));
    }

    @Override
    public boolean place(FeaturePlaceContext<TreeConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos pos = context.origin();
        TreeConfiguration config = context.config();
        Set<BlockPos> trunk = new HashSet<>();
        Set<BlockPos> foliage = new HashSet<>();
        Set<BlockPos> decor = new HashSet<>();
        BiConsumer<BlockPos, BlockState> trunkSetter = (p, s) -> {
            trunk.add(p.immutable());
            level.setBlock(p, s, FLAGS);
        };
        FoliagePlacer.FoliageSetter foliageSetter = new FoliagePlacer.FoliageSetter() {
            @Override
            public void set(BlockPos p, BlockState s) {
                foliage.add(p.immutable());
                level.setBlock(p, s, FLAGS);
            }

            @Override
            public boolean isSet(BlockPos p) {
                return foliage.contains(p);
            }
        };
        BiConsumer<BlockPos, BlockState> decorSetter = (p, s) -> {
            decor.add(p.immutable());
            level.setBlock(p, s, FLAGS);
        };

        int height = config.trunkPlacer.getTreeHeight(random);
        int foliageHeight = config.foliagePlacer.foliageHeight(random, height, config);
        int foliageRadius = config.foliagePlacer.foliageRadius(random, height - foliageHeight);
        if (pos.getY() < level.getMinBuildHeight() + 1 || pos.getY() + height + 1 > level.getMaxBuildHeight()) {
            return false;
        }
        // This stub never consults config.rootPlacer, so the trunk always starts at the origin and
        // no roots are placed. In Minecraft, a root placer can move the trunk origin and place
        // roots first.
        var clipped = config.minimumSize.minClippedHeight();
        int free = freeHeight(level, height, pos, config);
        if (free < height && (clipped.isEmpty() || free < clipped.getAsInt())) {
            return false;
        }
        List<FoliagePlacer.FoliageAttachment> attachments =
                config.trunkPlacer.placeTrunk(level, trunkSetter, random, free, pos, config);
        for (FoliagePlacer.FoliageAttachment a : attachments) {
            config.foliagePlacer.createFoliage(level, foliageSetter, random, config, free, a, foliageHeight, foliageRadius);
        }
        if (trunk.isEmpty() && foliage.isEmpty()) {
            return false;
        }
        if (!config.decorators.isEmpty()) {
            TreeDecorator.Context decoratorContext =
                    new TreeDecorator.Context(level, decorSetter, random, trunk, foliage, Set.of());
            config.decorators.forEach(d -> d.place(decoratorContext));
        }
        List<BlockPos> all = new ArrayList<>(trunk);
        all.addAll(foliage);
        all.addAll(decor);
        // This stub stops after fixing leaf distances. Minecraft's TreeFeature also updates block
        // shapes along the edge of the box.
        BoundingBox.encapsulatingPositions(all).ifPresent(box -> updateLeaves(level, box, trunk, decor));
        return true;
    }

    // Free layers above the base: two below the first blocked layer, or the full height.
    private static int freeHeight(WorldGenLevel level, int height, BlockPos base, TreeConfiguration config) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dy = 0; dy <= height + 1; dy++) {
            int size = config.minimumSize.getSizeAtHeight(height, dy);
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
        return height;
    }

    // Leaf distances inside the box around the placed blocks, walked in buckets of distance from the logs (0, never
    // rewritten) outward: a reached leaf gets its bucket's distance; a leaf or log beside it not walked yet (decorations
    // count as walked) goes to the lower of its own distance and one more, and the walk steps back to that bucket.
    private static void updateLeaves(WorldGenLevel level, BoundingBox box, Set<BlockPos> logs, Set<BlockPos> decor) {
        Set<BlockPos> walked = new HashSet<>(decor);
        List<Set<BlockPos>> work = new ArrayList<>();
        for (int i = 0; i < MAX_DISTANCE; i++) {
            work.add(new HashSet<>());
        }
        work.get(0).addAll(logs);
        int index = 0;
        while (index < MAX_DISTANCE) {
            if (work.get(index).isEmpty()) {
                index++;
                continue;
            }
            Iterator<BlockPos> it = work.get(index).iterator();
            BlockPos pos = it.next();
            it.remove();
            if (!box.isInside(pos)) {
                continue;
            }
            if (index != 0) {
                level.setBlock(pos, level.getBlockState(pos).setValue(BlockStateProperties.DISTANCE, index), FLAGS);
            }
            walked.add(pos);
            for (Direction dir : Direction.values()) {
                BlockPos n = pos.relative(dir);
                OptionalInt d = box.isInside(n) && !walked.contains(n)
                        ? LeavesBlock.getOptionalDistanceAt(level.getBlockState(n)) : OptionalInt.empty();
                int next = d.isPresent() ? Math.min(d.getAsInt(), index + 1) : MAX_DISTANCE;
                if (next < MAX_DISTANCE) {
                    work.get(next).add(n);
                    index = Math.min(index, next);
                }
            }
        }
    }
}
