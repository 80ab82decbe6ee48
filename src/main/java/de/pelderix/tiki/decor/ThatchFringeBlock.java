/*
 * Defines a thatch fringe block that keeps one horizontal facing, which defaults to NORTH and is
 * set on placement to point back toward the player.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** a loose fringe of thatch, turned to face whoever placed it; it is walked through. */
public class ThatchFringeBlock extends HorizontalDirectionalBlock {
    public static final MapCodec<ThatchFringeBlock> CODEC = simpleCodec(ThatchFringeBlock::new);

    public ThatchFringeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // FACING already exists here because createBlockStateDefinition runs inside the super
        // constructor; NORTH is only the fallback state.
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
        // The player's horizontal look is reversed, so a player looking east places the fringe
        // facing west, toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }
}
