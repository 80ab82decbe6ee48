// Stand-in for Minecraft's ComposterBlock: the compost chances; not the game.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ComposterBlock extends Block {
    // the item -> chance table the game fills from its data maps; empty until something adds to it
    public static final Map<ItemLike, Float> COMPOSTABLES = new HashMap<>();

    public ComposterBlock(BlockBehaviour.Properties properties) { super(properties); }
}
