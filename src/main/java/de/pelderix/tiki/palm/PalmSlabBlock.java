/*
 * Vanilla slab behaviour with a registry codec, plus fire hooks that make the slab burnable on
 * every face, catching at 20 and spreading at 5, the same pair the palm planks return.
 */
package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Palm slabs: vanilla slabs that burn like the planks. */
public class PalmSlabBlock extends SlabBlock {
    /**
     * The constructor takes only properties, so simpleCodec can build the codec from them alone.
     */
    public static final MapCodec<PalmSlabBlock> CODEC = simpleCodec(PalmSlabBlock::new);

    public PalmSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends SlabBlock> codec() {
        return CODEC;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Cut from planks, so it burns like them.
        return 20;
    }

    /**
     * Spread speed 5 matches every palm wood block; only how quickly each one catches differs.
     */
    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 5;
    }
}
