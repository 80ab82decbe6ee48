package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A log to sit on by the fire. It lies along the way it was placed; the sitter keeps their own
 * facing and sits on its top.
 */
public class LogSeatBlock extends HorizontalDirectionalBlock implements Seat {

    /**
     * Rebuilds the block from its properties through the constructor.
     */
    public static final MapCodec<LogSeatBlock> CODEC = simpleCodec(LogSeatBlock::new);

    public LogSeatBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placement sets FACING; north is only the fallback.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking east places it facing west, so the log lies east to west.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * In pixels. There is no seatYaw or shape override here, and the outline is a full cube.
     */
    @Override
    public int seatPixels(BlockState state) {
        // The block is a full cube, so the seat is its top.
        return 16;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // PASS when sitting is refused, so other interactions can still take the click.
        return SeatEntity.sit(level, pos, state, player)
                ? InteractionResult.sidedSuccess(level.isClientSide)
                : InteractionResult.PASS;
    }
}
