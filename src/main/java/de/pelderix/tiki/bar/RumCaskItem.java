package de.pelderix.tiki.bar;

import de.pelderix.tiki.logic.CaskRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * The rum cask as an item. A cask broken with rum in it carries its contents, and its tooltip says
 * how many bottles and on which day it was filled.
 */
public class RumCaskItem extends BlockItem
{
    public RumCaskItem(Block block, Properties properties)
    {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag)
    {
        // An empty cask carries no contents component and shows no line.
        CaskContents contents = stack.get(ModRegistry.CASK_CONTENTS.get());
        // Both a missing component and zero fills show nothing. The day is whole days by integer
        // division: with DAY at 24000, a fill at game time 50000 shows day 2.
        if (contents == null || contents.fills() == 0) return;
        // The fill day is the game-time day the last fill went in.
        lines.add(Component.translatable("item.tiki.rum_cask.contents",
                contents.fills(), contents.filledAt() / CaskRules.DAY).withStyle(ChatFormatting.GRAY));
    }
}
