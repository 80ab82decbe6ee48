// Stand-in for Minecraft's TreeDecorator: adds blocks around a grown tree; not the game.
package net.minecraft.world.level.levelgen.feature.treedecorators;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TreeDecorator {
    public static final Codec<TreeDecorator> CODEC = Codec.lazyInitialized(() -> BuiltInRegistries.TREE_DECORATOR_TYPE.byNameCodec()
            .dispatch("type", TreeDecorator::type, t -> t.codec()));

    protected abstract TreeDecoratorType<?> type();

    public abstract void place(Context context);

    public static final class Context {
        private final LevelSimulatedReader level;
        private final BiConsumer<BlockPos, BlockState> decorationSetter;
        private final RandomSource random;
        private final List<BlockPos> logs;

        // The trunk positions are handed on as a list sorted bottom-up by height.
        public Context(LevelSimulatedReader level, BiConsumer<BlockPos, BlockState> decorationSetter,
                RandomSource random, Set<BlockPos> trunkPositions, Set<BlockPos> foliagePositions,
                Set<BlockPos> rootPositions) {
            this.level = level;
            this.decorationSetter = decorationSetter;
            this.random = random;
            // This stub drops foliagePositions and rootPositions, so decorators get no leaves() or
            // roots(), which Minecraft's Context provides.
            this.logs = sorted(trunkPositions);
        }

        private static List<BlockPos> sorted(Set<BlockPos> positions) {
            List<BlockPos> list = new ArrayList<>(positions);
            list.sort(Comparator.comparingInt(BlockPos::getY));
            return list;
        }

        public void setBlock(BlockPos pos, BlockState state) {
            decorationSetter.accept(pos, state);
        }

        public boolean isAir(BlockPos pos) {
            return level.isStateAtPosition(pos, BlockState::isAir);
        }

        public RandomSource random() {
            return random;
        }

        public List<BlockPos> logs() {
            return logs;
        }
    }
}
