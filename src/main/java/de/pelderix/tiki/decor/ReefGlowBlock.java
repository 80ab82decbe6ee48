package de.pelderix.tiki.decor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * glowing reef life that only lives in water and always holds a water source: anemones sit on the
 * floor and turn back into water without it, jellies float free.
 */
public class ReefGlowBlock extends Block {
    /**
     * floats is in the codec since the constructor needs it. A codec of properties alone could not
     * rebuild a jelly.
     */
    public static final MapCodec<ReefGlowBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.BOOL.fieldOf("floats").forGetter(b -> b.floats),
            propertiesCodec()
    ).apply(i, ReefGlowBlock::new));
    /**
     * Resting on the floor, eight pixels high.
     */
    private static final VoxelShape ANEMONE = Block.box(3, 0, 3, 13, 8, 13);
    /**
     * Held off the floor, from four to fourteen pixels up.
     */
    private static final VoxelShape JELLY = Block.box(4, 4, 4, 12, 14, 12);

    /**
     * Fixed per registered block, not a block state. It picks the shape and whether a floor is
     * needed.
     */
    private final boolean floats;

    public ReefGlowBlock(boolean floats, BlockBehaviour.Properties properties) {
        super(properties);
        this.floats = floats;
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return floats ? JELLY : ANEMONE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The fluid is read where the block would go.
        FluidState fluid = context.getLevel().getFluidState(context.getClickedPos());
        // Only a water source takes it; in air or flowing water nothing is placed.
        return fluid.getType() == Fluids.WATER ? defaultBlockState() : null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // A jelly needs nothing below, so updateShape never turns it back into water.
        if (floats) {
            return true;
        }
        BlockPos below = pos.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Without its floor an anemone leaves the water it held, never air.
        if (!state.canSurvive(level, pos)) {
            return Blocks.WATER.defaultBlockState();
        }
        // Every state holds water, so the water is ticked on each neighbour change and spreads
        // into new gaps, as around a waterlogged block.
        level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * Every state holds a water source, so the default state placed by world generation is wet
     * too.
     */
    @Override
    protected FluidState getFluidState(BlockState state) {
        return Fluids.WATER.getSource(false);
    }
}
