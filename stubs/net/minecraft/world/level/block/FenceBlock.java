// Stand-in for Minecraft's FenceBlock: a fence post joining its neighbours; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FenceBlock extends CrossCollisionBlock {
    public static final MapCodec<FenceBlock> CODEC = simpleCodec(FenceBlock::new);

    public FenceBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public MapCodec<FenceBlock> codec() { return CODEC; }

    // The post alone: its sides are never a full face; it is jumped over as a block and a half.
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.box(6, 0, 6, 10, 16, 10); }

    /**
     * Post only in both shapes here; Minecraft adds arms for each joined side.
     */
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.box(6, 0, 6, 10, 24, 10); }
}
