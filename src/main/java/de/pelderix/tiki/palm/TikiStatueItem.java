package de.pelderix.tiki.palm;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Block;

/**
 * The tiki statue as an item. A mined statue carries its carved face in the item's
 * block state (the loot copies {@link TikiStatueBlock#FACE}); the tooltip names that
 * face. A fresh item carries none: its face comes from the spot it is placed on.
 */
public class TikiStatueItem extends BlockItem {
    public TikiStatueItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
        // A stack without the component falls back to EMPTY, so carved needs no null check.
        BlockItemStateProperties carved = stack.getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY);
        // Null when the item carries no face, so there is nothing to name yet.
        Integer face = carved.get(TikiStatueBlock.FACE);
        if (face != null) {
            // Face 2 gives the key block.tiki.tiki_statue.face.2; a face without a language entry
            // shows the raw key.
            lines.add(Component.translatable("block.tiki.tiki_statue.face." + face).withStyle(ChatFormatting.GRAY));
        }
    }
}
