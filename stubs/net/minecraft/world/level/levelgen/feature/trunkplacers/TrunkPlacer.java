// Stand-in for Minecraft's TrunkPlacer: heights from base + two random parts, logs into free spots; not the game.
package net.minecraft.world.level.levelgen.feature.trunkplacers;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.TreeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;

public abstract class TrunkPlacer {
    public static final Codec<TrunkPlacer> CODEC = Codec.lazyInitialized(() -> BuiltInRegistries.TRUNK_PLACER_TYPE.byNameCodec()
            .dispatch("type", TrunkPlacer::type, t -> t.codec()));

    protected final int baseHeight;
    protected final int heightRandA;
    protected final int heightRandB;

    protected static <P extends TrunkPlacer> Products.P3<RecordCodecBuilder.Mu<P>, Integer, Integer, Integer> trunkPlacerParts(
            RecordCodecBuilder.Instance<P> instance) {
        return instance.group(
                Codec.intRange(0, 32).fieldOf("base_height").forGetter(p -> p.baseHeight),
                Codec.intRange(0, 24).fieldOf("height_rand_a").forGetter(p -> p.heightRandA),
                Codec.intRange(0, 24).fieldOf("height_rand_b").forGetter(p -> p.heightRandB));
    }

    public TrunkPlacer(int baseHeight, int heightRandA, int heightRandB) {
        this.baseHeight = baseHeight;
        this.heightRandA = heightRandA;
        this.heightRandB = heightRandB;
    }

    protected abstract TrunkPlacerType<?> type();

    public abstract List<FoliagePlacer.FoliageAttachment> placeTrunk(LevelSimulatedReader level,
            BiConsumer<BlockPos, BlockState> blockSetter, RandomSource random, int freeTreeHeight,
            BlockPos pos, TreeConfiguration config);

    public int getTreeHeight(RandomSource random) {
        return baseHeight + random.nextInt(heightRandA + 1) + random.nextInt(heightRandB + 1);
    }

    // The ground under the trunk becomes the dirt provider's block unless it is dirt already (grass and
    // mycelium count as not dirt) or dirt is forced.
    protected static void setDirtAt(LevelSimulatedReader level, BiConsumer<BlockPos, BlockState> blockSetter,
            RandomSource random, BlockPos pos, TreeConfiguration config) {
        boolean dirt = level.isStateAtPosition(pos,
                s -> s.is(BlockTags.DIRT) && !s.is(Blocks.GRASS_BLOCK) && !s.is(Blocks.MYCELIUM));
        if (config.forceDirt || !dirt) {
            blockSetter.accept(pos, config.dirtProvider.getState(random, pos));
        }
    }

    /**
     * This stub has only the plain placeLog. Minecraft also has an overload that takes a function
     * to adjust the state before it is set.
     */
    protected boolean placeLog(LevelSimulatedReader level, BiConsumer<BlockPos, BlockState> blockSetter,
            RandomSource random, BlockPos pos, TreeConfiguration config) {
        if (!validTreePos(level, pos)) {
            return false;
        }
        blockSetter.accept(pos, config.trunkProvider.getState(random, pos));
        return true;
    }

    protected boolean validTreePos(LevelSimulatedReader level, BlockPos pos) {
        return TreeFeature.validTreePos(level, pos);
    }

    public boolean isFree(LevelSimulatedReader level, BlockPos pos) {
        return validTreePos(level, pos) || level.isStateAtPosition(pos, s -> s.is(BlockTags.LOGS));
    }
}
