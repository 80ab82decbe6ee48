package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** a block of dried palm thatch; it catches fire easily and burns fast. */
public class ThatchBlock extends Block {
    /**
     * Built from the properties alone, since the block keeps no other settings of its own.
     */
    public static final MapCodec<ThatchBlock> CODEC = simpleCodec(ThatchBlock::new);

    public ThatchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Flammable from every side, whatever the state.
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // As high as a flower's, so thatch catches sooner than wood.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Spread speed 20. The slab and stairs repeat both this and the 60 above, so change all
        // three together to keep thatch burning alike.
        return 20;
    }
}
