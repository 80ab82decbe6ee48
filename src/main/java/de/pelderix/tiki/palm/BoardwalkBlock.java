package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.logic.BoardwalkRules;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A boardwalk: planks laid along an axis, low on the block below or high up against a
 * side, and able to stand in the sea holding its water.
 *
 * <p>It stands on posts where something holds it up from below, or where a high piece
 * meets a low one along its axis ({@link BoardwalkRules#posted}); the posts are worked
 * out again whenever a neighbour changes.
 */
public class BoardwalkBlock extends Block implements SimpleWaterloggedBlock {
    public static final MapCodec<BoardwalkBlock> CODEC = simpleCodec(BoardwalkBlock::new);
    /** The deck sits at the top of the block rather than the bottom. */
    public static final BooleanProperty HIGH = BooleanProperty.create("high");
    /**
     * POSTS is never picked by the player. It is set from the surroundings at placement and again
     * on every shape update.
     */
    public static final BooleanProperty POSTS = BooleanProperty.create("posts");
    /** The axis the planks run along. */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /** 3px decks, the low one ending half way up the block, and four corner posts under each. */
    private static final VoxelShape LOW = Block.box(0, 5, 0, 16, 8, 16);
    private static final VoxelShape HIGH_DECK = Block.box(0, 13, 0, 16, 16, 16);
    /**
     * The posts end where each deck begins, 5 pixels up for the low deck and 13 for the high one,
     * so post and deck meet without a gap.
     */
    private static final VoxelShape LOW_POSTS = Shapes.or(LOW, posts(5));
    private static final VoxelShape HIGH_POSTS = Shapes.or(HIGH_DECK, posts(13));

    public BoardwalkBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is a dry, low piece along Z with no posts; placement sets every value.
        registerDefaultState(stateDefinition.any().setValue(HIGH, false).setValue(POSTS, false)
                .setValue(AXIS, Direction.Axis.Z).setValue(WATERLOGGED, false));
    }

    /** Four 2px posts in the corners, from the floor up to a deck starting at {@code top}. */
    private static VoxelShape posts(double top) {
        // Each post is 2 by 2 pixels in one corner and top pixels tall, so posts(5) gives posts 5
        // pixels high.
        return Shapes.or(Block.box(0, 0, 0, 2, top, 2), Block.box(14, 0, 0, 16, top, 2),
                Block.box(0, 0, 14, 2, top, 16), Block.box(14, 0, 14, 16, top, 16));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HIGH, POSTS, AXIS, WATERLOGGED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        if (state.getValue(HIGH)) return state.getValue(POSTS) ? HIGH_POSTS : HIGH_DECK;
        return state.getValue(POSTS) ? LOW_POSTS : LOW;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockPos pos = ctx.getClickedPos();
        // The click's height inside the block being filled: the top face of the block below is
        // at 0, so it gives a low piece; high on a neighbour's side gives a high one.
        boolean high = BoardwalkRules.high(ctx.getClickLocation().y - pos.getY());
        BlockState state = defaultBlockState()
                .setValue(HIGH, high)
                .setValue(AXIS, ctx.getHorizontalDirection().getAxis())
                .setValue(WATERLOGGED, ctx.getLevel().getFluidState(pos).getType() == Fluids.WATER);
        // HIGH and AXIS are set before this because posted reads both.
        return state.setValue(POSTS, posted(state, ctx.getLevel(), pos));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState other,
                                     LevelAccessor level, BlockPos pos, BlockPos otherPos) {
        if (state.getValue(WATERLOGGED)) {
            // Held water keeps flowing out to its neighbours, as in any waterlogged block.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        // POSTS is worked out anew on an update from any side, since the block below and both axis
        // neighbours can each change the answer.
        return state.setValue(POSTS, posted(state, level, pos));
    }

    /**
     * Posts stand where the block below supports the middle of its top, or where this high
     * piece has a low boardwalk beside it on its axis.
     */
    private static boolean posted(BlockState state, LevelReader level, BlockPos pos) {
        // Only the middle of the top face below has to be sturdy, so narrow supports count as well
        // as full blocks.
        boolean held = Block.canSupportCenter(level, pos.below(), Direction.UP);
        boolean lowNeighbour = false;
        for (Direction.AxisDirection way : Direction.AxisDirection.values()) {
            // Only the two neighbours along AXIS are looked at; boardwalks alongside do not count.
            BlockState beside = level.getBlockState(pos.relative(Direction.fromAxisAndDirection(state.getValue(AXIS), way)));
            // Any low BoardwalkBlock counts, not only this one.
            lowNeighbour |= beside.getBlock() instanceof BoardwalkBlock && !beside.getValue(HIGH);
        }
        return BoardwalkRules.posted(held, state.getValue(HIGH), lowNeighbour);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // The held water is a source that is not falling, the same fluid as standing water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    /**
     * Only AXIS depends on the world's orientation; HIGH, POSTS and WATERLOGGED are kept as they
     * are.
     */
    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // A quarter turn swaps the axis; a half turn keeps it.
        return rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90
                ? state.setValue(AXIS, state.getValue(AXIS) == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X)
                : state;
    }
}
