// Stand-in for Minecraft's SeagrassBlock: seagrass, always in water; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class SeagrassBlock extends BushBlock {
    public static final MapCodec<SeagrassBlock> CODEC = simpleCodec(SeagrassBlock::new);

    public SeagrassBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public MapCodec<SeagrassBlock> codec() { return CODEC; }

    @Override
    protected FluidState getFluidState(BlockState state) { return Fluids.WATER.getSource(false); }
}
