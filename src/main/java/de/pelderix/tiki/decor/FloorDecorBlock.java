/*
 * Lays a small object on top of a sturdy block, turned to face the player who placed it. The
 * caller supplies an outline drawn for NORTH, and the constructor turns it once for each of the
 * four horizontal facings. canSurvive checks the top face of the block below, and updateShape
 * repeats that check whenever the block below changes, turning the block into air once its ground
 * is gone.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** a small thing lying on the ground, turned to face whoever placed it; it goes with its ground. */
public class FloorDecorBlock extends HorizontalDirectionalBlock {
    /**
     * Kept per instance because each block built from this class is given its own shape; it is
     * filled in the constructor and only read afterwards.
     */
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

    /**
     * The shape is drawn for NORTH and turned with FACING, as the model is.
     */
    public FloorDecorBlock(VoxelShape north, BlockBehaviour.Properties properties) {
        super(properties);
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            // One entry for each horizontal direction, so the lookup in getShape never misses.
            shapes.put(facing, WallHungBlock.turnShape(north, facing));
        }
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // The shape is given in code and has no codec, so none is provided; any call fails at once.
        throw new UnsupportedOperationException("built in code");
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes.get(state.getValue(FACING));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // For example, a player looking north places the object with FACING south, so it faces
        // back toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        // Only a full sturdy top face counts, so something like a fence below does not hold it up.
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below can take its support away, so changes on the other sides skip the
        // check.
        if (direction == Direction.DOWN && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }
}
