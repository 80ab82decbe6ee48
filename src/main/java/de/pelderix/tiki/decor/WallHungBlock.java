package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.furniture.TikiBarBlock;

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
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * a flat decoration hung on the side of a sturdy block: FACING points out of the wall, and the
 * wall is the block behind it. It drops when the wall goes.
 */
public class WallHungBlock extends HorizontalDirectionalBlock {
    /**
     * Filled in the constructor with one shape per horizontal facing.
     */
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);

    /**
     * The shape is drawn for NORTH, against the south face of the block, and turned for the other
     * facings.
     */
    public WallHungBlock(VoxelShape north, BlockBehaviour.Properties properties) {
        super(properties);
        // Only the four facings FACING can hold.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            shapes.put(facing, turnShape(north, facing));
        }
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    /**
     * Turns a shape drawn for NORTH to face the given horizontal direction, one clockwise quarter
     * turn per step: EAST is one turn, SOUTH two, WEST three.
     */
    static VoxelShape turnShape(VoxelShape north, Direction facing) {
        // get2DDataValue counts SOUTH, WEST, NORTH, EAST from 0, so adding 2 makes NORTH zero turns.
        int turns = (facing.get2DDataValue() + 2) % 4;
        // An array, because the lambda cannot reassign a local variable.
        VoxelShape[] turned = {Shapes.empty()};
        // Boxes come in block units; TikiBarBlock.turned works in sixteenths, as Block.box does.
        north.forAllBoxes((x0, y0, z0, x1, y1, z1) -> turned[0] = Shapes.or(turned[0],
                TikiBarBlock.turned(new double[] {x0 * 16, y0 * 16, z0 * 16, x1 * 16, y1 * 16, z1 * 16}, turns)));
        return turned[0];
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
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.getValue(FACING);
        // The wall is behind: facing NORTH, it is the block to the south.
        BlockPos wall = pos.relative(facing.getOpposite());
        // The wall's face toward this block must be sturdy; a fence's side is not.
        return level.getBlockState(wall).isFaceSturdy(level, wall, facing);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        // Only the side of a block can be hung on; a click on a top or bottom face places nothing.
        if (face.getAxis().isVertical()) {
            return null;
        }
        // The clicked face points out of the wall, so it becomes FACING directly.
        BlockState state = defaultBlockState().setValue(FACING, face);
        // Null when the wall's face is not sturdy, so nothing is placed.
        return state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change at the wall can take the support away.
        if (direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)) {
            // Turning to air breaks it, with its drops.
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }
}
