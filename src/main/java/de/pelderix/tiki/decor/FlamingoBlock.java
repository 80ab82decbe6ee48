package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * a lawn flamingo on a stick. The block only stores which way it was set down; its block entity's
 * renderer draws the bird.
 */
public class FlamingoBlock extends Block implements EntityBlock {
    /**
     * Built from properties alone. The facing is kept in the ROTATION state.
     */
    public static final MapCodec<FlamingoBlock> CODEC = simpleCodec(FlamingoBlock::new);
    /**
     * Sixteen steps of 22.5 degrees, as a standing sign or a skull turns.
     */
    public static final IntegerProperty ROTATION = BlockStateProperties.ROTATION_16;
    /**
     * An eight-pixel square post, centred and the full block high, the same at every rotation.
     */
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 16, 12);

    public FlamingoBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Facing step 0 until placement sets it from the placer's yaw.
        registerDefaultState(stateDefinition.any().setValue(ROTATION, 0));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ROTATION);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FlamingoBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * A yaw of 90 degrees becomes step 4, since each step covers 22.5 degrees. Yaws wrap, so 360
     * gives step 0 again.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The placer's yaw is stored as is; the renderer turns the bird round to face them.
        return defaultBlockState().setValue(ROTATION, RotationSegment.convertToSegment(context.getRotation()));
    }
}
