/*
 * Defines thatch stairs that take their look from a given base state and use the same fire values
 * as ThatchBlock.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** thatch stairs; they burn as a thatch block does. */
public class ThatchStairsBlock extends StairBlock {
    /**
     * The codec encodes the base state, read back through the inherited baseState field, next to
     * the block properties, and decoding hands both to the two-argument constructor.
     */
    public static final MapCodec<ThatchStairsBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            BlockState.CODEC.fieldOf("base_state").forGetter(b -> b.baseState),
            propertiesCodec()
    ).apply(i, ThatchStairsBlock::new));

    public ThatchStairsBlock(BlockState base, BlockBehaviour.Properties properties) {
        super(base, properties);
    }

    @Override
    public MapCodec<? extends StairBlock> codec() {
        return CODEC;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The same 60 as ThatchBlock, whatever the stair shape or facing.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The same spread speed 20 as ThatchBlock.
        return 20;
    }
}
