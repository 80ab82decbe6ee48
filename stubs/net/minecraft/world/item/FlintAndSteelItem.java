// Stand-in for Minecraft's FlintAndSteelItem: lights an unlit campfire; not the game (no fire placing).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        if (!state.is(BlockTags.CAMPFIRES) || !state.hasProperty(CampfireBlock.LIT) || state.getValue(CampfireBlock.LIT)
                || state.getValue(CampfireBlock.WATERLOGGED)) {
            return InteractionResult.PASS;
        }
        // Unlike the game, candles and candle cakes are never lit, no sound plays and the item
        // loses no durability.
        context.getLevel().setBlock(context.getClickedPos(), state.setValue(CampfireBlock.LIT, true), Block.UPDATE_ALL_IMMEDIATE);
        return InteractionResult.SUCCESS;
    }
}
