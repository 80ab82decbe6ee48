package de.pelderix.tiki.datagen;

import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.config.ConfigCondition;
import de.pelderix.tiki.decor.BarkCloth;
import de.pelderix.tiki.loot.ReplaceWithTableModifier;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.world.IslandWorldgen;
import de.pelderix.tiki.world.PalmFeatures;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.WritableRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.ValidationContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.common.conditions.ModLoadedCondition;
import net.neoforged.neoforge.common.data.DataMapProvider;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.datamaps.builtin.Compostable;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;
import net.neoforged.neoforge.registries.datamaps.builtin.Strippable;

public final class TikiDataGen {
    private TikiDataGen() {}

    public static void gather(GatherDataEvent event) {
        var out = event.getGenerator().getPackOutput();
        var files = event.getExistingFileHelper();
        var lookup = event.getLookupProvider();
        var gen = event.getGenerator();

        // Client providers run only when client data is requested, and server providers only when
        // server data is.
        gen.addProvider(event.includeClient(), new States(out, files));
        gen.addProvider(event.includeClient(), new ItemModels(out, files));
        gen.addProvider(event.includeClient(), new English(out));
        gen.addProvider(event.includeClient(), new Sounds(out, files));

        // The block tag provider is kept so the item tag provider can copy block tags through its
        // contents getter; it has to be added first.
        var blocks = gen.addProvider(event.includeServer(), new BlockTagsGen(out, lookup, files));
        gen.addProvider(event.includeServer(),
                new ItemTagsGen(out, lookup, blocks.contentsGetter(), files));
        gen.addProvider(event.includeServer(), new LootTableProvider(out, Set.of(), List.of(
                new LootTableProvider.SubProviderEntry(Loot::new, LootContextParamSets.BLOCK),
                new LootTableProvider.SubProviderEntry(FishingLoot::new, LootContextParamSets.FISHING),
                new LootTableProvider.SubProviderEntry(HutLoot::new, LootContextParamSets.CHEST),
                new LootTableProvider.SubProviderEntry(TreasureLoot::new, LootContextParamSets.CHEST)
        ), lookup) {
            // Vanilla fishing sub-tables are not generated here, so unresolved references to them are not reported.
            @Override
            protected void validate(WritableRegistry<LootTable> tables, ValidationContext context, ProblemReporter.Collector problems) {
                // Problems are first collected locally so known-benign ones can be dropped before
                // they reach the shared collector that fails the run.
                var local = new ProblemReporter.Collector();
                // Validating against ALL_PARAMS lets every table pass whatever context set it was
                // registered under; only missing or broken references are left to report.
                super.validate(tables, new ValidationContext(local, LootContextParamSets.ALL_PARAMS, context.resolver()), local);
                local.get().forEach((where, what) -> {
                    // Prefix match: any missing table under minecraft:gameplay/fishing/ is
                    // ignored, every other problem is forwarded with its location.
                    if (!what.startsWith("Unknown loot table called minecraft:gameplay/fishing/"))
                        problems.report(where + ": " + what);
                });
            }
        });
        gen.addProvider(event.includeServer(), new LootModifiers(out, lookup));
        gen.addProvider(event.includeServer(), new Recipes(out, lookup));
        gen.addProvider(event.includeServer(), new IslandWorldgen.BiomeTags(out, lookup, files));
        gen.addProvider(event.includeServer(), new Compostables(out, lookup));
        gen.addProvider(event.includeServer(), new TideBarData.Profiles(out, lookup));
        gen.addProvider(event.includeServer(), new MediciData(out));
        gen.addProvider(event.includeServer(), new CreateRecipes(out));
        // The provider is kept because the book, advancements and structure and banner tags below
        // need its registry provider, which includes these datapack entries.
        var entries = gen.addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(out, lookup, new RegistrySetBuilder()
                .add(Registries.CONFIGURED_FEATURE, PalmFeatures::configured)
                .add(Registries.PLACED_FEATURE, PalmFeatures::placed)
                .add(Registries.STRUCTURE, IslandWorldgen::structures)
                .add(Registries.STRUCTURE_SET, IslandWorldgen::structureSets)
                .add(Registries.TEMPLATE_POOL, IslandWorldgen::templatePools)
                .add(NeoForgeRegistries.Keys.BIOME_MODIFIERS, IslandWorldgen::biomeModifiers)
                .add(Cocktail.REGISTRY, TideBarDrinks::bootstrap)
                .add(Registries.BANNER_PATTERN, BarkCloth::bootstrap), conditions -> {
            // These entries are written with a load condition, so they only apply when the named
            // config option is on.
            conditions.accept(IslandWorldgen.ADD_BEACH_PALMS, ConfigCondition.of("beach_palms"));
            conditions.accept(IslandWorldgen.REMOVE_WATER_TREES, ConfigCondition.of("islands"));
            // Each drink listed in MAGIC_MODS loads only if its mod is present, so a drink is
            // never registered without its mod.
            TideBarDrinks.MAGIC_MODS.forEach((drink, mod) ->
                    conditions.accept(TideBarDrinks.key(drink), new ModLoadedCondition(mod)));
        }, Set.of("tiki")));
        // Advancements are server data while the book is client data, though both read the same
        // registry provider.
        gen.addProvider(event.includeServer(), InkCodexData.advancements(out, entries.getRegistryProvider(), files));
        gen.addProvider(event.includeClient(), InkCodexData.book(out, entries.getRegistryProvider()));
        gen.addProvider(event.includeServer(), new StructureTags(out, entries.getRegistryProvider(), files));
        gen.addProvider(event.includeServer(), new BannerPatternTags(out, entries.getRegistryProvider(), files));
    }

    static final class States extends BlockStateProvider {
        States(PackOutput out, ExistingFileHelper files) { super(out, "tiki", files); }
    }

    /** Replaces the vanilla fishing loot with the mod's own table when fishing with the Tiki rod. */
    static final class LootModifiers extends GlobalLootModifierProvider {
        /**
         * Generated loot modifiers go into the tiki namespace.
         */
        LootModifiers(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
            super(out, lookup, "tiki");
        }

        @Override
        protected void start() {
            // Both conditions must hold: the table being rolled is vanilla fishing and the tool is
            // the Tiki rod. Any other rod keeps vanilla loot.
            add("tiki_rod_fishing", new ReplaceWithTableModifier(new LootItemCondition[]{
                    LootTableIdCondition.builder(BuiltInLootTables.FISHING.location()).build(),
                    MatchTool.toolMatches(ItemPredicate.Builder.item().of(ModRegistry.TIKI_FISHING_ROD.get())).build()
            }, TIKI_ROD_FISHING));
        }
    }

    /**
     * Writes the data maps for strippable logs and compostable items.
     */
    static final class Compostables extends DataMapProvider {
        Compostables(PackOutput out, CompletableFuture<HolderLookup.Provider> lookupProvider) {
            super(out, lookupProvider);
        }

        @Override
        protected void gather() {
            // Each log or wood maps to its stripped form. The false flag leaves the entry
            // unconditional and not replacing.
            var strippables = builder(NeoForgeDataMaps.STRIPPABLES);
            strippables.add(ModRegistry.PALM_LOG.getId(), new Strippable(ModRegistry.STRIPPED_PALM_LOG.get()), false);
            strippables.add(ModRegistry.PALM_WOOD.getId(), new Strippable(ModRegistry.STRIPPED_PALM_WOOD.get()), false);
            strippables.add(ModRegistry.DARK_PALM_LOG.getId(), new Strippable(ModRegistry.STRIPPED_DARK_PALM_LOG.get()), false);
            strippables.add(ModRegistry.DARK_PALM_WOOD.getId(), new Strippable(ModRegistry.STRIPPED_DARK_PALM_WOOD.get()), false);

            // Values are the chance per item to add a compost layer: 0.3 means about three in ten
            // items raise the level, 0.65 about two in three.
            var compostables = builder(NeoForgeDataMaps.COMPOSTABLES);
            // Items are keyed by their built-in registry holder, so each needs to be registered
            // before the data maps are gathered.
            compostables.add(ModRegistry.PALM_LEAVES_ITEM.get().builtInRegistryHolder(), new Compostable(0.3f, false), false);
            compostables.add(ModRegistry.PALM_FROND_ITEM.get().builtInRegistryHolder(), new Compostable(0.3f, false), false);
            compostables.add(ModRegistry.TROPICAL_FERN_ITEM.get().builtInRegistryHolder(), new Compostable(0.65f, false), false);
            compostables.add(ModRegistry.LIME.get().builtInRegistryHolder(), new Compostable(0.3f, false), false);
            compostables.add(ModRegistry.PINEAPPLE.get().builtInRegistryHolder(), new Compostable(0.65f, false), false);
            compostables.add(ModRegistry.PINEAPPLE_CROWN.get().builtInRegistryHolder(), new Compostable(0.3f, false), false);
            compostables.add(ModRegistry.LIME_WHEEL.get().builtInRegistryHolder(), new Compostable(0.3f, false), false);
            compostables.add(ModRegistry.DARK_PALM_NUT_ITEM.get().builtInRegistryHolder(), new Compostable(0.65f, false), false);
            compostables.add(ModRegistry.RED_HIBISCUS_ITEM.get().builtInRegistryHolder(), new Compostable(0.65f, false), false);
            compostables.add(ModRegistry.PLUMERIA_ITEM.get().builtInRegistryHolder(), new Compostable(0.65f, false), false);
            compostables.add(ModRegistry.BIRD_OF_PARADISE_ITEM.get().builtInRegistryHolder(), new Compostable(0.65f, false), false);
            compostables.add(ModRegistry.YELLOW_HIBISCUS_ITEM.get().builtInRegistryHolder(), new Compostable(0.65f, false), false);
            compostables.add(ModRegistry.COCONUT.get().builtInRegistryHolder(), new Compostable(0.65f, false), false);
        }
    }
}
