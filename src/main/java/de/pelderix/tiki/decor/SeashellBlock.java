package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** a pile of one to four shells of one kind; using another of the same shell on it adds one. */
public class SeashellBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * Built from properties alone.
     */
    public static final MapCodec<SeashellBlock> CODEC = simpleCodec(SeashellBlock::new);
    /**
     * Shells in the pile, 1..4; island decoration draws its counts from the same range.
     */
    public static final IntegerProperty SHELLS = IntegerProperty.create("shells", 1, 4);
    /**
     * Must be this shared property, since SimpleWaterloggedBlock's bucket handling reads and sets
     * BlockStateProperties.WATERLOGGED.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /** one outline per shell count, widening as the pile grows. */
    private static final VoxelShape[] SHAPES = {
            Block.box(5, 0, 5, 11, 2, 11),
            Block.box(3, 0, 3, 13, 2, 13),
            Block.box(2, 0, 2, 14, 3, 14),
            Block.box(2, 0, 2, 14, 4, 14)};

    public SeashellBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new pile starts with one shell and dry. Placement sets the water.
        registerDefaultState(stateDefinition.any().setValue(SHELLS, 1).setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SHELLS, WATERLOGGED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // SHELLS runs 1 to 4 and the array 0 to 3, so a pile of 3 takes SHAPES[2].
        return SHAPES[state.getValue(SHELLS) - 1];
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState there = context.getLevel().getBlockState(context.getClickedPos());
        // A click into a pile of the same shell grows the pile instead of placing a new one.
        if (there.is(this)) {
            // The grown pile keeps its WATERLOGGED value. The min caps the count at 4, since
            // setValue rejects 5.
            return there.setValue(SHELLS, Math.min(4, there.getValue(SHELLS) + 1));
        }
        // Only a water source waterlogs the pile. Flowing water leaves it dry.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        return defaultBlockState().setValue(WATERLOGGED, water);
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        // Only the same shell, and only while the pile has room, takes the click; sneaking places
        // beside it instead.
        if (!context.isSecondaryUseActive() && context.getItemInHand().is(asItem()) && state.getValue(SHELLS) < 4) {
            return true;
        }
        return super.canBeReplaced(state, context);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        // Only a sturdy top face below holds the pile.
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Any neighbour change rechecks the ground, and a pile that has lost it becomes air.
        if (!state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        if (state.getValue(WATERLOGGED)) {
            // The water around the pile keeps flowing.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged pile reports a still water source, so it looks and acts as water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }
}
