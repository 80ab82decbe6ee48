// Stand-in for Minecraft's ColoredFallingBlock: sand and gravel; not the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ColoredFallingBlock extends FallingBlock {
    /**
     * Takes no dust colour, unlike the game's constructor.
     */
    public ColoredFallingBlock(BlockBehaviour.Properties properties) { super(properties); }
}
