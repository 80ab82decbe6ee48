// Stand-in for Minecraft's IronBarsBlock: bars and panes joining their neighbours; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class IronBarsBlock extends CrossCollisionBlock {
    public static final MapCodec<IronBarsBlock> CODEC = simpleCodec(IronBarsBlock::new);

    public IronBarsBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public MapCodec<? extends IronBarsBlock> codec() { return CODEC; }
}
