// Stand-in for Minecraft's NestedLootTable: an entry that rolls another loot table; not the game.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class NestedLootTable extends LootPoolSingletonContainer {
    private final ResourceKey<LootTable> key;
    private final LootTable inline;

    NestedLootTable(ResourceKey<LootTable> key, LootTable inline, int weight, int quality,
            List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.key = key;
        this.inline = inline;
    }

    public ResourceKey<LootTable> key() {
        return key;
    }

    LootTable inline() {
        return inline;
    }

    // The referenced table comes from the server's loot tables; a table already being rolled is skipped.
    @Override
    protected void createItemStack(Consumer<ItemStack> output, LootContext context) {
        LootTable table = inline != null ? inline
                : context.getLevel().getServer().reloadableRegistries().getLootTable(key);
        // The loop check is made here rather than inside the rolled table, as it is in the game,
        // and a table found to be already visited is skipped without the game's warning.
        if (context.pushVisitedTable(table)) {
            table.getRandomItemsRaw(context, output);
            context.popVisitedTable(table);
        }
    }

    public static LootPoolSingletonContainer.Builder<?> lootTableReference(ResourceKey<LootTable> key) {
        return new Builder(key);
    }

    static final class Builder extends LootPoolSingletonContainer.Builder<Builder> {
        private final ResourceKey<LootTable> key;

        Builder(ResourceKey<LootTable> key) {
            this.key = key;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new NestedLootTable(key, null, weight, quality, getConditions(), getFunctions());
        }
    }
}
