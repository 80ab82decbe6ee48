/*
 * Places a horizontally facing cooler whose items and lid live in a BeachCoolerBlockEntity. A
 * click on the server opens that block entity's menu. The block entity posts block events with the
 * opener count, triggerEvent here hands them back to it, and only clients get the lid ticker.
 * Breaking it spills the items, and comparators read how full it is.
 */
package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.registry.ModRegistry;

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
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The beach cooler: nine slots under a lid that swings open while it is in use. Comparators read
 * how full it is, and hoppers fill and empty it.
 */
public class BeachCoolerBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public static final MapCodec<BeachCoolerBlock> CODEC = simpleCodec(BeachCoolerBlock::new);

    public BeachCoolerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The lid's position is kept in the block entity, not the state, so FACING is the only
        // property.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The lid opens toward the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BeachCoolerBlockEntity(pos, state);
    }

    /**
     * The type check makes the cast sound, and null leaves the server's coolers with no ticker.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the client ticks: the lid is drawn there and nothing else changes over time.
        return level.isClientSide && type == ModRegistry.BEACH_COOLER_BE.get()
                ? (BlockEntityTicker<T>) (BlockEntityTicker<BeachCoolerBlockEntity>) BeachCoolerBlockEntity::lidTick
                : null;
    }

    /**
     * On the server, the event goes on to nearby clients only when this returns true, so the block
     * entity's answer decides it.
     */
    @Override
    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) {
        // The count of players with it open reaches the client's block entity this way.
        super.triggerEvent(state, level, pos, id, param);
        BlockEntity cooler = level.getBlockEntity(pos);
        // With no block entity here the event is dropped.
        return cooler != null && cooler.triggerEvent(id, param);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only reports success so the hand swings; the server opens the menu.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (level.getBlockEntity(pos) instanceof MenuProvider cooler) player.openMenu(cooler);
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Items spill only when the block becomes a different block; a change of facing alone
        // keeps them.
        Containers.dropContentsOnDestroy(state, newState, level, pos);
        // The drop has to come first: the base call removes the block entity that holds the items.
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // From 0 when empty; one full stack of 64 among nine slots gives floor(1/9 × 14) + 1 = 2.
        return AbstractContainerMenu.getRedstoneSignalFromBlockEntity(level.getBlockEntity(pos));
    }
}
