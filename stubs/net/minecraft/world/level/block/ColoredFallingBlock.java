// Stand-in for Minecraft's ColoredFallingBlock: sand and gravel; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ColoredFallingBlock extends FallingBlock {
    public static final MapCodec<ColoredFallingBlock> CODEC = simpleCodec(ColoredFallingBlock::new);

    public ColoredFallingBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public MapCodec<ColoredFallingBlock> codec() { return CODEC; }
}
