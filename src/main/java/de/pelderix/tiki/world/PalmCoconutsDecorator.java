package de.pelderix.tiki.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;

// Hangs fruit under the ring of wood that PalmTrunkPlacer puts below the crown.
public class PalmCoconutsDecorator extends TreeDecorator {

    /**
     * "fruit" is the hanging block; the coconut when absent, as in data written before the dark
     * palm. A block without the hanging property can't hang and is refused.
     */
    public static final MapCodec<PalmCoconutsDecorator> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.floatRange(0.0F, 1.0F).fieldOf("probability").forGetter(d -> d.probability),
            Codec.intRange(1, 4).fieldOf("max").forGetter(d -> d.max),
            BuiltInRegistries.BLOCK.byNameCodec()
                    .validate(b -> b.defaultBlockState().hasProperty(CoconutBlock.HANGING)
                            ? DataResult.success(b)
                            : DataResult.error(() -> BuiltInRegistries.BLOCK.getKey(b) + " can't hang from a palm"))
                    .optionalFieldOf("fruit").forGetter(d -> Optional.ofNullable(d.fruit)))
            .apply(i, (probability, max, fruit) -> new PalmCoconutsDecorator(probability, max, fruit.orElse(null))));

    /** The chance that a tree bears at all. */
    private final float probability;
    /** Most fruit on one tree; the ring has four places. */
    private final int max;
    /**
     * Null stands for the coconut. It is looked up only in place(), not when the decorator is
     * built.
     */
    private final Block fruit;

    /**
     * There are no range checks here; only the codec holds probability to 0..1 and max to 1..4.
     * max must be at least 1, because nextInt(0) throws.
     */
    public PalmCoconutsDecorator(float probability, int max, Block fruit) {
        this.probability = probability;
        this.max = max;
        this.fruit = fruit;
    }

    @Override
    protected TreeDecoratorType<?> type() {
        return ModWorldgen.PALM_COCONUTS.get();
    }

    @Override
    public void place(Context context) {
        RandomSource random = context.random();
        // Only the context's random is drawn, so the same tree always bears the same fruit.
        if (random.nextFloat() >= probability) {
            return;
        }

        List<BlockPos> logs = context.logs();
        // A tree with no logs bears nothing.
        if (logs.isEmpty()) {
            return;
        }
        // The ring sits on the top layer of the trunk. The top log itself stands on the knee log,
        // so only the ring blocks have air below them.
        int top = logs.get(logs.size() - 1).getY();
        List<BlockPos> spots = new ArrayList<>();
        for (BlockPos log : logs) {
            if (log.getY() == top && context.isAir(log.below())) {
                spots.add(log.below());
            }
        }
        // The log list keeps set order within a layer; sorting makes the draw below independent
        // of it.
        spots.sort(Comparator.comparingInt(BlockPos::getX).thenComparingInt(BlockPos::getZ));

        Block block = fruit != null ? fruit : ModRegistry.COCONUT_BLOCK.get();
        // With max 3 the draw gives 1 to 3. If only two ring spots have air below, the count is 2.
        int count = Math.min(spots.size(), 1 + random.nextInt(max));
        for (int n = 0; n < count; n++) {
            // Each drawn spot is removed from the list, so two fruit never land on the same block.
            BlockPos spot = spots.remove(random.nextInt(spots.size()));
            // setValue throws for a block without HANGING. The codec refuses such blocks, but the
            // constructor does not.
            context.setBlock(spot, block.defaultBlockState().setValue(CoconutBlock.HANGING, true));
        }
    }
}
