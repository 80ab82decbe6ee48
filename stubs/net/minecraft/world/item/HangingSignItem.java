// Stand-in for Minecraft's HangingSignItem: places a ceiling or wall hanging sign; not the game.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class HangingSignItem extends StandingAndWallBlockItem {
    public HangingSignItem(Block ceiling, Block wall, Item.Properties properties) {
        super(ceiling, wall, properties, net.minecraft.core.Direction.UP);
    }
}
