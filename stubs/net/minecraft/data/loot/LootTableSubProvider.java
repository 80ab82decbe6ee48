// Stand-in for Minecraft's LootTableSubProvider: hands out a group of loot tables by key; not the game.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

@FunctionalInterface
public interface LootTableSubProvider {

    void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output);
}
