// Stand-in for NeoForge's LootTableIdCondition: holds when the rolled table has the given id; not the game.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

public record LootTableIdCondition(ResourceLocation targetLootTableId) implements LootItemCondition {

    public static final MapCodec<LootTableIdCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ResourceLocation.CODEC.fieldOf("loot_table_id").forGetter(LootTableIdCondition::targetLootTableId))
            .apply(i, LootTableIdCondition::new));

    /**
     * This stub registers the type in the built-in registry when the class is first loaded.
     * NeoForge only creates the type here and registers it through its own deferred registration.
     */
    public static final LootItemConditionType LOOT_TABLE_ID = Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE,
            ResourceLocation.fromNamespaceAndPath("neoforge", "loot_table_id"), new LootItemConditionType(CODEC));

    public static Builder builder(ResourceLocation targetLootTableId) {
        return new Builder(targetLootTableId);
    }

    @Override
    public LootItemConditionType getType() {
        return LOOT_TABLE_ID;
    }

    @Override
    public boolean test(LootContext context) {
        return targetLootTableId.equals(context.getQueriedLootTableId());
    }

    public static final class Builder implements LootItemCondition.Builder {
        private final ResourceLocation targetLootTableId;

        private Builder(ResourceLocation targetLootTableId) {
            this.targetLootTableId = targetLootTableId;
        }

        @Override
        public LootItemCondition build() {
            return new LootTableIdCondition(targetLootTableId);
        }
    }
}
