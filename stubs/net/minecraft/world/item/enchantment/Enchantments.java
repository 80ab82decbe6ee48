// Stand-in for Minecraft's Enchantments: keys of the vanilla enchantments the mod names and their registration; not the game.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Enchantments {
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");
    public static final ResourceKey<Enchantment> LUCK_OF_THE_SEA = key("luck_of_the_sea");
    public static final ResourceKey<Enchantment> LURE = key("lure");
    public static final ResourceKey<Enchantment> MENDING = key("mending");
    public static final ResourceKey<Enchantment> VANISHING_CURSE = key("vanishing_curse");

    /** Registers the enchantments above, each on the items of its vanilla item tag. */
    public static void bootstrap(BootstrapContext<Enchantment> context) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        register(context, items, FORTUNE, ItemTags.MINING_LOOT_ENCHANTABLE, 3);
        register(context, items, UNBREAKING, ItemTags.DURABILITY_ENCHANTABLE, 3);
        register(context, items, LUCK_OF_THE_SEA, ItemTags.FISHING_ENCHANTABLE, 3);
        register(context, items, LURE, ItemTags.FISHING_ENCHANTABLE, 3);
        register(context, items, MENDING, ItemTags.DURABILITY_ENCHANTABLE, 1);
        register(context, items, VANISHING_CURSE, ItemTags.VANISHING_ENCHANTABLE, 1);
    }

    private static void register(BootstrapContext<Enchantment> context, HolderGetter<Item> items, ResourceKey<Enchantment> key,
            TagKey<Item> supported, int maxLevel) {
        // Each enchantment gets only its supported items and maximum level here. The game's
        // definitions also carry weight, costs, equipment slots and effects, and the game
        // registers many more enchantments.
        context.register(key, new Enchantment(
                Component.translatable("enchantment." + key.location().getNamespace() + "." + key.location().getPath()),
                new Enchantment.EnchantmentDefinition(items.getOrThrow(supported), maxLevel)));
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }
}
