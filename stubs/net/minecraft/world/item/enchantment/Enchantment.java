// Stand-in for Minecraft's Enchantment: a data-driven enchantment with the items it supports; not the game.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderSet;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Enchantment(Component description, Enchantment.EnchantmentDefinition definition) {
    public boolean canEnchant(ItemStack stack) {
        return definition.supportedItems().contains(stack.getItemHolder());
    }

    public record EnchantmentDefinition(HolderSet<Item> supportedItems, int maxLevel) {
    }
}
