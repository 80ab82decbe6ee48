package de.pelderix.tiki.coconut;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A carved pineapple or coconut: decor with a face, turned toward whoever placed or carved it.
 * The lantern variants are the same block with light set in their properties.
 */
public class CarvedFruitBlock extends HorizontalDirectionalBlock {

    /**
     * One shape serves every facing; it is not turned with FACING.
     */
    private final VoxelShape shape;

    public CarvedFruitBlock(VoxelShape shape, BlockBehaviour.Properties properties) {
        super(properties);
        this.shape = shape;
        // The block faces north until placement or carving sets FACING.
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
        return shape;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The face looks back at the player.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * Carves the fruit at {@code pos} with the shears in hand: it becomes {@code carved}, its face
     * on the clicked side, or toward the player when the top or bottom was clicked.
     */
    static void carve(Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack shears,
                      BlockHitResult hit, Block carved) {
        // Only called on the server; both callers check isClientSide first.
        Direction side = hit.getDirection();
        // The top and bottom have no horizontal face, and FACING takes only horizontal directions.
        // Setting UP or DOWN would throw, so the face turns to the player instead.
        Direction facing = side.getAxis() == Direction.Axis.Y ? player.getDirection().getOpposite() : side;
        // The carved block replaces the fruit at once. Neighbours are notified and clients are
        // sent the change.
        level.setBlock(pos, carved.defaultBlockState().setValue(FACING, facing), Block.UPDATE_ALL_IMMEDIATE);
        // With no player given, everyone nearby hears the sound, the carver included.
        level.playSound(null, pos, SoundEvents.PUMPKIN_CARVE, SoundSource.BLOCKS, 1.0f, 1.0f);
        // The shears lose one durability, none for a creative player, and break in the slot of the
        // hand used.
        shears.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        // Lets sculk sensors pick up the carving as shearing.
        level.gameEvent(player, GameEvent.SHEAR, pos);
    }
}
