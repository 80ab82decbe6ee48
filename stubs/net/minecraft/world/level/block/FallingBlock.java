// Stand-in for Minecraft's FallingBlock: a block gravity pulls (sand, gravel); not the game (no falling yet).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class FallingBlock extends Block {
    public FallingBlock(BlockBehaviour.Properties properties) { super(properties); }
}
