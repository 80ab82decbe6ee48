// Stand-in for Minecraft's FenceBlock: a fence post joining its neighbours; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class FenceBlock extends CrossCollisionBlock {
    public static final MapCodec<FenceBlock> CODEC = simpleCodec(FenceBlock::new);

    public FenceBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public MapCodec<FenceBlock> codec() { return CODEC; }
}
