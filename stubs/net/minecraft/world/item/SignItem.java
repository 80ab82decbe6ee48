// Stand-in for Minecraft's SignItem: places a standing or wall sign; not the game.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class SignItem extends StandingAndWallBlockItem {
    public SignItem(Item.Properties properties, Block standing, Block wall) {
        super(standing, wall, properties, net.minecraft.core.Direction.DOWN);
    }
}
