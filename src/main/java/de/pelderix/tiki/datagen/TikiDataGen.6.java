package de.pelderix.tiki.datagen;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.loot.RandomCodexPageFunction;
import de.pelderix.tiki.loot.ReplaceWithTableModifier;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.world.TropicalIslandPiece;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.FishingHookPredicate;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemDamageFunction;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public final class TikiDataGen {

    /* ─────────────────────────────────────────────────────────────────────────
     * Fishing
     * ───────────────────────────────────────────────────────────────────────── */

    /** Loot table used instead of minecraft:gameplay/fishing when fishing with the tiki rod. */
    public static final ResourceKey<LootTable> TIKI_ROD_FISHING = ResourceKey.create(
            Registries.LOOT_TABLE, Tiki.id("gameplay/fishing/tiki_rod"));

    /**
     * The sub-table keys stay package-private, and they are referenced only from the top-level
     * fishing table below. TIKI_ROD_JUNK is public.
     */
    static final ResourceKey<LootTable> TIKI_ROD_FISH =
            ResourceKey.create(Registries.LOOT_TABLE,
                    Tiki.id("gameplay/fishing/tiki_rod_fish"));

    static final ResourceKey<LootTable> TIKI_ROD_TREASURE =
            ResourceKey.create(Registries.LOOT_TABLE,
                    Tiki.id("gameplay/fishing/tiki_rod_treasure"));

    public static final ResourceKey<LootTable> TIKI_ROD_JUNK =
            ResourceKey.create(Registries.LOOT_TABLE,
                    Tiki.id("gameplay/fishing/tiki_rod_junk"));

    static final class FishingLoot implements LootTableSubProvider {

        private final HolderLookup.Provider registries;

        FishingLoot(HolderLookup.Provider registries) {
            this.registries = registries;
        }

        @Override
        public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out) {
            // Throws if the biome registry is absent from the lookup. The ocean tag is resolved
            // the same way, so generation fails rather than writing a table with an empty biome
            // set.
            var biomes = registries.lookupOrThrow(Registries.BIOME);

            // Condition: fishing location is in an ocean biome
            var inOcean = LocationCheck.checkLocation(
                    LocationPredicate.Builder.location()
                            .setBiomes(biomes
                                    .getOrThrow(BiomeTags.IS_OCEAN)));

            // Condition: hook is in open water
            var openWater = LootItemEntityPropertyCondition.hasProperties(
                    LootContext.EntityTarget.THIS,
                    EntityPredicate.Builder.entity()
                            .subPredicate(FishingHookPredicate.inOpenWater(true)));

            // ── Top-level: replaces minecraft:gameplay/fishing ──────────────
            out.accept(TIKI_ROD_FISHING, LootTable.lootTable()
                    .withPool(LootPool.lootPool()
                            .setRolls(ConstantValue.exactly(1.0f))
                            .add(NestedLootTable
                                    .lootTableReference(TIKI_ROD_JUNK)
                                    .setWeight(20)
                                    .setQuality(-4))
                            .add(NestedLootTable
                                    .lootTableReference(TIKI_ROD_TREASURE)
                                    .setWeight(10)
                                    .setQuality(4)
                                    .when(openWater))
                            .add(NestedLootTable
                                    .lootTableReference(TIKI_ROD_FISH)
                                    .setWeight(160)
                                    .setQuality(-2))
                            .add(LootItem.lootTableItem(ModRegistry.COCONUT.get())
                                    .setWeight(10))
                            .add(LootItem.lootTableItem(ModRegistry.CODEX_PAGE_ITEM.get())
                                    .setWeight(1)
                                    .apply(RandomCodexPageFunction.randomPage()))));

            // ── Fish sub-table ───────────────────────────────────────────────
            // In ocean biomes: tropical fish, pufferfish and cod.
            // Elsewhere: falls back to the vanilla fishing fish table.
            out.accept(TIKI_ROD_FISH, LootTable.lootTable()
                    .withPool(LootPool.lootPool()
                            .add(LootItem.lootTableItem(Items.TROPICAL_FISH)
                                    .setWeight(50)
                                    .when(inOcean))
                            .add(LootItem.lootTableItem(Items.PUFFERFISH)
                                    .setWeight(15)
                                    .when(inOcean))
                            .add(LootItem.lootTableItem(Items.COD)
                                    .setWeight(10)
                                    .when(inOcean))
                            // Not ocean: defer entirely to the vanilla fish table
                            .add(NestedLootTable
                                    .lootTableReference(BuiltInLootTables.FISHING_FISH)
                                    .when(InvertedLootItemCondition
                                            .invert(inOcean)))));

            // ── Junk sub-table ───────────────────────────────────────────────
            // Tropical debris mixed with vanilla junk.
            out.accept(TIKI_ROD_JUNK, LootTable.lootTable()
                    .withPool(LootPool.lootPool()
                            .add(NestedLootTable
                                    .lootTableReference(BuiltInLootTables.FISHING_JUNK)
                                    .setWeight(30))
                            .add(LootItem.lootTableItem(ModRegistry.PALM_FROND.get())
                                    .setWeight(10))
                            .add(LootItem.lootTableItem(Items.BAMBOO)
                                    .setWeight(10))
                            .add(LootItem.lootTableItem(Items.KELP)
                                    .setWeight(10))
                            .add(LootItem.lootTableItem(ModRegistry.FISH_BONES_ITEM.get())
                                    .setWeight(5))));

            // ── Treasure sub-table ───────────────────────────────────────────
            out.accept(TIKI_ROD_TREASURE, LootTable.lootTable()
                    .withPool(LootPool.lootPool()
                            .add(NestedLootTable
                                    .lootTableReference(BuiltInLootTables.FISHING_TREASURE)
                                    .setWeight(5))
                            // Nautilus shells and tiki-mod treasures are rare finds
                            .add(LootItem.lootTableItem(Items.NAUTILUS_SHELL)
                                    .setWeight(1))
                            .add(LootItem.lootTableItem(ModRegistry.CONCH_HORN.get())
                                    .setWeight(1))
                            .add(LootItem.lootTableItem(ModRegistry.MESSAGE_IN_A_BOTTLE.get())
                                    .setWeight(1))));
        }
    }

    /* ─────────────────────────────────────────────────────────────────────────
     * Treasure chest loot table (TropicalIslandPiece.TREASURE_LOOT)
     * ───────────────────────────────────────────────────────────────────────── */

    static final class TreasureLoot implements LootTableSubProvider {

        /**
         * The registries argument is unused here. It is accepted so that this class matches the
         * constructor shape the provider factory expects.
         */
        TreasureLoot(HolderLookup.Provider registries) {}

        @Override
        public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out) {
            // The three pools are rolled independently, so every chest gets gold ingots and a
            // conch horn, and then between 2 and 5 picks from the mixed pool. The mixed pool's
            // weights total 63, which gives each codex page entry 10/63 per roll.
            out.accept(TropicalIslandPiece.TREASURE_LOOT, LootTable.lootTable()
                    // Pool 1 — guaranteed gold ingots
                    .withPool(LootPool.lootPool()
                            .setRolls(ConstantValue.exactly(1.0f))
                            .add(item(Items.GOLD_INGOT, 1, 3, 7)))
                    // Pool 2 — guaranteed tiki loot
                    .withPool(LootPool.lootPool()
                            .setRolls(ConstantValue.exactly(1.0f))
                            .add(item(ModRegistry.CONCH_HORN.get(), 1, 1, 1)))
                    // Pool 3 — 2–5 rolls from a mixed pile
                    .withPool(LootPool.lootPool()
                            .setRolls(UniformGenerator.between(2f, 5f))
                            .add(item(Items.GOLD_NUGGET, 20, 4, 12))
                            .add(item(Items.EMERALD, 10, 1, 3))
                            .add(item(ModRegistry.PINEAPPLE_CROWN.get(), 10, 1, 2))
                            .add(item(ModRegistry.DARK_RUM.get(), 8, 1, 1))
                            .add(item(ModRegistry.SUNGLASSES.get(), 5, 1, 1))
                            .add(LootItem.lootTableItem(ModRegistry.CODEX_PAGE_ITEM.get())
                                    .setWeight(10)
                                    .apply(RandomCodexPageFunction.randomPage()))));
        }

        /**
         * The count is uniform over min..max, a float range that is floored when the item is
         * created. This helper is duplicated in HutLoot, which takes an ItemLike instead of an
         * Item.
         */
        private static LootPoolSingletonContainer.Builder<?> item(
                Item item, int weight, int min, int max) {
            return LootItem.lootTableItem(item)
                    .setWeight(weight)
                    .apply(SetItemCountFunction.setCount(UniformGenerator.between(min, max)));
        }
    }

    /* ─────────────────────────────────────────────────────────────────────────
     * Island hut chest
     * ───────────────────────────────────────────────────────────────────────── */

    public static final ResourceKey<LootTable> ISLAND_HUT_CHEST =
            ResourceKey.create(Registries.LOOT_TABLE, Tiki.id("chests/island_hut"));

    static final class HutLoot implements LootTableSubProvider {

        HutLoot(HolderLookup.Provider registries) {}

        @Override
        public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out) {
            // The pools roll independently: 3–5 supply picks from a total weight of 102, then 2–3
            // codex pages. The rod pool is gated by a single 10% check on the whole pool, so a
            // chest holds at most one rod.
            out.accept(ISLAND_HUT_CHEST, LootTable.lootTable()
                    // Pool 1 — practical island supplies (3–5 rolls)
                    .withPool(LootPool.lootPool()
                            .setRolls(UniformGenerator.between(3f, 5f))
                            .add(item(ModRegistry.COCONUT.get(), 20, 1, 3))
                            .add(item(ModRegistry.COCONUT_JUICE.get(), 10, 1, 2))
                            .add(item(ModRegistry.HIBISCUS_TEA.get(), 8, 1, 1))
                            .add(item(ModRegistry.RED_HIBISCUS_ITEM.get(), 10, 1, 3))
                            .add(item(ModRegistry.YELLOW_HIBISCUS_ITEM.get(), 10, 1, 3))
                            .add(item(ModRegistry.PALM_PLANKS_ITEM.get(), 12, 2, 6))
                            .add(item(ModRegistry.THATCH_ITEM.get(), 10, 2, 4))
                            .add(item(ModRegistry.TIKI_TORCH_ITEM.get(), 8, 1, 2))
                            .add(item(Items.GOLD_NUGGET, 8, 2, 6))
                            .add(item(Items.STRING, 6, 1, 4)))
                    // Pool 2 — codex pages (2–3 rolls)
                    .withPool(LootPool.lootPool()
                            .setRolls(UniformGenerator.between(2f, 3f))
                            .add(LootItem.lootTableItem(ModRegistry.CODEX_PAGE_ITEM.get())
                                    .apply(RandomCodexPageFunction.randomPage())))
                    // Pool 3 — 10% chance for a worn tiki rod
                    .withPool(LootPool.lootPool()
                            .when(LootItemRandomChanceCondition.randomChance(0.10f))
                            .add(LootItem.lootTableItem(ModRegistry.TIKI_FISHING_ROD.get())
                                    .apply(SetItemDamageFunction.setDamage(
                                            UniformGenerator.between(0.30f, 0.90f))))));
        }

        private static LootPoolSingletonContainer.Builder<?> item(
                ItemLike item, int weight, int min, int max) {
            return LootItem.lootTableItem(item)
                    .setWeight(weight)
                    .apply(SetItemCountFunction.setCount(UniformGenerator.between(min, max)));
        }
    }

    /* ─────────────────────────────────────────────────────────────────────────
     * Global Loot Modifiers
     * ───────────────────────────────────────────────────────────────────────── */

    static final class LootModifiers extends GlobalLootModifierProvider {

        LootModifiers(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
            // "tiki" is the modid under which the modifier JSON is written. It must match the
            // namespace that the modifier serializer is registered under.
            super(out, lookup, "tiki");
        }

        @Override
        protected void start() {
            // Both conditions must pass, so the replacement happens only for the vanilla fishing
            // table and only when the tool is the tiki rod. Other rods and other tables are left
            // untouched. If vanilla fishing nests the fish, junk and treasure tables, this
            // condition stops those tiki subtables that reference vanilla ones from being replaced
            // again.
            add("tiki_rod_fishing", new ReplaceWithTableModifier(
                            new LootItemCondition[]{
                                    LootTableIdCondition.builder(BuiltInLootTables.FISHING.location()).build(),
                                    MatchTool.toolMatches(ItemPredicate.Builder.item()
                                            .of(ModRegistry.TIKI_FISHING_ROD.get())).build()},
                            TIKI_ROD_FISHING),
                    new ICondition[0]);
        }
    }

    /* ─────────────────────────────────────────────────────────────────────────
     * Block Loot
     * ───────────────────────────────────────────────────────────────────────── */

    static final class Loot extends BlockLootSubProvider {

        Loot(HolderLookup.Provider regs) {
            // An empty set of explosion-resistant items means every drop built with
            // applyExplosionCondition is subject to explosion decay. All feature flags are enabled
            // so that no registered block is filtered out.
            super(Set.of(), FeatureFlags.REGISTRY.allFlags(), regs);
        }

        // Drops the block itself; the drop count follows the block's count property (1..max).
        private LootTable.Builder countedDrop(Block block, IntegerProperty count, int max) {
            LootPoolSingletonContainer.Builder<?> entry =
                    LootItem.lootTableItem(block);
            // Starts at 2 because a loot item with no count function drops 1, so a count property
            // of 1 needs no function. For max = 4 this adds three functions: count 2 when the
            // property is 2, count 3 when it is 3 and count 4 when it is 4. The property
            // conditions are mutually exclusive, so at most one function fires per drop. If max is
            // below 2 the loop adds nothing and every state drops a single item.
            for (int n = 2; n <= max; n++) {
                entry.apply(SetItemCountFunction.setCount(ConstantValue.exactly(n))
                        .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                                .setProperties(StatePropertiesPredicate.Builder.properties()
                                        .hasProperty(count, n))));
            }
            // The explosion condition is applied to the whole pool, so a block destroyed by an
            // explosion may drop nothing at all. It does not scale the counted amount.
            return LootTable.lootTable().withPool(applyExplosionCondition(block,
                    LootPool.lootPool()
                            .setRolls(ConstantValue.exactly(1.0f))
                            .add(entry)));
        }
    }
}
