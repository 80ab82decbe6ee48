/*
 * Builds the volcano bowl's tooltip from its DRINK and SERVINGS components, which the block entity
 * sets on a filled bowl.
 */
package de.pelderix.tiki.bar;

import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * The volcano bowl as an item, with a tooltip showing what's in it, how many servings
 * are left, its quality and whether it is lit.
 */
public class VolcanoBowlItem extends BlockItem
{
    public VolcanoBowlItem(Block block, Properties properties)
    {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag)
    {
        Drink d = stack.get(ModRegistry.DRINK.get());
        // No DRINK component means an empty bowl, so only the empty line is shown.
        if (d == null)
        {
            lines.add(Component.translatable("item.tiki.volcano_bowl.empty").withStyle(ChatFormatting.GRAY));
            return;
        }
        // A named cocktail key becomes "cocktail.<namespace>.<path>"; without one, the house
        // translation is used with d.house() as its argument.
        Component name = d.cocktail()
                .map(k -> Component.translatable("cocktail." + k.location().getNamespace() + "." + k.location().getPath()))
                .orElse(Component.translatable("item.tiki.cocktail.house", d.house()));
        // The serving count defaults to 1 when absent, the same default the block entity applies
        // when placed.
        lines.add(Component.translatable("item.tiki.volcano_bowl.holds", name, stack.getOrDefault(ModRegistry.SERVINGS.get(), 1))
                .withStyle(ChatFormatting.GRAY));
        lines.add(Component.translatable("item.tiki.cocktail.quality", d.quality()).withStyle(ChatFormatting.GRAY));
        if (d.lit()) lines.add(Component.translatable("item.tiki.cocktail.lit").withStyle(ChatFormatting.GOLD));
    }
}
