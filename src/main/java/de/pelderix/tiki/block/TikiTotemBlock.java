package de.pelderix.tiki.block;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.logic.TotemPoleRules;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A tiki totem segment. Segments stack into a pole, each carved with a face that differs
 * from the one below it ({@link TotemPoleRules#faceVariantForSegment}, as worldgen carves
 * its poles). A click on any segment presses the pole's bottom segment, which then sends
 * a button pulse through {@link ButtonPulse}; a click with a totem in hand stacks instead.
 */
public class TikiTotemBlock extends HorizontalDirectionalBlock {
    public static final MapCodec<TikiTotemBlock> CODEC = simpleCodec(TikiTotemBlock::new);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /** Only the bottom segment is ever powered: it stands for the whole pole. */
    public static final BooleanProperty POWERED = ButtonPulse.POWERED;
    /**
     * Faces run from 0 to FACE_VARIANTS - 1. The step in getStateForPlacement wraps the last one
     * back to 0.
     */
    public static final IntegerProperty FACE = IntegerProperty.create("face", 0, TotemPoleRules.FACE_VARIANTS - 1);

    public TikiTotemBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placement always sets FACING and FACE, so these defaults matter only for states made
        // some other way.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH).setValue(POWERED, false).setValue(FACE, 0));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED, FACE);
    }

    /** The lowest segment of the pole that the segment at {@code pos} belongs to. */
    public BlockPos bottomOf(Level level, BlockPos pos) {
        // Only the blocks below are checked, never pos itself. The walk stops at the first block
        // that is not a segment.
        BlockPos bottom = pos;
        while (level.getBlockState(bottom.below()).is(this)) bottom = bottom.below();
        return bottom;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        // The placement spot is still empty here, so the new segment counts from the segments it
        // lands on. Nothing below gives index 0.
        BlockPos bottom = bottomOf(level, pos);
        // The same face as worldgen gives: segment index up from the bottom, seeded by the spot
        // under the pole.
        int face = TotemPoleRules.faceVariantForSegment(pos.getY() - bottom.getY(), bottom.below().asLong());
        BlockState below = level.getBlockState(pos.below());
        // A pole carved some other way (set by hand or command) may already wear that face right
        // below; the rules' own step to the next face keeps the two apart.
        if (below.is(this) && below.getValue(FACE) == face) face = (face + 1) % TotemPoleRules.FACE_VARIANTS;
        // Like the cask, the carved front faces the player who places it.
        return defaultBlockState()
                .setValue(FACING, ctx.getHorizontalDirection().getOpposite())
                .setValue(FACE, face);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // With a totem in hand the click goes to the item, which stacks a segment where it was
        // aimed, and the pole is not pressed.
        return stack.is(asItem())
                ? ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION
                : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            // A bottom segment that is already pulsing refuses the press, so the pulse keeps its
            // end.
            BlockPos bottom = bottomOf(level, pos);
            // The bottom segment's state is passed, not the clicked one's, because only the bottom
            // carries POWERED.
            ButtonPulse.press(level.getBlockState(bottom), level, bottom, player);
        }
        // The client reports success without pressing, and the server does the press.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The only tick a segment schedules is the end of its pulse.
        ButtonPulse.release(state, level, pos);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        // The super call runs first, and then ButtonPulse sees the placed state and the state it
        // replaced.
        super.onPlace(state, level, pos, oldState, moved);
        // A segment set down powered gets its release tick here.
        ButtonPulse.placed(state, level, pos, oldState);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        ButtonPulse.removed(state, level, pos, newState, moved);
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    public PushReaction getPistonPushReaction(BlockState state) {
        // A pushed pulsing segment would leave its release tick behind, so it holds still; a
        // quiet one keeps the reaction of its properties (null).
        return state.getValue(POWERED) ? PushReaction.BLOCK : null;
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        // Every segment counts as a source, so wiring connects to any of them. Only the powered
        // bottom gives a signal.
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        // The signal comes from this segment's own state alone, so an unpowered segment above the
        // bottom gives none.
        return ButtonPulse.signal(state);
    }

    @Override
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        // The direct signal depends on the side asked, which ButtonPulse decides from the state.
        return ButtonPulse.directSignal(state, side);
    }
}
