// Stand-in for NeoForge's LootModifierManager: the global loot modifiers the server's data lists, applied to every table's roll; not the game.
package net.neoforged.neoforge.common.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public final class LootModifierManager {
    private static List<IGlobalLootModifier> modifiers = List.of();

    private LootModifierManager() {
    }

    /** The modifiers of neoforge:global_loot_modifiers, in its order; set when the server loads its data. */
    public static void setLootModifiers(List<IGlobalLootModifier> loaded) {
        modifiers = List.copyOf(loaded);
    }

    /** As NeoForge's CommonHooks.modifyLoot: each modifier in turn changes what the table rolled. */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        // NeoForge's hook sets the queried table id first. This does not.
        for (IGlobalLootModifier modifier : modifiers) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }
}
