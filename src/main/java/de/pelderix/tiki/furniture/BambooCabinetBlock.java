package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The bamboo cabinet: storage for a chest's worth of items, its doors open while it is in use.
 * Comparators read how full it is, and hoppers fill and empty it.
 */
public class BambooCabinetBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public static final MapCodec<BambooCabinetBlock> CODEC = simpleCodec(BambooCabinetBlock::new);
    /** The doors stand open while a player has the cabinet open. */
    public static final BooleanProperty OPEN = BlockStateProperties.OPEN;

    public BambooCabinetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Doors start shut; placement then sets FACING toward the player.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(OPEN, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or setting either of them on a state throws.
        builder.add(FACING, OPEN);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The doors face the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every cabinet gets one; the items, the menu and the comparator reading all live there.
        return new BambooCabinetBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only reports success for the arm swing; the server opens the menu.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // With no block entity, or one of another kind, nothing opens but the click is still used
        // up.
        if (level.getBlockEntity(pos) instanceof MenuProvider cabinet) player.openMenu(cabinet);
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The contents spill out when the cabinet goes, not when only its doors change.
        Containers.dropContentsOnDestroy(state, newState, level, pos);
        // Comes after the drop, so the items are still in the block entity when they spill; super
        // then removes it.
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        // Lets comparators read the cabinet.
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // 0 when empty and 15 when every slot is full; also 0 when no container block entity is
        // there.
        return AbstractContainerMenu.getRedstoneSignalFromBlockEntity(level.getBlockEntity(pos));
    }
}
