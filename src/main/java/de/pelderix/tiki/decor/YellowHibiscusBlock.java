/*
 * A small flower block that keeps its parent bush's placement and survival rules, gives every
 * state one narrow outline, and reports fixed fire values.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** a yellow hibiscus flower; it grows on dirt, fits in a flower pot and burns like a flower. */
public class YellowHibiscusBlock extends BushBlock {
    /**
     * simpleCodec rebuilds the block from its properties alone, and codec() returns this one
     * instance.
     */
    public static final MapCodec<YellowHibiscusBlock> CODEC = simpleCodec(YellowHibiscusBlock::new);
    /** a flower's outline. */
    private static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 10, 11);

    public YellowHibiscusBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BushBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // One outline for all states: x and z from 5 to 11 and up to 10 pixels, a 6 by 10 by 6 box
        // centred on the block.
        return SHAPE;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // A dandelion's values.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 100;
    }
}
