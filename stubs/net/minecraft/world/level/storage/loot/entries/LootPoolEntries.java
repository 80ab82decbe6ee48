// Stand-in for Minecraft's LootPoolEntries: pool entries written as {"type": "item" or "loot_table", ...}; not the game.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootPoolEntries {
    public static final MapCodec<LootItem> ITEM = RecordCodecBuilder.mapCodec(i -> i.group(
            LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(LootPoolEntryContainer::conditions),
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("name").forGetter(LootItem::item),
            Codec.INT.optionalFieldOf("weight", 1).forGetter(LootPoolSingletonContainer::weight),
            Codec.INT.optionalFieldOf("quality", 0).forGetter(LootPoolSingletonContainer::quality),
            LootItemFunctions.ROOT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(LootPoolSingletonContainer::functions))
            .apply(i, (c, item, w, q, f) -> new LootItem(item, w, q, c, f)));

    // The value is a table id, or a whole table written inline.
    public static final MapCodec<NestedLootTable> LOOT_TABLE = RecordCodecBuilder.mapCodec(i -> i.group(
            LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(LootPoolEntryContainer::conditions),
            Codec.either(ResourceKey.codec(Registries.LOOT_TABLE), LootTable.DIRECT_CODEC).fieldOf("value")
                    .forGetter(e -> e.key() != null ? Either.left(e.key()) : Either.right(e.inline())),
            Codec.INT.optionalFieldOf("weight", 1).forGetter(LootPoolSingletonContainer::weight),
            Codec.INT.optionalFieldOf("quality", 0).forGetter(LootPoolSingletonContainer::quality),
            LootItemFunctions.ROOT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(LootPoolSingletonContainer::functions))
            .apply(i, (c, value, w, q, f) -> new NestedLootTable(value.left().orElse(null), value.right().orElse(null), w, q, c, f)));

    /**
     * Only two types are known here: any type whose path is not item is read as a loot_table
     * entry, and the namespace is not checked. The game has a codec for each registered entry
     * type, such as empty, tag or alternatives, and rejects unknown types.
     */
    public static final Codec<LootPoolEntryContainer> CODEC = ResourceLocation.CODEC.dispatch("type",
            e -> ResourceLocation.withDefaultNamespace(e instanceof LootItem ? "item" : "loot_table"),
            type -> type.getPath().equals("item") ? ITEM : LOOT_TABLE);
}
