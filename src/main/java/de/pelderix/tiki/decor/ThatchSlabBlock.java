/*
 * Defines a thatch slab that reports itself flammable and uses the same fire values as
 * ThatchBlock, while SlabBlock supplies the half and double-slab placement.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** a thatch slab; it burns as a thatch block does. */
public class ThatchSlabBlock extends SlabBlock {
    public static final MapCodec<ThatchSlabBlock> CODEC = simpleCodec(ThatchSlabBlock::new);

    public ThatchSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends SlabBlock> codec() {
        return CODEC;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The state, position and direction are ignored, so every side of every slab state counts
        // as flammable.
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // This is the same 60 that ThatchBlock gives, so a slab and a full block catch alike.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 20;
    }
}
