// Stand-in for Minecraft's LootItemFunctionType: the registered codec of a loot function; not the game.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;

public record LootItemFunctionType<T extends LootItemFunction>(MapCodec<T> codec) {
}
