package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.block.ButtonPulse;
import de.pelderix.tiki.logic.TikiStatueRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The tiki statue: a carved idol that works like a wooden button. An empty-handed
 * click gives a {@link TikiStatueRules#PULSE_TICKS}-tick redstone pulse of strength
 * {@link TikiStatueRules#SIGNAL} through {@link ButtonPulse}; a click during the pulse
 * does nothing. An axe carves the next of its three faces instead.
 *
 * <p>A placed statue takes the face its spot gives ({@link TikiStatueRules#faceForPosition}),
 * unless the item carries a carved face in its block state, which the statue's loot
 * copies on, so a mined statue keeps its face. It faces the player who placed it. Now and then
 * it plays a flute ({@link TikiStatueBlockEntity}).
 */
public class TikiStatueBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final MapCodec<TikiStatueBlock> CODEC = simpleCodec(TikiStatueBlock::new);
    /**
     * The parent's own property, so HorizontalDirectionalBlock's rotate and mirror turn the
     * statue.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * The same property ButtonPulse reads and sets; a property of the statue's own would go unseen
     * by it.
     */
    public static final BooleanProperty POWERED = ButtonPulse.POWERED;
    /** The carved face, one of {@link TikiStatueRules#FACES}. */
    public static final IntegerProperty FACE = IntegerProperty.create("face", 0, TikiStatueRules.FACES - 1);
    /** The idol on its base, narrower than a block. */
    private static final VoxelShape SHAPE = Block.box(3, 0, 3, 13, 16, 13);

    public TikiStatueBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // With FACES at 3, FACE runs 0 to 2; a value outside that range makes setValue throw, so
        // nextFace must stay inside it.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH).setValue(POWERED, false).setValue(FACE, 0));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Each property set in the default state or later must be added here, or setting it
        // throws.
        builder.add(FACING, POWERED, FACE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // getCollisionShape is not overridden, so this 10-by-10-pixel, full-height box is also
        // what entities bump into.
        return SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TikiStatueBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The server plays the flute for everyone near; the client has nothing to tick.
        return !level.isClientSide && type == ModRegistry.TIKI_STATUE_BE.get()
                ? (BlockEntityTicker<T>) (BlockEntityTicker<TikiStatueBlockEntity>) TikiStatueBlockEntity::fluteTick
                : null;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // A carved face stored on the item is applied after this by the block item, over the
        // face of the spot.
        return defaultBlockState()
                .setValue(FACING, ctx.getHorizontalDirection().getOpposite())
                .setValue(FACE, TikiStatueRules.faceForPosition(ctx.getClickedPos().asLong()));
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Anything but an axe, or an axe in hands that may not build, clicks like an empty hand.
        if (!(stack.getItem() instanceof AxeItem) || !player.mayBuild()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client only reports success; the server changes the face, wears the axe and plays
        // the sound, so each happens once.
        if (!level.isClientSide) {
            // Only FACE changes, so a running pulse goes on and carving never starts one.
            level.setBlock(pos, state.setValue(FACE, TikiStatueRules.nextFace(state.getValue(FACE))), Block.UPDATE_ALL);
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            // A null player sends the sound to everyone near, the carver included.
            level.playSound(null, pos, SoundEvents.AXE_STRIP, SoundSource.BLOCKS, 1.0f, 1.0f);
            // Lets sculk sensors and similar listeners pick up the carving.
            level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
        }
        // sidedSuccess gives the client SUCCESS, which swings the arm, and the server CONSUME.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // A click during the pulse is taken but changes nothing: press refuses a powered statue.
        if (!level.isClientSide) {
            ButtonPulse.press(state, level, pos, player);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The only tick a statue schedules is the end of its pulse.
        ButtonPulse.release(state, level, pos);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.onPlace(state, level, pos, oldState, moved);
        // A statue set down powered gets its release tick here.
        ButtonPulse.placed(state, level, pos, oldState);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // onRemove runs on every replacement of this state, a carving or a pulse change included,
        // not only on breaking.
        ButtonPulse.removed(state, level, pos, newState, moved);
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        // Without this, redstone never asks getSignal; the strength itself comes from ButtonPulse.
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        return ButtonPulse.signal(state);
    }

    @Override
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        // Strong power is given per side, and ButtonPulse decides for which sides.
        return ButtonPulse.directSignal(state, side);
    }
}
