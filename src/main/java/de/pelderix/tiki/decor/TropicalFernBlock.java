package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** a low tropical fern on grass or sand; replaced like a fern, burns like a flower. */
public class TropicalFernBlock extends BushBlock {
    /**
     * Built from the properties alone.
     */
    public static final MapCodec<TropicalFernBlock> CODEC = simpleCodec(TropicalFernBlock::new);
    /** the outline of short grass. */
    private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 13, 14);

    public TropicalFernBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BushBlock> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Outline only; a bush has no collision.
        return SHAPE;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Sand as well as the dirt a bush takes; grass is in the dirt tag, stone in neither.
        return state.is(BlockTags.SAND) || super.mayPlaceOn(state, level, pos);
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // A dandelion's values.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Spread 100, as fast as a flower. Fire crosses a bed of ferns quickly.
        return 100;
    }
}
