package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The tiki torch: a bamboo pole with a flame on top that stands on the block below it and
 * on nothing else, so it has no wall form and no facing. It burns like bamboo; its light
 * and lava ignition come from the registry's properties.
 */
public class TikiTorchBlock extends Block {
    public static final MapCodec<TikiTorchBlock> CODEC = simpleCodec(TikiTorchBlock::new);
    /** The pole and its head, full height; the registry gives it no collision, so this is only
     *  the outline. */
    private static final VoxelShape SHAPE = Block.box(6, 0, 6, 10, 16, 10);

    public TikiTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * The block item checks this too, so the torch cannot be placed unsupported; a fence or wall
     * top gives the centre support and holds it.
     */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The pole needs the middle of the top face below, as a standing torch does.
        return Block.canSupportCenter(level, pos.below(), Direction.UP);
    }

    /**
     * When air comes back, the neighbour update destroys the torch with its drops, as for a torch
     * losing its block.
     */
    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState other,
                                     LevelAccessor level, BlockPos pos, BlockPos otherPos) {
        // Only a change below can take the support away; the torch then turns to air.
        return dir == Direction.DOWN && !canSurvive(state, level, pos)
                ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The pole is bamboo, which catches at once.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 60;
    }
}
