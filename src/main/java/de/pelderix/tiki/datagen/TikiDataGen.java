/*
 * Builds every generated resource for the mod during a data run. gather creates each provider and
 * flags it as client or server output. The nested providers write blockstates and block models,
 * item models, block and item tags, block, fishing and chest loot tables, the global loot modifier
 * for the tiki rod, crafting recipes, English names and data maps. Tag keys and loot table keys
 * declared at class level are shared between these providers and code elsewhere. The item tag
 * provider reads the block tag provider's contents, and several late providers read the registry
 * lookup from the datapack entries provider, so each must be created after the provider it reads.
 * Many model names, loot entries and recipe inputs are built from registry paths, so renaming a
 * registered block also changes the file names it needs.
 */
package de.pelderix.tiki.datagen;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.BrewersBowlBlock;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.OrderRailBlock;
import de.pelderix.tiki.bar.RumCaskBlock;
import de.pelderix.tiki.bar.ServedDrinksBlock;
import de.pelderix.tiki.bar.VesselItem;
import de.pelderix.tiki.bar.VolcanoBowlBlock;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.coconut.CarvedFruitBlock;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.coconut.LimeBushBlock;
import de.pelderix.tiki.coconut.PineappleCropBlock;
import de.pelderix.tiki.config.ConfigCondition;
import de.pelderix.tiki.decor.BarkCloth;
import de.pelderix.tiki.decor.BeadCurtainBlock;
import de.pelderix.tiki.decor.EarthOvenBlock;
import de.pelderix.tiki.decor.FeastPlatterBlock;
import de.pelderix.tiki.decor.FishingNetBlock;
import de.pelderix.tiki.decor.LimboBarBlock;
import de.pelderix.tiki.decor.ReefGlowBlock;
import de.pelderix.tiki.decor.SeashellBlock;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.decor.TikiDrumBlock;
import de.pelderix.tiki.decor.TikiMaskBlock;
import de.pelderix.tiki.decor.TwoTallBlock;
import de.pelderix.tiki.decor.WallHungBlock;
import de.pelderix.tiki.furniture.BambooCabinetBlock;
import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.furniture.LongSeatBlock;
import de.pelderix.tiki.furniture.TikiBarBlock;
import de.pelderix.tiki.furniture.TwoLongBlock;
import de.pelderix.tiki.logic.CounterRules;
import de.pelderix.tiki.loot.RandomCodexPageFunction;
import de.pelderix.tiki.loot.ReplaceWithTableModifier;
import de.pelderix.tiki.palm.BoardwalkBlock;
import de.pelderix.tiki.palm.TikiLanternBlock;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.travel.SurfboardBlock;
import de.pelderix.tiki.world.IslandWorldgen;
import de.pelderix.tiki.world.PalmFeatures;
import de.pelderix.tiki.world.ReefBlocks;
import de.pelderix.tiki.world.TropicalIslandPiece;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.FishingHookPredicate;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.WritableRegistry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.ValidationContext;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.CopyBlockState;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemDamageFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.ModLoadedCondition;
import net.neoforged.neoforge.common.conditions.NotCondition;
import net.neoforged.neoforge.common.conditions.TagEmptyCondition;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.DataMapProvider;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.datamaps.builtin.Compostable;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;
import net.neoforged.neoforge.registries.datamaps.builtin.Strippable;

/**
 * Data generation for Tiki. gather registers every provider; the ones nested here write block
 * states and models, item models, block and item tags, loot tables and the fishing loot modifier,
 * recipes, the English language file and the data maps. The shared tag and loot table keys live
 * here too. Every model referenced through getExistingFile or withExistingParent on a mod location
 * must already be present, otherwise generation stops.
 */
public final class TikiDataGen {
    /**
     * Holds only static members and nested providers, so it is never instantiated.
     */
    private TikiDataGen() {}

    /**
     * Reads the output folder, the existing-file helper and the asynchronous registry lookup once
     * and hands the same instances to every provider. The boolean passed with each provider
     * decides whether it runs, so client resources (models, language, sounds, books) and server
     * data (tags, loot, recipes, world data) can be produced in separate runs. addProvider still
     * returns the provider when its flag is false, which is why the returned block tag and entries
     * providers can be used further down.
     */
    public static void gather(GatherDataEvent event) {
        var out = event.getGenerator().getPackOutput();
        var files = event.getExistingFileHelper();
        var lookup = event.getLookupProvider();
        var gen = event.getGenerator();

        // States is added before ItemModels, and several item models take generated block models
        // (stairs, slabs, fence gates, trapdoors, the one-layer sand model) as parents, so keep
        // that order when moving providers around.
        gen.addProvider(event.includeClient(), new States(out, files));
        gen.addProvider(event.includeClient(), new ItemModels(out, files));
        gen.addProvider(event.includeClient(), new English(out));
        gen.addProvider(event.includeClient(), new Sounds(out, files));

        // The returned block tag provider is kept because its contentsGetter is what lets the item
        // tag provider look up block tags; it is passed on the next line.
        var blocks = gen.addProvider(event.includeServer(), new BlockTagsGen(out, lookup, files));
        gen.addProvider(event.includeServer(),
                new ItemTagsGen(out, lookup, blocks.contentsGetter(), files));
        // One provider writes all loot tables: block drops from Loot, the tiki rod fishing tables,
        // the island hut chest and the treasure chest, each checked against the named context
        // parameter set. The empty set means no extra table id is demanded beyond what the
        // sub-providers generate. Adding a new sub-provider here also puts its tables through the
        // filtered validation below.
        gen.addProvider(event.includeServer(), new LootTableProvider(out, Set.of(), List.of(
                new LootTableProvider.SubProviderEntry(Loot::new, LootContextParamSets.BLOCK),
                new LootTableProvider.SubProviderEntry(FishingLoot::new, LootContextParamSets.FISHING),
                new LootTableProvider.SubProviderEntry(HutLoot::new, LootContextParamSets.CHEST),
                new LootTableProvider.SubProviderEntry(TreasureLoot::new, LootContextParamSets.CHEST)
        ), lookup) {
            // Vanilla fishing sub-tables are not generated here, so unresolved references to them are not reported.
            @Override
            protected void validate(WritableRegistry<LootTable> tables, ValidationContext context, ProblemReporter.Collector problems) {
                // Problems go into a private collector first so they can be filtered before
                // reaching the real one. The root validation context is rebuilt around that
                // collector with the full parameter set while reusing the caller's resolver, so
                // lookups of other tables behave as before.
                var local = new ProblemReporter.Collector();
                super.validate(tables, new ValidationContext(local, LootContextParamSets.ALL_PARAMS, context.resolver()), local);
                // Each collected message is passed on as "location: message" unless it begins with
                // the exact fixed prefix. Only unknown-table reports inside that single vanilla
                // folder are dropped; an unknown table anywhere else, or any other kind of
                // problem, still reaches the real collector and fails validation.
                local.get().forEach((where, what) -> {
                    if (!what.startsWith("Unknown loot table called minecraft:gameplay/fishing/"))
                        problems.report(where + ": " + what);
                });
            }
        });
        // The fishing modifier names TIKI_ROD_FISHING as its replacement, which the loot provider
        // above generates; the two must stay in step.
        gen.addProvider(event.includeServer(), new LootModifiers(out, lookup));
        gen.addProvider(event.includeServer(), new Recipes(out, lookup));
        // Biome tags come from the worldgen class and share the lookup and file helper used by the
        // other tag providers.
        gen.addProvider(event.includeServer(), new IslandWorldgen.BiomeTags(out, lookup, files));
        gen.addProvider(event.includeServer(), new Compostables(out, lookup));
        gen.addProvider(event.includeServer(), new TideBarData.Profiles(out, lookup));
        gen.addProvider(event.includeServer(), new MediciData(out));
        gen.addProvider(event.includeServer(), new CreateRecipes(out));
        // Datapack registry entries are built from one bootstrap method per registry: palm
        // features, island structures, structure sets and template pools, biome modifiers,
        // cocktails and banner patterns. The returned provider is kept because its registry
        // provider is a lookup that already contains these entries, which later providers need in
        // order to resolve them.
        var entries = gen.addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(out, lookup, new RegistrySetBuilder()
                .add(Registries.CONFIGURED_FEATURE, PalmFeatures::configured)
                .add(Registries.PLACED_FEATURE, PalmFeatures::placed)
                .add(Registries.STRUCTURE, IslandWorldgen::structures)
                .add(Registries.STRUCTURE_SET, IslandWorldgen::structureSets)
                .add(Registries.TEMPLATE_POOL, IslandWorldgen::templatePools)
                .add(NeoForgeRegistries.Keys.BIOME_MODIFIERS, IslandWorldgen::biomeModifiers)
                .add(Cocktail.REGISTRY, TideBarDrinks::bootstrap)
                .add(Registries.BANNER_PATTERN, BarkCloth::bootstrap), conditions -> {
            // Load conditions are attached per entry key: the two biome modifiers load only under
            // the named config switches, and each drink listed in MAGIC_MODS loads only while its
            // paired mod is present. The final set limits the written entries to the tiki
            // namespace.
            conditions.accept(IslandWorldgen.ADD_BEACH_PALMS, ConfigCondition.of("beach_palms"));
            conditions.accept(IslandWorldgen.REMOVE_WATER_TREES, ConfigCondition.of("islands"));
            TideBarDrinks.MAGIC_MODS.forEach((drink, mod) ->
                    conditions.accept(TideBarDrinks.key(drink), new ModLoadedCondition(mod)));
        }, Set.of("tiki")));
        // The advancements and the ink codex book read the lookup from the entries provider, so
        // they can refer to cocktails and other datapack entries generated in this same run; the
        // book is client output while the advancements are server data.
        gen.addProvider(event.includeServer(), InkCodexData.advancements(out, entries.getRegistryProvider(), files));
        gen.addProvider(event.includeClient(), InkCodexData.book(out, entries.getRegistryProvider()));
        // The handbook is split over two providers: the book itself is client output and its
        // recipes are server data.
        gen.addProvider(event.includeClient(), HandbookData.book(out));
        gen.addProvider(event.includeServer(), HandbookData.recipes(out));
        // Structure and banner pattern tags also use the entries lookup, because the island
        // structures and bark cloth patterns exist only as generated datapack entries.
        gen.addProvider(event.includeServer(), new StructureTags(out, entries.getRegistryProvider(), files));
        gen.addProvider(event.includeServer(), new BannerPatternTags(out, entries.getRegistryProvider(), files));
    }

    /* ---------------------------------------------------------------------
     * Blockstates + item models. Most blocks use tiny parent-chain models
     * ------------------------------------------------------------------- */

    static final class States extends BlockStateProvider {
        /**
         * Fixes the mod id "tiki", so every modLoc("block/x") below resolves to tiki:block/x;
         * mcLoc points at vanilla models instead.
         */
        States(PackOutput out, ExistingFileHelper files) { super(out, "tiki", files); }

        /**
         * Declares one blockstate per block. Parent-class helpers such as logBlock, axisBlock,
         * stairsBlock and horizontalBlock pick the standard templates and texture keys, while the
         * getVariantBuilder calls map each block state to a model and rotation by hand.
         */
        @Override
        protected void registerStatesAndModels() {
            // logBlock derives both textures from the block's own name: block/palm_log for the
            // sides and block/palm_log_top for the ends, and also writes the horizontal variant.
            logBlock(ModRegistry.PALM_LOG.get());
            simpleBlockWithItem(ModRegistry.PALM_PLANKS.get(), cubeAll(ModRegistry.PALM_PLANKS.get()));
            // Wood shows bark on all six faces, so the side texture is passed for the ends as
            // well.
            axisBlock(ModRegistry.PALM_WOOD.get(), modLoc("block/palm_log"), modLoc("block/palm_log"));
            // Stripped logs need a distinct end texture, passed as the second argument; stripped
            // wood just below repeats the side texture like the unstripped wood.
            axisBlock(ModRegistry.STRIPPED_PALM_LOG.get(), modLoc("block/stripped_palm_log"), modLoc("block/stripped_palm_log_top"));
            axisBlock(ModRegistry.STRIPPED_PALM_WOOD.get(), modLoc("block/stripped_palm_log"), modLoc("block/stripped_palm_log"));
            // The dark palm wood set mirrors the palm set exactly, with dark_palm texture names in
            // place of palm ones.
            logBlock(ModRegistry.DARK_PALM_LOG.get());
            simpleBlockWithItem(ModRegistry.DARK_PALM_PLANKS.get(), cubeAll(ModRegistry.DARK_PALM_PLANKS.get()));
            axisBlock(ModRegistry.DARK_PALM_WOOD.get(), modLoc("block/dark_palm_log"), modLoc("block/dark_palm_log"));
            axisBlock(ModRegistry.STRIPPED_DARK_PALM_LOG.get(), modLoc("block/stripped_dark_palm_log"), modLoc("block/stripped_dark_palm_log_top"));
            axisBlock(ModRegistry.STRIPPED_DARK_PALM_WOOD.get(), modLoc("block/stripped_dark_palm_log"), modLoc("block/stripped_dark_palm_log"));
            // The torch has one fixed model and no item model here; the tiki_torch item model is
            // written by ItemModels with this block model as parent.
            simpleBlock(ModRegistry.TIKI_TORCH.get(), models().getExistingFile(modLoc("block/tiki_torch")));
            // Face 0 reuses the hand-made statue model; faces 1 and 2 are generated children of it
            // that swap only texture 0 and the particle. The array is indexed directly by the FACE
            // value, so it needs one slot per face.
            ModelFile[] statueFaces = new ModelFile[3];
            statueFaces[0] = models().getExistingFile(modLoc("block/tiki_statue"));
            for (int f = 1; f < statueFaces.length; f++) {
                statueFaces[f] = models().withExistingParent("tiki_statue_face_" + f, modLoc("block/tiki_statue"))
                        .texture("0", modLoc("block/tiki_statue_face_" + f)).texture("particle", modLoc("block/tiki_statue_face_" + f));
            }
            // POWERED is left out of the variant keys, so powered and unpowered statues share one
            // model. The Y rotation is the facing plus 180, wrapped at 360: a south-facing statue
            // (0) turns 180 and a north-facing one (180) becomes 0, so the model files are drawn
            // facing north.
            getVariantBuilder(ModRegistry.TIKI_STATUE.get()).forAllStatesExcept(st -> ConfiguredModel.builder()
                    .modelFile(statueFaces[st.getValue(TikiStatueBlock.FACE)])
                    .rotationY(((int) st.getValue(TikiStatueBlock.FACING).toYRot() + 180) % 360)
                    .build(), TikiStatueBlock.POWERED);
            // The table has no rotation and no item model here; the bamboo_table item model is
            // written by ItemModels.
            simpleBlock(ModRegistry.BAMBOO_TABLE.get(), models().getExistingFile(modLoc("block/bamboo_table")));
            // horizontalBlock applies the same facing plus 180 rotation that the hand-written
            // variant builders use, so all horizontally placed models here share one orientation
            // convention.
            horizontalBlock(ModRegistry.BAMBOO_CHAIR.get(), models().getExistingFile(modLoc("block/bamboo_chair")));
            // The three counter models are loaded once and shared by every state in the lambda
            // below.
            ModelFile barStraight = models().getExistingFile(modLoc("block/tiki_bar"));
            ModelFile barInner = models().getExistingFile(modLoc("block/tiki_bar_inner"));
            ModelFile barOuter = models().getExistingFile(modLoc("block/tiki_bar_outer"));
            // SHAPE is mapped to CounterRules.Shape by constant name, so both enums must keep the
            // same names; valueOf throws on a missing one. Inner corners of either hand share one
            // model and outer corners another, and CounterRules.yRotation turns the 2D facing
            // index and shape into the rotation that distinguishes left from right.
            getVariantBuilder(ModRegistry.TIKI_BAR.get()).forAllStates(st -> {
                CounterRules.Shape shape = CounterRules.Shape.valueOf(st.getValue(TikiBarBlock.SHAPE).name());
                ModelFile model = switch (shape) {
                    case STRAIGHT -> barStraight;
                    case INNER_LEFT, INNER_RIGHT -> barInner;
                    case OUTER_LEFT, OUTER_RIGHT -> barOuter;
                };
                return ConfiguredModel.builder()
                        .modelFile(model)
                        .rotationY(CounterRules.yRotation(st.getValue(TikiBarBlock.FACING).get2DDataValue(), shape))
                        .build();
            });
            // The bar item shows the straight counter piece.
            simpleBlockItem(ModRegistry.TIKI_BAR.get(), barStraight);
            // The cask is placed by facing and uses the same model for its item, written further
            // down.
            horizontalBlock(ModRegistry.RUM_CASK.get(), models().getExistingFile(modLoc("block/rum_cask")));
            simpleBlockWithItem(ModRegistry.BREWERS_BOWL.get(), models().getExistingFile(modLoc("block/brewers_bowl")));
            // Only LIT chooses the model; there is no rotation, so the bowl looks the same from
            // every side.
            getVariantBuilder(ModRegistry.VOLCANO_BOWL.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc(st.getValue(VolcanoBowlBlock.LIT)
                            ? "block/volcano_bowl_lit" : "block/volcano_bowl")))
                    .build());
            simpleBlockItem(ModRegistry.VOLCANO_BOWL.get(), models().getExistingFile(modLoc("block/volcano_bowl")));
            // One model per ticket count, named order_rail_<TICKETS>, rotated with the same plus
            // 180 rule as the statue, so each count needs its own model file.
            getVariantBuilder(ModRegistry.ORDER_RAIL.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/order_rail_" + st.getValue(OrderRailBlock.TICKETS))))
                    .rotationY(((int) st.getValue(OrderRailBlock.FACING).toYRot() + 180) % 360)
                    .build());
            // The item shows the three-ticket model, so that file must exist along with the
            // others.
            simpleBlockItem(ModRegistry.ORDER_RAIL.get(), models().getExistingFile(modLoc("block/order_rail_3")));
            // Served drinks get a generated model holding only a particle texture: it defines no
            // geometry, and break particles use the tiki mug texture.
            simpleBlock(ModRegistry.SERVED_DRINKS.get(),
                    models().getBuilder("served_drinks").texture("particle", modLoc("block/tiki_mug")));
            simpleBlockItem(ModRegistry.RUM_CASK.get(), models().getExistingFile(modLoc("block/rum_cask")));
            simpleBlockWithItem(ModRegistry.TIKI_STOOL.get(), models().getExistingFile(modLoc("block/tiki_stool")));
            // Each lamp pairs a standing and a hanging model; the rattan swag lamp passes the same
            // name twice, so it looks identical in both states.
            lamp(ModRegistry.PUFFERFISH_LAMP.get(), "pufferfish_lamp", "pufferfish_lamp_hanging");
            lamp(ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get(), "glass_float_green", "glass_float_green_hanging");
            lamp(ModRegistry.BLUE_GLASS_FLOAT_LIGHT.get(), "glass_float_blue", "glass_float_blue_hanging");
            lamp(ModRegistry.RATTAN_SWAG_LAMP.get(), "rattan_swag_lamp", "rattan_swag_lamp");
            // The chimes have one model used for block and item alike.
            simpleBlockWithItem(ModRegistry.BAMBOO_WIND_CHIMES.get(),
                    models().getExistingFile(modLoc("block/bamboo_wind_chimes")));
            // Curtains are built as pane-style blocks with a cutout render type; each uses its own
            // texture for the pane and all three share the bead_curtain_top edge texture. Their
            // flat item models are written separately in ItemModels.
            for (DeferredBlock<BeadCurtainBlock> c : List.of(ModRegistry.WOODEN_BEAD_CURTAIN, ModRegistry.SHELL_BEAD_CURTAIN,
                    ModRegistry.SEA_GLASS_BEAD_CURTAIN)) {
                paneBlockWithRenderType(c.get(), modLoc("block/" + c.getId().getPath()),
                        modLoc("block/bead_curtain_top"), "cutout");
            }
            // Drum model names come from the registry path, for example block/small_tiki_drum, and
            // the same model serves the item.
            for (DeferredBlock<TikiDrumBlock> drum : List.of(ModRegistry.SMALL_TIKI_DRUM, ModRegistry.MEDIUM_TIKI_DRUM,
                    ModRegistry.LARGE_TIKI_DRUM)) {
                simpleBlockWithItem(drum.get(),
                        models().getExistingFile(modLoc("block/" + drum.getId().getPath())));
            }
            // Bed halves choose the head or foot model. The rotation is the facing's own Y
            // rotation without the plus 180 used elsewhere, so these two models are drawn facing
            // south.
            ModelFile bambooBedHead = models().getExistingFile(modLoc("block/bamboo_bed_head"));
            ModelFile bambooBedFoot = models().getExistingFile(modLoc("block/bamboo_bed_foot"));
            getVariantBuilder(ModRegistry.BAMBOO_BED.get()).forAllStates(state -> {
                ModelFile model = state.getValue(BlockStateProperties.BED_PART) == BedPart.HEAD
                        ? bambooBedHead : bambooBedFoot;
                int rot = (int) state.getValue(BedBlock.FACING).toYRot();
                return ConfiguredModel.builder().modelFile(model).rotationY(rot).build();
            });
            // The spout is placed by facing; its item model comes from ItemModels.
            horizontalBlock(ModRegistry.WATER_SPOUT.get(),
                    models().getExistingFile(modLoc("block/water_spout")));
            // The basin has no rotation; its item model also comes from ItemModels.
            simpleBlock(ModRegistry.WATER_BASIN.get(),
                    models().getExistingFile(modLoc("block/water_basin")));
            // The basin model is fetched again to serve as the fallback for part values the
            // switches below do not list.
            ModelFile basinModel = models().getExistingFile(modLoc("block/water_basin"));
            ModelFile columnModel = models().getExistingFile(modLoc("block/fountain_column"));
            ModelFile cornerModel = models().getExistingFile(modLoc("block/fountain_corner"));
            ModelFile edgeModel = models().getExistingFile(modLoc("block/fountain_edge"));
            ModelFile centreModel = models().getExistingFile(modLoc("block/fountain_centre"));
            // POWER is left out of the keys. PART 9 is the centre column with no rotation. For
            // parts 0 to 8, corners (0, 2, 6, 8) share one model and edges (1, 3, 5, 7) another,
            // each turned into place, and part 4 is the centre. For example part 2 is a corner
            // turned 90 and part 7 an edge turned 180, while part 0 takes the default rotation of
            // 0.
            getVariantBuilder(ModRegistry.FOUNTAIN.get()).forAllStatesExcept(state -> {
                int part = state.getValue(FountainBlock.PART);
                if (part == 9) {
                    return ConfiguredModel.builder().modelFile(columnModel).build();
                }
                int rot = switch (part) {
                    case 1, 4 -> 0;
                    case 2, 5 -> 90;
                    case 3, 6 -> 270;
                    case 7, 8 -> 180;
                    default -> 0;
                };
                ModelFile model = switch (part) {
                    case 0, 2, 6, 8 -> cornerModel;
                    case 1, 3, 5, 7 -> edgeModel;
                    case 4 -> centreModel;
                    default -> basinModel;
                };
                return ConfiguredModel.builder().modelFile(model).rotationY(rot).build();
            }, FountainBlock.POWER);

            // Waterlogging is dropped from the keys, so HANGING alone chooses between the two
            // lantern models.
            ModelFile lanternStanding = models().getExistingFile(modLoc("block/tiki_lantern"));
            ModelFile lanternHanging = models().getExistingFile(modLoc("block/tiki_lantern_hanging"));
            getVariantBuilder(ModRegistry.TIKI_LANTERN.get())
                    .forAllStatesExcept(state -> ConfiguredModel.builder()
                            .modelFile(state.getValue(TikiLanternBlock.HANGING) ? lanternHanging : lanternStanding)
                            .build(), TikiLanternBlock.WATERLOGGED);

            // Stairs, slabs, fences, gates, trapdoors and doors are generated from the plank
            // texture; the slab's double state gets a separate plank cube model, palm_slab_double,
            // rather than the planks block model.
            stairsBlock(ModRegistry.PALM_STAIRS.get(), modLoc("block/palm_planks"));
            slabBlock(ModRegistry.PALM_SLAB.get(), models().slab("palm_slab", modLoc("block/palm_planks"),
                            modLoc("block/palm_planks"), modLoc("block/palm_planks")),
                    models().slabTop("palm_slab_top", modLoc("block/palm_planks"), modLoc("block/palm_planks"),
                            modLoc("block/palm_planks")),
                    models().cubeAll("palm_slab_double", modLoc("block/palm_planks")));
            // fenceBlock writes post and side models only; the inventory model for the fence item
            // is built in ItemModels from the vanilla fence_inventory parent.
            fenceBlock(ModRegistry.PALM_FENCE.get(), modLoc("block/palm_planks"));
            // The wall is textured with the log, not the planks, matching its log-based recipe.
            wallBlock(ModRegistry.PALM_WALL.get(), modLoc("block/palm_log"));
            // See boardwalk below for the four model names this expects.
            boardwalk(ModRegistry.PALM_BOARDWALK.get(), "palm_boardwalk");
            // The ladder reuses the vanilla ladder model with the palm texture, and cutout keeps
            // the gaps between rungs transparent.
            horizontalBlock(ModRegistry.PALM_LADDER.get(), models().withExistingParent("palm_ladder", mcLoc("block/ladder"))
                    .texture("texture", modLoc("block/palm_ladder"))
                    .texture("particle", modLoc("block/palm_ladder"))
                    .renderType("cutout"));
            fenceGateBlock(ModRegistry.PALM_FENCE_GATE.get(), modLoc("block/palm_planks"));
            // The base name "palm" produces the models palm_trapdoor_bottom, _top and _open, which
            // ItemModels reads; true makes the trapdoor's model turn with its facing.
            trapdoorBlockWithRenderType(ModRegistry.PALM_TRAPDOOR.get(), "palm", modLoc("block/palm_trapdoor"),
                    true, "cutout");
            // Door models take separate bottom and top textures and are named from the base name
            // "palm".
            doorBlockWithRenderType(ModRegistry.PALM_DOOR.get(), "palm", modLoc("block/palm_door_bottom"),
                    modLoc("block/palm_door_top"), "cutout");
            stairsBlock(ModRegistry.DARK_PALM_STAIRS.get(), modLoc("block/dark_palm_planks"));
            slabBlock(ModRegistry.DARK_PALM_SLAB.get(), models().slab("dark_palm_slab", modLoc("block/dark_palm_planks"),
                            modLoc("block/dark_palm_planks"), modLoc("block/dark_palm_planks")),
                    models().slabTop("dark_palm_slab_top", modLoc("block/dark_palm_planks"), modLoc("block/dark_palm_planks"),
                            modLoc("block/dark_palm_planks")),
                    models().cubeAll("dark_palm_slab_double", modLoc("block/dark_palm_planks")));
            fenceBlock(ModRegistry.DARK_PALM_FENCE.get(), modLoc("block/dark_palm_planks"));
            fenceGateBlock(ModRegistry.DARK_PALM_FENCE_GATE.get(), modLoc("block/dark_palm_planks"));
            wallBlock(ModRegistry.DARK_PALM_WALL.get(), modLoc("block/dark_palm_log"));
            boardwalk(ModRegistry.DARK_PALM_BOARDWALK.get(), "dark_palm_boardwalk");
            trapdoorBlockWithRenderType(ModRegistry.DARK_PALM_TRAPDOOR.get(), "dark_palm", modLoc("block/dark_palm_trapdoor"),
                    true, "cutout");
            doorBlockWithRenderType(ModRegistry.DARK_PALM_DOOR.get(), "dark_palm", modLoc("block/dark_palm_door_bottom"),
                    modLoc("block/dark_palm_door_top"), "cutout");

            // Both signpost halves are loaded once and reused across every state.
            ModelFile signpostLower = models().getExistingFile(modLoc("block/signpost_lower"));
            ModelFile signpostUpper = models().getExistingFile(modLoc("block/signpost_upper"));
            // The signpost sets its rotation by hand: north 180, east 270, west 90 and south 0.
            // That equals each facing's own Y rotation, so unlike most blocks here there is no
            // added 180.
            getVariantBuilder(ModRegistry.SIGNPOST.get()).forAllStates(state -> {
                Direction facing = state.getValue(SignpostBlock.FACING);
                int rot = 0;
                if (facing == Direction.NORTH) {
                    rot = 180;
                } else if (facing == Direction.EAST) {
                    rot = 270;
                } else if (facing == Direction.WEST) {
                    rot = 90;
                }
                ModelFile model = state.getValue(SignpostBlock.HALF) == DoubleBlockHalf.LOWER
                        ? signpostLower : signpostUpper;
                return ConfiguredModel.builder().modelFile(model).rotationY(rot).build();
            });
            // Leaves take the vanilla leaves parent, which marks the texture for tinting, with the
            // cutout_mipped render type.
            simpleBlockWithItem(ModRegistry.PALM_LEAVES.get(),
                    models().withExistingParent("palm_leaves", mcLoc("block/leaves"))
                            .texture("all", modLoc("block/palm_leaves"))
                            .renderType("cutout_mipped"));
            // Sign blocks get models holding only a particle texture, since the game draws sign
            // geometry itself; the planks or stripped log chosen here only decides the break
            // particles.
            signBlock(ModRegistry.PALM_SIGN.get(), ModRegistry.PALM_WALL_SIGN.get(),
                    modLoc("block/palm_planks"));
            hangingSignBlock(ModRegistry.PALM_HANGING_SIGN.get(), ModRegistry.PALM_WALL_HANGING_SIGN.get(),
                    modLoc("block/stripped_palm_log"));
            signBlock(ModRegistry.DARK_PALM_SIGN.get(), ModRegistry.DARK_PALM_WALL_SIGN.get(),
                    modLoc("block/dark_palm_planks"));
            hangingSignBlock(ModRegistry.DARK_PALM_HANGING_SIGN.get(), ModRegistry.DARK_PALM_WALL_HANGING_SIGN.get(),
                    modLoc("block/stripped_dark_palm_log"));
            // Flowers use the cross template with cutout, so the transparent parts of the texture
            // show through.
            simpleBlockWithItem(ModRegistry.RED_HIBISCUS.get(),
                    models().cross("red_hibiscus", modLoc("block/red_hibiscus")).renderType("cutout"));
            simpleBlockWithItem(ModRegistry.YELLOW_HIBISCUS.get(),
                    models().cross("yellow_hibiscus", modLoc("block/yellow_hibiscus")).renderType("cutout"));
            // Each long seat has one model per PART, named <registry path>_<part name>, and a
            // separate <path>_item model. Paths are read from the block registry, so every block
            // in the list must be registered before data generation runs.
            for (LongSeatBlock b : List.of(ModRegistry.DECK_CHAIR_RED.get(), ModRegistry.DECK_CHAIR_TEAL.get(),
                    ModRegistry.DECK_CHAIR_YELLOW.get(), ModRegistry.SUN_LOUNGER.get(),
                    ModRegistry.BEACH_TOWEL_RED.get(), ModRegistry.BEACH_TOWEL_TEAL.get(),
                    ModRegistry.BEACH_TOWEL_YELLOW.get(), ModRegistry.HAMMOCK.get())) {
                String name = BuiltInRegistries.BLOCK.getKey(b).getPath();
                getVariantBuilder(b).forAllStates(s -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name + "_"
                                + s.getValue(TwoLongBlock.PART).getSerializedName())))
                        .rotationY(((int) s.getValue(TwoLongBlock.FACING).toYRot() + 180) % 360)
                        .build());
                simpleBlockItem(b, models().getExistingFile(modLoc("block/" + name + "_item")));
            }
            simpleBlockWithItem(ModRegistry.BEACH_TABLE.get(),
                    models().getExistingFile(modLoc("block/beach_table")));
            // OPEN chooses between the closed and open cabinet models, rotated with the facing
            // plus 180 rule; the item shows the closed cabinet.
            getVariantBuilder(ModRegistry.BAMBOO_CABINET.get()).forAllStates(s -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc(s.getValue(BambooCabinetBlock.OPEN)
                            ? "block/bamboo_cabinet_open" : "block/bamboo_cabinet")))
                    .rotationY(((int) s.getValue(BambooCabinetBlock.FACING).toYRot() + 180) % 360)
                    .build());
            simpleBlockItem(ModRegistry.BAMBOO_CABINET.get(),
                    models().getExistingFile(modLoc("block/bamboo_cabinet")));
            simpleBlockWithItem(ModRegistry.HANGING_PLANTER.get(),
                    models().getExistingFile(modLoc("block/hanging_planter")));
            // Each glow anemone and jelly uses one model named after its registry path, for both
            // block and item.
            for (ReefGlowBlock b : List.of(ModRegistry.GLOW_ANEMONE_CYAN.get(),
                    ModRegistry.GLOW_ANEMONE_VIOLET.get(), ModRegistry.GLOW_ANEMONE_PINK.get(),
                    ModRegistry.GLOW_JELLY_CYAN.get(), ModRegistry.GLOW_JELLY_VIOLET.get(),
                    ModRegistry.GLOW_JELLY_PINK.get())) {
                String name = BuiltInRegistries.BLOCK.getKey(b).getPath();
                simpleBlockWithItem(b, models().getExistingFile(modLoc("block/" + name)));
            }
            // Fire pit and fire bowl carry the campfire properties: lit states use the plain model
            // and unlit ones the _off model, while SIGNAL_FIRE and WATERLOGGED are left out of the
            // keys.
            for (CampfireBlock fire : List.of(ModRegistry.FIRE_PIT.get(), ModRegistry.FIRE_BOWL.get())) {
                String name = BuiltInRegistries.BLOCK.getKey(fire).getPath();
                getVariantBuilder(fire).forAllStatesExcept(s -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name
                                + (s.getValue(CampfireBlock.LIT) ? "" : "_off"))))
                        .rotationY(((int) s.getValue(CampfireBlock.FACING).toYRot() + 180) % 360)
                        .build(), CampfireBlock.SIGNAL_FIRE, CampfireBlock.WATERLOGGED);
                // The item shows the lit model.
                simpleBlockItem(fire, models().getExistingFile(modLoc("block/" + name)));
            }
            horizontalBlock(ModRegistry.LOG_SEAT.get(), models().getExistingFile(modLoc("block/log_seat")));
            simpleBlockItem(ModRegistry.LOG_SEAT.get(), models().getExistingFile(modLoc("block/log_seat")));
            // A net attaches to floor, wall or ceiling: the X rotation is 0, 90 or 180 degrees
            // respectively. On the ceiling the Y rotation is the facing itself; on floor and wall
            // it is the facing plus 180, wrapped at 360. For example a wall net facing east (270)
            // gets X 90 and Y 90. DECOR picks the plain, floats or shells model.
            getVariantBuilder(ModRegistry.FISHING_NET.get()).forAllStates(s -> {
                AttachFace face = s.getValue(FishingNetBlock.FACE);
                int facing = (int) s.getValue(FishingNetBlock.FACING).toYRot();
                String decor = switch (s.getValue(FishingNetBlock.DECOR)) {
                    case PLAIN -> "";
                    case FLOATS -> "_floats";
                    case SHELLS -> "_shells";
                };
                return ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/fishing_net" + decor)))
                        .rotationX(face == AttachFace.CEILING ? 180 : face == AttachFace.WALL ? 90 : 0)
                        .rotationY(face == AttachFace.CEILING ? facing : (facing + 180) % 360)
                        .build();
            });
            // The item shows the plain net.
            simpleBlockItem(ModRegistry.FISHING_NET.get(),
                    models().getExistingFile(modLoc("block/fishing_net")));
            // The placed flamingo gets a particle-only block model, while its item uses the full
            // flamingo_ornament model.
            simpleBlock(ModRegistry.FLAMINGO_ORNAMENT.get(),
                    models().getBuilder("flamingo_ornament_particle")
                            .texture("particle", modLoc("block/flamingo_pink")));
            simpleBlockItem(ModRegistry.FLAMINGO_ORNAMENT.get(),
                    models().getExistingFile(modLoc("block/flamingo_ornament")));
            simpleBlockWithItem(ModRegistry.TOY_VOLCANO.get(),
                    models().getExistingFile(modLoc("block/toy_volcano")));
            // BAR[STEP] gives the bar's position measured from the base of the lower block, where
            // 16 is one block; the upper half subtracts 16. The _bar<N> suffix is added only when
            // the result lies inside the current half, 0 to 15. For example a BAR value of 20
            // gives the upper half limbo_bar_upper_bar4 and the lower half plain limbo_bar_lower.
            getVariantBuilder(ModRegistry.LIMBO_BAR.get()).forAllStates(s -> {
                boolean upper = s.getValue(LimboBarBlock.HALF) == DoubleBlockHalf.UPPER;
                int bottom = LimboBarBlock.BAR[s.getValue(LimboBarBlock.STEP)] - (upper ? 16 : 0);
                String name = "block/limbo_bar_" + (upper ? "upper" : "lower")
                        + (bottom >= 0 && bottom < 16 ? "_bar" + bottom : "");
                return ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc(name)))
                        .rotationY(((int) s.getValue(LimboBarBlock.FACING).toYRot() + 180) % 360)
                        .build();
            });
            // The limbo bar item has its own model, separate from both halves.
            simpleBlockItem(ModRegistry.LIMBO_BAR.get(),
                    models().getExistingFile(modLoc("block/limbo_bar_item")));
            // Each motif yields a carpet with a generated carpet model and a wall hanging with a
            // hand-made model; both item models reuse their block model. BARK_CLOTH and
            // BARK_CLOTH_HANGING need an entry for every motif, or get(m) returns nothing to call
            // get on.
            for (String m : BarkCloth.MOTIFS) {
                CarpetBlock carpet = ModRegistry.BARK_CLOTH.get(m).get();
                simpleBlockWithItem(carpet,
                        models().carpet("bark_cloth_" + m, modLoc("block/bark_cloth_" + m)));
                WallHungBlock hanging = ModRegistry.BARK_CLOTH_HANGING.get(m).get();
                horizontalBlock(hanging,
                        models().getExistingFile(modLoc("block/bark_cloth_hanging_" + m)));
                simpleBlockItem(hanging,
                        models().getExistingFile(modLoc("block/bark_cloth_hanging_" + m)));
            }
            // One model per STAGE, named from the stage's serialized name, with no rotation; the
            // item shows the hot stage.
            getVariantBuilder(ModRegistry.EARTH_OVEN.get()).forAllStates(s -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/earth_oven_"
                            + s.getValue(EarthOvenBlock.STAGE).getSerializedName())))
                    .build());
            simpleBlockItem(ModRegistry.EARTH_OVEN.get(),
                    models().getExistingFile(modLoc("block/earth_oven_hot")));
            // One model per serving count, named feast_platter_<SERVINGS>; the item shows the
            // six-serving model.
            getVariantBuilder(ModRegistry.FEAST_PLATTER.get()).forAllStates(s -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/feast_platter_"
                            + s.getValue(FeastPlatterBlock.SERVINGS))))
                    .build());
            simpleBlockItem(ModRegistry.FEAST_PLATTER.get(),
                    models().getExistingFile(modLoc("block/feast_platter_6")));
            // The bottle is placed by facing; this block has no item model here, since it drops
            // the separate message in a bottle item.
            horizontalBlock(ModRegistry.MESSAGE_BOTTLE.get(),
                    models().getExistingFile(modLoc("block/message_bottle")));

            // One model per crop age, named pineapple_crop_age<AGE>; the crop has no item model.
            getVariantBuilder(ModRegistry.PINEAPPLE_CROP.get()).forAllStates(s -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/pineapple_crop_age"
                            + s.getValue(PineappleCropBlock.AGE))))
                    .build());

            // The placed pineapple has a fixed model and no block item model here.
            simpleBlock(ModRegistry.PINEAPPLE_BLOCK.get(),
                    models().getExistingFile(modLoc("block/pineapple")));

            // Carved fruit and lanterns use one model per registry path, placed by facing and
            // reused for the item.
            for (CarvedFruitBlock carved : List.of(ModRegistry.CARVED_PINEAPPLE.get(),
                    ModRegistry.PINEAPPLE_LANTERN.get(), ModRegistry.CARVED_COCONUT.get(),
                    ModRegistry.COCONUT_LANTERN.get())) {
                String name = BuiltInRegistries.BLOCK.getKey(carved).getPath();
                horizontalBlock(carved, models().getExistingFile(modLoc("block/" + name)));
                simpleBlockItem(carved, models().getExistingFile(modLoc("block/" + name)));
            }
            // The placed cooler and its item use different models: the item shows the closed
            // cooler.
            horizontalBlock(ModRegistry.BEACH_COOLER.get(),
                    models().getExistingFile(modLoc("block/beach_cooler")));
            simpleBlockItem(ModRegistry.BEACH_COOLER.get(),
                    models().getExistingFile(modLoc("block/beach_cooler_closed")));
            // Two-tall umbrellas use <path>_lower and _upper models, rotated with the facing plus
            // 180 rule; the item shows only the upper half.
            for (DeferredBlock<TwoTallBlock> umbrella : List.of(ModRegistry.BEACH_UMBRELLA_RED, ModRegistry.BEACH_UMBRELLA_TEAL,
                    ModRegistry.BEACH_UMBRELLA_YELLOW, ModRegistry.THATCH_PARASOL)) {
                String name = umbrella.getId().getPath();
                getVariantBuilder(umbrella.get()).forAllStates(st -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name
                                + (st.getValue(TwoTallBlock.HALF) == DoubleBlockHalf.LOWER ? "_lower" : "_upper"))))
                        .rotationY(((int) st.getValue(TwoTallBlock.FACING).toYRot() + 180) % 360)
                        .build());
                simpleBlockItem(umbrella.get(), models().getExistingFile(modLoc("block/" + name + "_upper")));
            }
            // Every surfboard in the SURFBOARD map gets lower and upper models plus a separate
            // <path>_item model, so adding a design means adding all three model files.
            for (DeferredBlock<SurfboardBlock> board : ModRegistry.SURFBOARD.values()) {
                String name = board.getId().getPath();
                getVariantBuilder(board.get()).forAllStates(st -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name
                                + (st.getValue(TwoTallBlock.HALF) == DoubleBlockHalf.LOWER ? "_lower" : "_upper"))))
                        .rotationY(((int) st.getValue(TwoTallBlock.FACING).toYRot() + 180) % 360)
                        .build());
                simpleBlockItem(board.get(), models().getExistingFile(modLoc("block/" + name + "_item")));
            }
            // The stone head follows the same two-half pattern; its item shows the upper half.
            getVariantBuilder(ModRegistry.STONE_TIKI_HEAD.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc(st.getValue(TwoTallBlock.HALF) == DoubleBlockHalf.LOWER
                            ? "block/stone_tiki_head_lower" : "block/stone_tiki_head_upper")))
                    .rotationY(((int) st.getValue(TwoTallBlock.FACING).toYRot() + 180) % 360)
                    .build());
            simpleBlockItem(ModRegistry.STONE_TIKI_HEAD.get(),
                    models().getExistingFile(modLoc("block/stone_tiki_head_upper")));
            // Each mask has one model, shared by the placed block and the item.
            for (DeferredBlock<TikiMaskBlock> mask : List.of(ModRegistry.TIKI_MASK_LOOKOUT, ModRegistry.TIKI_MASK_SLEEPER,
                    ModRegistry.TIKI_MASK_REVELLER)) {
                var model = models().getExistingFile(modLoc("block/" + mask.getId().getPath()));
                horizontalBlock(mask.get(), model);
                simpleBlockItem(mask.get(), model);
            }
            horizontalBlock(ModRegistry.FISH_TROPHY_PLAQUE.get(),
                    models().getExistingFile(modLoc("block/fish_trophy_plaque")));
            simpleBlockItem(ModRegistry.FISH_TROPHY_PLAQUE.get(),
                    models().getExistingFile(modLoc("block/fish_trophy_plaque")));
            horizontalBlock(ModRegistry.FISH_BONES.get(),
                    models().getExistingFile(modLoc("block/fish_bones")));
            simpleBlockItem(ModRegistry.FISH_BONES.get(),
                    models().getExistingFile(modLoc("block/fish_bones")));
            // One model per shell count, for example scallop_shell_3 for three shells;
            // waterlogging is left out of the keys.
            for (DeferredBlock<SeashellBlock> shell : List.of(ModRegistry.SCALLOP_SHELL, ModRegistry.CONE_SHELL,
                    ModRegistry.SPIRAL_SHELL)) {
                String name = shell.getId().getPath();
                getVariantBuilder(shell.get()).forAllStatesExcept(st -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name + "_"
                                + st.getValue(SeashellBlock.SHELLS))))
                        .build(), SeashellBlock.WATERLOGGED);
            }
            // LAYERS runs 1 to 8. A full stack of 8 uses the vanilla sand block model; smaller
            // stacks get a generated model on the vanilla snow model of matching height, LAYERS ×
            // 2. For example 3 layers make sand_layer_height6 with parent snow_height6 and the
            // sand texture.
            getVariantBuilder(ModRegistry.SAND_LAYER.get()).forAllStates(st -> {
                int layers = st.getValue(SnowLayerBlock.LAYERS);
                ModelFile model = layers == 8
                        ? models().getExistingFile(mcLoc("block/sand"))
                        : models().withExistingParent("sand_layer_height" + (layers * 2),
                                mcLoc("block/snow_height" + (layers * 2)))
                                .texture("texture", mcLoc("block/sand"))
                                .texture("particle", mcLoc("block/sand"));
                return ConfiguredModel.builder().modelFile(model).build();
            });
            simpleBlockWithItem(ModRegistry.PLUMERIA.get(),
                    models().cross("plumeria", modLoc("block/plumeria")).renderType("cutout"));
            simpleBlockWithItem(ModRegistry.BIRD_OF_PARADISE.get(),
                    models().cross("bird_of_paradise", modLoc("block/bird_of_paradise")).renderType("cutout"));
            // Frond and fern use the tinted cross parent, which marks the texture for tinting,
            // with cutout rendering.
            simpleBlockWithItem(ModRegistry.PALM_FROND.get(),
                    models().singleTexture("palm_frond", mcLoc("block/tinted_cross"), "cross",
                            modLoc("block/palm_frond")).renderType("cutout"));
            // Lime bush stages are generated cross models named lime_bush_stage<AGE>, one per age,
            // each with a texture of the same name.
            getVariantBuilder(ModRegistry.LIME_BUSH.get()).forAllStates(st -> {
                int age = st.getValue(LimeBushBlock.AGE);
                return ConfiguredModel.builder()
                        .modelFile(models().cross("lime_bush_stage" + age,
                                        modLoc("block/lime_bush_stage" + age)).renderType("cutout"))
                        .build();
            });
            simpleBlockWithItem(ModRegistry.TROPICAL_FERN.get(),
                    models().singleTexture("tropical_fern", mcLoc("block/tinted_cross"), "cross",
                            modLoc("block/tropical_fern")).renderType("cutout"));
            // Potted plants reuse the vanilla flower pot cross parent with the flower texture
            // under the "plant" key; only the fern uses the tinted pot variant.
            simpleBlock(ModRegistry.POTTED_RED_HIBISCUS.get(),
                    models().singleTexture("potted_red_hibiscus", mcLoc("block/flower_pot_cross"), "plant",
                            modLoc("block/red_hibiscus")).renderType("cutout"));
            simpleBlock(ModRegistry.POTTED_YELLOW_HIBISCUS.get(),
                    models().singleTexture("potted_yellow_hibiscus", mcLoc("block/flower_pot_cross"), "plant",
                            modLoc("block/yellow_hibiscus")).renderType("cutout"));
            simpleBlock(ModRegistry.POTTED_PLUMERIA.get(),
                    models().singleTexture("potted_plumeria", mcLoc("block/flower_pot_cross"), "plant",
                            modLoc("block/plumeria")).renderType("cutout"));
            simpleBlock(ModRegistry.POTTED_BIRD_OF_PARADISE.get(),
                    models().singleTexture("potted_bird_of_paradise", mcLoc("block/flower_pot_cross"), "plant",
                            modLoc("block/bird_of_paradise")).renderType("cutout"));
            simpleBlock(ModRegistry.POTTED_TROPICAL_FERN.get(),
                    models().singleTexture("potted_tropical_fern", mcLoc("block/tinted_flower_pot_cross"), "plant",
                            modLoc("block/tropical_fern")).renderType("cutout"));
            // Thatch is a plain cube with the thatch texture; its stairs and slab below use the
            // same texture.
            simpleBlockWithItem(ModRegistry.THATCH.get(), models().cubeAll("thatch", modLoc("block/thatch")));
            stairsBlock(ModRegistry.THATCH_STAIRS.get(), modLoc("block/thatch"));
            simpleBlockWithItem(ModRegistry.WOVEN_PALM_MAT.get(),
                    models().cubeAll("woven_palm_mat", modLoc("block/woven_palm_mat")));
            // The post uses its own side texture and the palm log top for its ends.
            axisBlock(ModRegistry.LASHED_PALM_POST.get(), modLoc("block/lashed_palm_post"),
                    modLoc("block/palm_log_top"));
            // One model per FACE, named tiki_totem_face_<FACE>, rotated with the facing plus 180
            // rule.
            getVariantBuilder(ModRegistry.TIKI_TOTEM.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/tiki_totem_face_"
                            + st.getValue(TikiTotemBlock.FACE))))
                    .rotationY(((int) st.getValue(TikiTotemBlock.FACING).toYRot() + 180) % 360)
                    .build());

            // piles maps COCONUTS 1, 2 and 3 to the suffixes "", "_pair" and "_heap" through
            // COCONUTS − 1; a hanging coconut ignores the count and uses the hanging model.
            String[] piles = {"", "_pair", "_heap"};
            getVariantBuilder(ModRegistry.COCONUT_BLOCK.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc(st.getValue(CoconutBlock.HANGING)
                            ? "block/coconut_block_hanging"
                            : "block/coconut_block" + piles[st.getValue(CoconutBlock.COCONUTS) - 1])))
                    .build());
            // The dark palm nut reuses the coconut geometry through withExistingParent and swaps
            // only textures 0, 1 and particle, so the coconut models must exist first.
            ModelFile nut = models().withExistingParent("dark_palm_nut", modLoc("block/coconut_block"))
                    .texture("0", modLoc("block/dark_palm_nut"))
                    .texture("1", modLoc("block/dark_palm_nut_top"))
                    .texture("particle", modLoc("block/dark_palm_nut"));
            ModelFile nutHanging = models().withExistingParent("dark_palm_nut_hanging", modLoc("block/coconut_block_hanging"))
                    .texture("0", modLoc("block/dark_palm_nut"))
                    .texture("1", modLoc("block/dark_palm_nut_top"))
                    .texture("particle", modLoc("block/dark_palm_nut"));
            // nutPiles mirrors piles: slot 0 is the single nut built above and slots 1 and 2 are
            // filled in the loop from the pair and heap coconut models.
            ModelFile[] nutPiles = {nut, null, null};
            for (int n = 1; n < 3; n++) {
                nutPiles[n] = models().withExistingParent("dark_palm_nut" + piles[n],
                                modLoc("block/coconut_block" + piles[n]))
                        .texture("0", modLoc("block/dark_palm_nut"))
                        .texture("1", modLoc("block/dark_palm_nut_top"))
                        .texture("particle", modLoc("block/dark_palm_nut"));
            }
            getVariantBuilder(ModRegistry.DARK_PALM_NUT.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(st.getValue(CoconutBlock.HANGING) ? nutHanging
                            : nutPiles[st.getValue(CoconutBlock.COCONUTS) - 1])
                    .build());
            // The fringe has one model, placed by facing.
            horizontalBlock(ModRegistry.THATCH_FRINGE.get(),
                    models().getExistingFile(modLoc("block/thatch_fringe")));
            // The thatch slab generates bottom, top and double models, all from the thatch
            // texture.
            slabBlock(ModRegistry.THATCH_SLAB.get(),
                    models().slab("thatch_slab", modLoc("block/thatch"), modLoc("block/thatch"), modLoc("block/thatch")),
                    models().slabTop("thatch_slab_top", modLoc("block/thatch"), modLoc("block/thatch"), modLoc("block/thatch")),
                    models().cubeAll("thatch_slab_double", modLoc("block/thatch")));
        }

        /**
         * Shared by the four lamps: HANGING selects the model, WATERLOGGED is left out of the keys
         * and the item shows the standing model. The block must carry the vanilla LanternBlock
         * properties, since their values are read for every state.
         */
        private void lamp(Block b, String standing, String hanging) {
            ModelFile stand = models().getExistingFile(modLoc("block/" + standing));
            ModelFile hang = models().getExistingFile(modLoc("block/" + hanging));
            getVariantBuilder(b).forAllStatesExcept(st -> ConfiguredModel.builder()
                    .modelFile(st.getValue(LanternBlock.HANGING) ? hang : stand)
                    .build(), LanternBlock.WATERLOGGED);
            simpleBlockItem(b, stand);
        }

        /**
         * Loads four models named <shape>_low, _low_posts, _high and _high_posts into
         * m[high][posts]. AXIS X turns the model 90 degrees; any other axis keeps its stored
         * orientation. The item shows the low variant with posts, m[0][1].
         */
        private void boardwalk(Block b, String shape) {
            ModelFile[][] m = new ModelFile[2][2];
            for (int high = 0; high < 2; high++) for (int posts = 0; posts < 2; posts++) {
                m[high][posts] = models().getExistingFile(modLoc("block/" + shape
                        + (high == 1 ? "_high" : "_low") + (posts == 1 ? "_posts" : "")));
            }
            getVariantBuilder(b).forAllStatesExcept(st -> ConfiguredModel.builder()
                            .modelFile(m[st.getValue(BoardwalkBlock.HIGH) ? 1 : 0][st.getValue(BoardwalkBlock.POSTS) ? 1 : 0])
                            .rotationY(st.getValue(BoardwalkBlock.AXIS) == Direction.Axis.X ? 90 : 0)
                            .build(),
                    BoardwalkBlock.WATERLOGGED);
            simpleBlockItem(b, m[0][1]);
        }
    }

    /**
     * Item models under the tiki namespace. withExistingParent checks that its parent model
     * exists, and basicItem writes an item/generated model whose layer0 is item/<registry path>.
     */
    static final class ItemModels extends ItemModelProvider {
        ItemModels(PackOutput out, ExistingFileHelper e) { super(out, "tiki", e); }

        /**
         * Block-like items point straight at a block model; flat items use item/generated or
         * item/handheld with their own textures.
         */
        @Override
        protected void registerModels() {
            // Block items - thin shells referencing generated block models.
            for (String s : List.of("palm_log", "stripped_palm_log", "palm_wood", "lashed_palm_post",
                    "thatch_fringe", "coconut_block", "stripped_palm_wood")) {
                // These parents include models generated by States, such as block/palm_log and
                // block/coconut_block.
                withExistingParent(s, modLoc("block/" + s));
            }
            // Blocks whose blockstates come from simpleBlock or a variant builder without an item
            // model get their item models here.
            withExistingParent("tiki_torch", modLoc("block/tiki_torch"));
            withExistingParent("tiki_statue", modLoc("block/tiki_statue"));
            withExistingParent("tiki_lantern", modLoc("block/tiki_lantern"));
            withExistingParent("bamboo_table", modLoc("block/bamboo_table"));
            withExistingParent("bamboo_chair", modLoc("block/bamboo_chair"));

            basicItem(ModRegistry.LIME.get());
            basicItem(ModRegistry.ISLAND_ROAST.get());
            basicItem(ModRegistry.PINEAPPLE.get());
            basicItem(ModRegistry.MESSAGE_IN_A_BOTTLE.get());
            basicItem(ModRegistry.PINEAPPLE_CROWN.get());
            basicItem(ModRegistry.PINEAPPLE_JUICE.get());
            // Boats, chest boats and the canoe are flat items with a texture named after each
            // registry path.
            for (var b : List.of(ModRegistry.PALM_BOAT, ModRegistry.PALM_CHEST_BOAT,
                    ModRegistry.DARK_PALM_BOAT, ModRegistry.DARK_PALM_CHEST_BOAT,
                    ModRegistry.OUTRIGGER_CANOE)) basicItem(b.get());
            // Every bark cloth banner pattern item gets a flat model from its own texture.
            for (var p : ModRegistry.BARK_CLOTH_PATTERN.values()) basicItem(p.get());

            // 3D items - parent block models own the geometry/textures.
            withExistingParent("sunglasses", modLoc("block/sunglasses"));
            // These wearable and held items show 3D geometry borrowed from block models of the
            // same names.
            withExistingParent("flower_lei", modLoc("block/flower_lei"));
            withExistingParent("straw_hat", modLoc("block/straw_hat"));
            withExistingParent("ukulele", modLoc("block/ukulele"));
            withExistingParent("conch_horn", modLoc("block/conch_horn"));
            withExistingParent("flower_crown", modLoc("block/flower_crown"));

            basicItem(ModRegistry.LIME_WHEEL.get());
            basicItem(ModRegistry.CODEX_PAGE_ITEM.get());
            withExistingParent("ink_codex", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/ink_codex"));

            // Bottled spirits, syrups and garnishes are flat items, each with a texture named
            // after its registry path.
            for (var i : List.of(ModRegistry.MOLASSES, ModRegistry.WHITE_RUM, ModRegistry.GOLD_RUM,
                    ModRegistry.DARK_RUM, ModRegistry.EMBER_RUM, ModRegistry.MOONWATER,
                    ModRegistry.SIMPLE_SYRUP, ModRegistry.HONEY_MIX, ModRegistry.GRENADINE, ModRegistry.ORGEAT,
                    ModRegistry.FALERNUM, ModRegistry.PASSION_SYRUP, ModRegistry.CINNAMON_SYRUP,
                    ModRegistry.COCONUT_CREAM, ModRegistry.MIX_NO_4, ModRegistry.TIDE_SYRUP,
                    ModRegistry.REEF_BITTERS, ModRegistry.CRUSHED_ICE, ModRegistry.MINT_SPRIG,
                    ModRegistry.CHERRY_PICK, ModRegistry.PINEAPPLE_WEDGE, ModRegistry.SPICE_DUST,
                    ModRegistry.ORANGE_PEEL)) {
                basicItem(i.get());
            }

            // Vessels: 3D geometry from the parent block model.
            // Filled variants are selected by the numeric `tiki:vessel` override.
            for (var v : ModRegistry.VESSELS) {
                // Each empty vessel item reuses the block model named after its registry path.
                String path = v.getId().getPath();
                withExistingParent(path, modLoc("block/" + path));
            }
            // The base cocktail model is the vanilla potion look, overlay in layer0 and bottle in
            // layer1; it shows whenever no override below applies, for example when the vessel
            // property is 0.
            var cocktail = withExistingParent("cocktail", mcLoc("item/generated"))
                    .texture("layer0", mcLoc("item/potion_overlay"))
                    .texture("layer1", mcLoc("item/potion"));
            // Override thresholds follow the VESSELS order: vessel i answers to property value i +
            // 1. The last override whose threshold the value reaches wins, so a value of 3 matches
            // thresholds 1 to 3 and shows the third vessel's _filled model. Reordering VESSELS
            // changes which filled model a stored value shows.
            for (int i = 0; i < ModRegistry.VESSELS.size(); i++) {
                String path = ModRegistry.VESSELS.get(i).getId().getPath();
                cocktail.override()
                        .predicate(Tiki.id("vessel"), i + 1)
                        .model(getExistingFile(modLoc("block/" + path + "_filled")))
                        .end();
            }

            // Bar tools use the handheld parent, so they are held like tools rather than flat
            // items.
            for (var i : List.of(ModRegistry.SHAKER, ModRegistry.BAR_SPOON, ModRegistry.SWIZZLE_STICK)) {
                withExistingParent(i.getId().getPath(), mcLoc("item/handheld"))
                        .texture("layer0", modLoc("item/" + i.getId().getPath()));
            }
            // The umbrella stacks two textures, stick in layer0 and canopy in layer1.
            withExistingParent("paper_umbrella", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/paper_umbrella_stick"))
                    .texture("layer1", modLoc("item/paper_umbrella_canopy"));
            // The bed item shows only the head half.
            withExistingParent("bamboo_bed", modLoc("block/bamboo_bed_head"));
            withExistingParent("water_spout", modLoc("block/water_spout"));
            withExistingParent("water_basin", modLoc("block/water_basin"));
            // The fountain item is flat, unlike the basin and spout, which reuse their block
            // models.
            basicItem(ModRegistry.FOUNTAIN_ITEM.get());
            // The ladder item is flat and borrows the block texture.
            withExistingParent("palm_ladder", mcLoc("item/generated"))
                    .texture("layer0", modLoc("block/palm_ladder"));

            // Curtains are pane-style blocks with no inventory model, so each item is flat and
            // uses the block texture.
            for (String c : List.of("wooden_bead_curtain", "shell_bead_curtain", "sea_glass_bead_curtain")) {
                withExistingParent(c, mcLoc("item/generated"))
                        .texture("layer0", modLoc("block/" + c));
            }
            withExistingParent("palm_stairs", modLoc("block/palm_stairs"));
            withExistingParent("palm_slab", modLoc("block/palm_slab"));
            // Fences and walls use the vanilla inventory parents, which read their texture under
            // their own keys: "texture" for fences and "wall" for walls.
            withExistingParent("palm_fence", mcLoc("block/fence_inventory"))
                    .texture("texture", modLoc("block/palm_planks"));
            withExistingParent("palm_wall", mcLoc("block/wall_inventory"))
                    .texture("wall", modLoc("block/palm_log"));
            withExistingParent("palm_fence_gate", modLoc("block/palm_fence_gate"));
            // The trapdoor item uses the bottom model written by trapdoorBlockWithRenderType in
            // States.
            withExistingParent("palm_trapdoor", modLoc("block/palm_trapdoor_bottom"));
            // Doors have flat item textures separate from their block textures.
            withExistingParent("palm_door", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/palm_door"));
            // The signpost item has its own model rather than one of the two halves.
            withExistingParent("signpost", modLoc("block/signpost_item"));
            basicItem(ModRegistry.PALM_SIGN_ITEM.get());
            basicItem(ModRegistry.PALM_HANGING_SIGN_ITEM.get());

            withExistingParent("dark_palm_log", modLoc("block/dark_palm_log"));
            withExistingParent("dark_palm_wood", modLoc("block/dark_palm_wood"));
            withExistingParent("stripped_dark_palm_log", modLoc("block/stripped_dark_palm_log"));
            withExistingParent("stripped_dark_palm_wood", modLoc("block/stripped_dark_palm_wood"));
            withExistingParent("dark_palm_stairs", modLoc("block/dark_palm_stairs"));
            withExistingParent("dark_palm_slab", modLoc("block/dark_palm_slab"));
            withExistingParent("dark_palm_fence", mcLoc("block/fence_inventory"))
                    .texture("texture", modLoc("block/dark_palm_planks"));
            withExistingParent("dark_palm_wall", mcLoc("block/wall_inventory"))
                    .texture("wall", modLoc("block/dark_palm_log"));
            withExistingParent("dark_palm_fence_gate", modLoc("block/dark_palm_fence_gate"));
            withExistingParent("dark_palm_trapdoor", modLoc("block/dark_palm_trapdoor_bottom"));
            withExistingParent("dark_palm_door", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/dark_palm_door"));
            basicItem(ModRegistry.DARK_PALM_SIGN_ITEM.get());
            basicItem(ModRegistry.DARK_PALM_HANGING_SIGN_ITEM.get());

            withExistingParent("dark_palm_nut", modLoc("block/dark_palm_nut"));
            withExistingParent("red_hibiscus", modLoc("block/red_hibiscus"));
            withExistingParent("yellow_hibiscus", modLoc("block/yellow_hibiscus"));
            basicItem(ModRegistry.SCALLOP_SHELL_ITEM.get());
            basicItem(ModRegistry.CONE_SHELL_ITEM.get());
            basicItem(ModRegistry.SPIRAL_SHELL_ITEM.get());
            // The sand layer item shows the one-layer model, sand_layer_height2, generated in
            // States for LAYERS 1.
            withExistingParent("sand_layer", modLoc("block/sand_layer_height2"));
            // These two flowers get flat items from their block textures, while the hibiscus items
            // above reuse their cross block models.
            withExistingParent("plumeria", mcLoc("item/generated")).texture("layer0", modLoc("block/plumeria"));
            withExistingParent("bird_of_paradise", mcLoc("item/generated")).texture("layer0", modLoc("block/bird_of_paradise"));
            withExistingParent("thatch_stairs", modLoc("block/thatch_stairs"));
            withExistingParent("thatch_slab", modLoc("block/thatch_slab"));
            withExistingParent("coconut_juice", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/coconut_juice"));
            withExistingParent("hibiscus_tea", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/hibiscus_tea"));
        }
    }

    /* ---------------------------------------------------------------------
     * Tags
     * ------------------------------------------------------------------- */

    /**
     * Any lei flower. Tag in this mod's namespace holding the flowers accepted for leis; bird of paradise is
     * deliberately left out.
     */
    static final TagKey<Item> LEI_FLOWERS = ItemTags.create(Tiki.id("lei_flowers"));

    /**
     * The block and item palm log tags share the path tiki:palm_logs; they are separate keys
     * because block tags and item tags live in different registries.
     */
    public static final TagKey<Block> PALM_LOGS = TagKey.create(Registries.BLOCK, Tiki.id("palm_logs"));
    public static final TagKey<Item> PALM_LOGS_ITEM = TagKey.create(Registries.ITEM, Tiki.id("palm_logs"));
    /**
     * Holds the four dark palm log blocks, so other tags can include the whole set as one tag.
     */
    public static final TagKey<Block> DARK_PALM_LOGS = TagKey.create(Registries.BLOCK, Tiki.id("dark_palm_logs"));
    /**
     * Holds only the two plain log blocks, palm and dark palm.
     */
    public static final TagKey<Block> PALM_TRUNKS = TagKey.create(Registries.BLOCK, Tiki.id("palm_trunks"));
    public static final TagKey<Item> DARK_PALM_LOGS_ITEM = TagKey.create(Registries.ITEM, Tiki.id("dark_palm_logs"));

    /**
     * Unwraps a block supplier; used in the dark palm tag lists to shorten the get() calls.
     */
    static Block R(Supplier<? extends Block> s) { return s.get(); }

    /**
     * Same for item suppliers, used in the dark palm item tag lists.
     */
    static Item I(Supplier<? extends Item> s) { return s.get(); }

    // Cross-mod tags.
    /** Cross-mod wood-type integration tags (c:logs/palm, c:planks/palm). */
    public static final TagKey<Block> C_LOGS_PALM = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("c", "logs/palm"));
    /**
     * Counterpart of C_LOGS_PALM for planks, filled with both Tiki planks and optional planks from
     * other mods.
     */
    public static final TagKey<Block> C_PLANKS_PALM = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("c", "planks/palm"));
    /**
     * Tag ids in other mods' namespaces, added to c:logs/palm as optional tags, so the common tag
     * still loads when those mods are absent.
     */
    static final List<ResourceLocation> PALM_LOG_TAGS_OTHER_MODS = List.of(
            ResourceLocation.fromNamespaceAndPath("regions_unexplored", "palm_logs"),
            ResourceLocation.fromNamespaceAndPath("biomeswevegone", "palm_logs"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "asai_palm_logs"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "coconut_logs"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "date_palm_logs"));
    /**
     * Unlike the log list these are single entries, not tags; they are added with addOptional, so
     * an entry that does not exist is skipped rather than failing the tag.
     */
    static final List<ResourceLocation> PALM_PLANKS_OTHER_MODS = List.of(
            ResourceLocation.fromNamespaceAndPath("regions_unexplored", "palm_planks"),
            ResourceLocation.fromNamespaceAndPath("biomeswevegone", "palm_planks"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "asai_palm_planks"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "coconut_planks"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "date_palm_planks"));

    /**
     * Item twins of the shared c: block tags, under the same paths.
     * Common-namespace tags, so other mods can see palm wood as shared logs and planks.
     */
    public static final TagKey<Item> C_LOGS_PALM_ITEM = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "logs/palm"));
    /**
     * Item twin of C_PLANKS_PALM; palmRecipe reads it when other palm woods are enabled.
     */
    public static final TagKey<Item> C_PLANKS_PALM_ITEM = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "planks/palm"));
    /** Palm planks accepted by recipes. */
    public static final TagKey<Item> TIKI_PALM_PLANKS = TagKey.create(Registries.ITEM, Tiki.id("tiki_palm_planks"));
    /**
     * Tiki's own palm log item tag, filled from both palm log item tags; recipes that should not
     * depend on other mods' wood use it.
     */
    public static final TagKey<Item> TIKI_PALM_LOGS = TagKey.create(Registries.ITEM, Tiki.id("tiki_palm_logs"));

    /**
     * Supplementaries barnacle blacklist - blocks that can never be barnacled.
     * This tag is read by the supplementaries mod. It is filled here with both palm log tags.
     */
    public static final TagKey<Block> SUPPLEMENTARIES_BARNACLES_BLACKLIST = TagKey.create(
            Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("supplementaries", "barnacles_blacklist"));

    // =========================================================================

    /** All block tags — common ({@code c:}) and mod-specific. */
    static final class BlockTagsGen extends BlockTagsProvider {
        /**
         * Tag provider for the "tiki" namespace; the lookup future supplies registry contents when
         * tags are built. The mod id passed to the parent decides which namespace the generated tag
         * files are written for.
         */
        BlockTagsGen(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper e) {
            super(out, lookup, "tiki", e);
        }

        /**
         * tag(key) returns the same builder every time it is called for a key, so the repeated
         * MINEABLE_WITH_AXE calls below add to one list rather than replacing it.
         */
        @Override
        protected void addTags(HolderLookup.Provider p) {
            // Wooden blocks are axe-mineable
            tag(BlockTags.MINEABLE_WITH_AXE).add(
                    ModRegistry.PALM_LOG.get(), ModRegistry.PALM_PLANKS.get(),
                    ModRegistry.PALM_WOOD.get(), ModRegistry.STRIPPED_PALM_LOG.get(),
                    ModRegistry.STRIPPED_PALM_WOOD.get(), ModRegistry.PALM_STAIRS.get(),
                    ModRegistry.PALM_SLAB.get(), ModRegistry.PALM_FENCE.get(),
                    ModRegistry.PALM_FENCE_GATE.get(), ModRegistry.PALM_WALL.get(),
                    ModRegistry.PALM_TRAPDOOR.get(), ModRegistry.PALM_DOOR.get(),
                    ModRegistry.TIKI_LANTERN.get(),
                    ModRegistry.PALM_SIGN.get(), ModRegistry.PALM_WALL_SIGN.get(),
                    ModRegistry.PALM_HANGING_SIGN.get(), ModRegistry.PALM_WALL_HANGING_SIGN.get(),
                    ModRegistry.BAMBOO_TABLE.get(), ModRegistry.BAMBOO_CHAIR.get(),
                    ModRegistry.BAMBOO_BED.get(), ModRegistry.WATER_SPOUT.get(),
                    ModRegistry.WATER_BASIN.get(), ModRegistry.SIGNPOST.get(),
                    ModRegistry.FOUNTAIN.get(), ModRegistry.TIKI_STATUE.get(), ModRegistry.TIKI_TOTEM.get(),
                    ModRegistry.COCONUT_BLOCK.get());
            // Bamboo bed is a vanilla bed
            tag(BlockTags.BEDS).add(ModRegistry.BAMBOO_BED.get());

            // Reef tags
            tag(ReefBlocks.CORAL_BLOCKS).add(Blocks.TUBE_CORAL_BLOCK, Blocks.BRAIN_CORAL_BLOCK,
                    Blocks.BUBBLE_CORAL_BLOCK, Blocks.FIRE_CORAL_BLOCK, Blocks.HORN_CORAL_BLOCK);
            tag(ReefBlocks.CORALS).add(Blocks.TUBE_CORAL, Blocks.BRAIN_CORAL, Blocks.BUBBLE_CORAL,
                    Blocks.FIRE_CORAL, Blocks.HORN_CORAL);
            tag(ReefBlocks.FANS).add(Blocks.TUBE_CORAL_FAN, Blocks.BRAIN_CORAL_FAN,
                    Blocks.BUBBLE_CORAL_FAN, Blocks.FIRE_CORAL_FAN, Blocks.HORN_CORAL_FAN);
            tag(ReefBlocks.WALL_FANS).add(Blocks.TUBE_CORAL_WALL_FAN, Blocks.BRAIN_CORAL_WALL_FAN,
                    Blocks.BUBBLE_CORAL_WALL_FAN, Blocks.FIRE_CORAL_WALL_FAN, Blocks.HORN_CORAL_WALL_FAN);
            tag(ReefBlocks.ROCK).add(Blocks.DEAD_TUBE_CORAL_BLOCK, Blocks.DEAD_BRAIN_CORAL_BLOCK,
                    Blocks.DEAD_BUBBLE_CORAL_BLOCK, Blocks.DEAD_FIRE_CORAL_BLOCK, Blocks.DEAD_HORN_CORAL_BLOCK);

            // Logs and planks
            tag(BlockTags.LOGS).add(ModRegistry.PALM_LOG.get(), ModRegistry.PALM_WOOD.get());
            // Only log and wood count as LOGS, but all four, stripped ones included, go into
            // LOGS_THAT_BURN.
            tag(BlockTags.LOGS_THAT_BURN).add(ModRegistry.PALM_LOG.get(), ModRegistry.PALM_WOOD.get(),
                    ModRegistry.STRIPPED_PALM_LOG.get(), ModRegistry.STRIPPED_PALM_WOOD.get());
            // Block-side wood tags; the matching item tags are written by hand in ItemTagsGen, so
            // adding a wood block means updating both.
            tag(BlockTags.PLANKS).add(ModRegistry.PALM_PLANKS.get());
            tag(BlockTags.WOODEN_SLABS).add(ModRegistry.PALM_SLAB.get());
            tag(BlockTags.WOODEN_STAIRS).add(ModRegistry.PALM_STAIRS.get());
            tag(BlockTags.WOODEN_FENCES).add(ModRegistry.PALM_FENCE.get());
            tag(BlockTags.WALLS).add(ModRegistry.PALM_WALL.get());

            // Boardwalk
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.PALM_BOARDWALK.get(), ModRegistry.DARK_PALM_BOARDWALK.get());

            // Ladder
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.PALM_LADDER.get());
            // CLIMBABLE is what lets entities climb the ladder.
            tag(BlockTags.CLIMBABLE).add(ModRegistry.PALM_LADDER.get());

            // Tiki drums
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.SMALL_TIKI_DRUM.get(),
                    ModRegistry.MEDIUM_TIKI_DRUM.get(), ModRegistry.LARGE_TIKI_DRUM.get());

            // Tiki bar furniture
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.TIKI_BAR.get(), ModRegistry.TIKI_STOOL.get(),
                    ModRegistry.RUM_CASK.get(),
                    ModRegistry.BREWERS_BOWL.get());

            // Rum cask heat sources
            tag(RumCaskBlock.HEAT).add(Blocks.MAGMA_BLOCK);

            // Volcano bowl and stone tiki head
            tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModRegistry.VOLCANO_BOWL.get(), ModRegistry.STONE_TIKI_HEAD.get());

            // Sand layer
            tag(BlockTags.MINEABLE_WITH_SHOVEL).add(ModRegistry.SAND_LAYER.get());

            // Vanilla tags that make sense
            tag(BlockTags.CAMPFIRES).add(ModRegistry.FIRE_PIT.get(), ModRegistry.FIRE_BOWL.get());
            // Joining CAMPFIRES makes vanilla treat the fire pit and fire bowl as campfires
            // wherever it checks that tag; they and the earth oven need a pickaxe.
            tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModRegistry.FIRE_PIT.get(), ModRegistry.FIRE_BOWL.get(), ModRegistry.EARTH_OVEN.get());

            // Log seat, limbo bar
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.LOG_SEAT.get(),
                    ModRegistry.LIMBO_BAR.get());

            // Surfboards
            for (DeferredBlock<SurfboardBlock> sb : ModRegistry.SURFBOARD.values())
                tag(BlockTags.MINEABLE_WITH_AXE).add(sb.get());

            // Beach furniture
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.BEACH_COOLER.get(),
                    ModRegistry.BAMBOO_CABINET.get(), ModRegistry.HANGING_PLANTER.get());

            // Deck chairs, lounger, beach table and hammock are axe-mineable; the beach towels are
            // not in this list.
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.DECK_CHAIR_RED.get(),
                    ModRegistry.DECK_CHAIR_TEAL.get(), ModRegistry.DECK_CHAIR_YELLOW.get(),
                    ModRegistry.SUN_LOUNGER.get(), ModRegistry.BEACH_TABLE.get(),
                    ModRegistry.HAMMOCK.get());

            // Wall-mounted decorations
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.FISH_TROPHY_PLAQUE.get(),
                    ModRegistry.TIKI_MASK_LOOKOUT.get(), ModRegistry.TIKI_MASK_SLEEPER.get(),
                    ModRegistry.TIKI_MASK_REVELLER.get());
            // Order rail
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.ORDER_RAIL.get());

            // Common wood-type tags
            tag(BlockTags.FENCES).add(ModRegistry.PALM_FENCE.get());
            // The vanilla gate tag gets only the palm gate here, while the common wooden gate tag
            // on the next line takes both; the dark palm gate joins the vanilla tag in the dark
            // palm block below.
            tag(BlockTags.FENCE_GATES).add(ModRegistry.PALM_FENCE_GATE.get());
            tag(Tags.Blocks.FENCE_GATES_WOODEN).add(ModRegistry.PALM_FENCE_GATE.get(),
                    ModRegistry.DARK_PALM_FENCE_GATE.get());
            tag(BlockTags.WOODEN_TRAPDOORS).add(ModRegistry.PALM_TRAPDOOR.get());
            tag(BlockTags.WOODEN_DOORS).add(ModRegistry.PALM_DOOR.get());
            tag(BlockTags.STANDING_SIGNS).add(ModRegistry.PALM_SIGN.get());
            tag(BlockTags.WALL_SIGNS).add(ModRegistry.PALM_WALL_SIGN.get());
            tag(BlockTags.CEILING_HANGING_SIGNS).add(ModRegistry.PALM_HANGING_SIGN.get());
            tag(BlockTags.WALL_HANGING_SIGNS).add(ModRegistry.PALM_WALL_HANGING_SIGN.get());

            // ── Dark Palm ───────────────────────────────────────────────────
            tag(BlockTags.MINEABLE_WITH_AXE).add(
                    R(ModRegistry.DARK_PALM_LOG), R(ModRegistry.DARK_PALM_WOOD),
                    R(ModRegistry.STRIPPED_DARK_PALM_LOG), R(ModRegistry.STRIPPED_DARK_PALM_WOOD),
                    R(ModRegistry.DARK_PALM_PLANKS), R(ModRegistry.DARK_PALM_STAIRS),
                    R(ModRegistry.DARK_PALM_SLAB), R(ModRegistry.DARK_PALM_FENCE),
                    R(ModRegistry.DARK_PALM_FENCE_GATE), R(ModRegistry.DARK_PALM_WALL),
                    R(ModRegistry.DARK_PALM_TRAPDOOR), R(ModRegistry.DARK_PALM_DOOR),
                    R(ModRegistry.DARK_PALM_SIGN), R(ModRegistry.DARK_PALM_WALL_SIGN),
                    R(ModRegistry.DARK_PALM_HANGING_SIGN), R(ModRegistry.DARK_PALM_WALL_HANGING_SIGN),
                    R(ModRegistry.DARK_PALM_NUT));
            // Grouping the four dark palm log blocks in one tag lets burnable logs, the common
            // palm logs tag and the barnacle blacklist each include them with a single reference.
            tag(DARK_PALM_LOGS).add(
                    R(ModRegistry.DARK_PALM_LOG), R(ModRegistry.DARK_PALM_WOOD),
                    R(ModRegistry.STRIPPED_DARK_PALM_LOG), R(ModRegistry.STRIPPED_DARK_PALM_WOOD));
            // Only the two plain logs, not wood or stripped variants.
            tag(PALM_TRUNKS).add(ModRegistry.PALM_LOG.get(), ModRegistry.DARK_PALM_LOG.get());
            tag(BlockTags.LOGS).add(R(ModRegistry.DARK_PALM_LOG), R(ModRegistry.DARK_PALM_WOOD));
            // Burnable dark palm logs come in through the tag, whereas the palm set lists its four
            // blocks directly.
            tag(BlockTags.LOGS_THAT_BURN).addTag(DARK_PALM_LOGS);
            tag(BlockTags.PLANKS).add(R(ModRegistry.DARK_PALM_PLANKS));
            tag(BlockTags.WOODEN_SLABS).add(R(ModRegistry.DARK_PALM_SLAB));
            tag(BlockTags.WOODEN_STAIRS).add(R(ModRegistry.DARK_PALM_STAIRS));
            tag(BlockTags.WOODEN_FENCES).add(R(ModRegistry.DARK_PALM_FENCE));
            tag(BlockTags.FENCES).add(R(ModRegistry.DARK_PALM_FENCE));
            tag(BlockTags.FENCE_GATES).add(R(ModRegistry.DARK_PALM_FENCE_GATE));
            tag(BlockTags.WALLS).add(R(ModRegistry.DARK_PALM_WALL));
            tag(BlockTags.WOODEN_TRAPDOORS).add(R(ModRegistry.DARK_PALM_TRAPDOOR));
            tag(BlockTags.WOODEN_DOORS).add(R(ModRegistry.DARK_PALM_DOOR));
            tag(BlockTags.STANDING_SIGNS).add(R(ModRegistry.DARK_PALM_SIGN));
            tag(BlockTags.WALL_SIGNS).add(R(ModRegistry.DARK_PALM_WALL_SIGN));
            tag(BlockTags.CEILING_HANGING_SIGNS).add(R(ModRegistry.DARK_PALM_HANGING_SIGN));
            tag(BlockTags.WALL_HANGING_SIGNS).add(R(ModRegistry.DARK_PALM_WALL_HANGING_SIGN));
            tag(Tags.Blocks.STRIPPED_LOGS).add(R(ModRegistry.STRIPPED_DARK_PALM_LOG));
            tag(Tags.Blocks.STRIPPED_WOODS).add(R(ModRegistry.STRIPPED_DARK_PALM_WOOD));
            tag(SUPPLEMENTARIES_BARNACLES_BLACKLIST).addTag(DARK_PALM_LOGS); // no barnacles on Dark Palm trunks

            // Foliage
            tag(BlockTags.LEAVES).add(ModRegistry.PALM_LEAVES.get());
            // The hoe is the fast tool for leaves, as with vanilla leaves.
            tag(BlockTags.MINEABLE_WITH_HOE).add(ModRegistry.PALM_LEAVES.get());
            // SMALL_FLOWERS covers all four flowers, bird of paradise included.
            tag(BlockTags.SMALL_FLOWERS).add(ModRegistry.RED_HIBISCUS.get(), ModRegistry.YELLOW_HIBISCUS.get(),
                    ModRegistry.PLUMERIA.get(), ModRegistry.BIRD_OF_PARADISE.get());
            tag(BlockTags.FLOWER_POTS).add(ModRegistry.POTTED_RED_HIBISCUS.get(), ModRegistry.POTTED_YELLOW_HIBISCUS.get(),
                    ModRegistry.POTTED_TROPICAL_FERN.get(),
                    ModRegistry.POTTED_PLUMERIA.get(), ModRegistry.POTTED_BIRD_OF_PARADISE.get());

            // Fronds and ferns may be overwritten when a tree grows into them.
            tag(BlockTags.REPLACEABLE_BY_TREES).add(ModRegistry.PALM_FROND.get(), ModRegistry.TROPICAL_FERN.get());

            // Bees can grow the lime bush, and swords break it quickly.
            tag(BlockTags.BEE_GROWABLES).add(ModRegistry.LIME_BUSH.get());
            tag(BlockTags.SWORD_EFFICIENT).add(ModRegistry.LIME_BUSH.get());

            // Thatch
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.THATCH.get(), ModRegistry.THATCH_STAIRS.get(), ModRegistry.THATCH_SLAB.get(), ModRegistry.WOVEN_PALM_MAT.get(), ModRegistry.LASHED_PALM_POST.get(), ModRegistry.THATCH_FRINGE.get());
            // Thatch pieces join the general slab and stair tags but not the wooden ones.
            tag(BlockTags.SLABS).add(ModRegistry.THATCH_SLAB.get());
            tag(BlockTags.STAIRS).add(ModRegistry.THATCH_STAIRS.get());

            // The four palm log blocks, the counterpart of DARK_PALM_LOGS.
            tag(PALM_LOGS).add(ModRegistry.PALM_LOG.get(), ModRegistry.PALM_WOOD.get(), ModRegistry.STRIPPED_PALM_LOG.get(), ModRegistry.STRIPPED_PALM_WOOD.get());
            tag(Tags.Blocks.STRIPPED_LOGS).add(ModRegistry.STRIPPED_PALM_LOG.get());
            tag(Tags.Blocks.STRIPPED_WOODS).add(ModRegistry.STRIPPED_PALM_WOOD.get());
            tag(SUPPLEMENTARIES_BARNACLES_BLACKLIST).addTag(PALM_LOGS); // no barnacles on Palm trunks

            // Cross-mod palm tags, with optional entries from other mods
            tag(C_LOGS_PALM).addTag(PALM_LOGS).addTag(DARK_PALM_LOGS);
            // The method reference evaluates tag(C_LOGS_PALM) once and binds that builder, so
            // every other-mod tag is added to it as optional.
            PALM_LOG_TAGS_OTHER_MODS.forEach(tag(C_LOGS_PALM)::addOptionalTag);
            tag(C_PLANKS_PALM).add(ModRegistry.PALM_PLANKS.get(), ModRegistry.DARK_PALM_PLANKS.get());
            // Same pattern for planks, but as optional single entries.
            PALM_PLANKS_OTHER_MODS.forEach(tag(C_PLANKS_PALM)::addOptional);
        }
    }

    // Shapeless food recipe; when a tag is given, the recipe only loads while that tag is non-empty.
    static void staple(RecipeOutput out, ItemLike result, int count, TagKey<Item> needs, String id, String unlock,
            Criterion<?> criterion, Ingredient... ingredients) {
        // Ingredients are added in order, one slot each; passing the same Ingredient twice needs
        // two of it, so sugar, sugar, water makes simple syrup from two sugar and one water
        // bottle.
        ShapelessRecipeBuilder b = ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, result, count);
        for (Ingredient i : ingredients) {
            b.requires(i);
        }
        b.unlockedBy(unlock, criterion);
        // withConditions wraps only this output, so the condition is written into this recipe's
        // file and not into other recipes saved to out.
        RecipeOutput target = needs == null ? out
                : out.withConditions(new ICondition[]{new NotCondition(new TagEmptyCondition(needs.location()))});
        // A null id falls back to the id derived from the result item. A second recipe for the
        // same result must pass its own id, or the two collide and the run fails on a duplicate
        // recipe id.
        if (id == null) {
            b.save(target);
        } else {
            b.save(target, Tiki.id(id));
        }
    }

    /**
     * The block tag lookup is what a provider needs for copying block tags into item tags; here
     * the item tags are listed by hand.
     */
    static final class ItemTagsGen extends ItemTagsProvider {
        ItemTagsGen(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup,
                    CompletableFuture<TagsProvider.TagLookup<Block>> blocks, ExistingFileHelper files) {
            super(out, lookup, blocks, "tiki", files);
        }

        /**
         * Mostly mirrors the block tags for the matching items, plus food and drink, tide bar,
         * vessel and flower tags.
         */
        @Override
        protected void addTags(HolderLookup.Provider p) {
            // Item-side wood tags written by hand rather than copied, so each item must be listed
            // to match its block.
            tag(ItemTags.PLANKS).add(ModRegistry.PALM_PLANKS_ITEM.get());
            // The rod's presence in these three enchantable tags is what lets it take fishing,
            // durability and vanishing enchantments.
            tag(ItemTags.FISHING_ENCHANTABLE).add(ModRegistry.TIKI_FISHING_ROD.get());
            tag(ItemTags.DURABILITY_ENCHANTABLE).add(ModRegistry.TIKI_FISHING_ROD.get());
            tag(ItemTags.VANISHING_ENCHANTABLE).add(ModRegistry.TIKI_FISHING_ROD.get());

            tag(ItemTags.LOGS).add(ModRegistry.PALM_LOG_ITEM.get());
            tag(ItemTags.WOODEN_SLABS).add(ModRegistry.PALM_SLAB_ITEM.get());
            tag(ItemTags.WOODEN_STAIRS).add(ModRegistry.PALM_STAIRS_ITEM.get());
            tag(ItemTags.WOODEN_FENCES).add(ModRegistry.PALM_FENCE_ITEM.get());
            tag(ItemTags.WALLS).add(ModRegistry.PALM_WALL_ITEM.get());

            tag(ItemTags.FENCES).add(ModRegistry.PALM_FENCE_ITEM.get());
            tag(ItemTags.FENCE_GATES).add(ModRegistry.PALM_FENCE_GATE_ITEM.get());
            // The common fishing rod tag lets other code treat the tiki rod as a fishing rod.
            tag(Tags.Items.TOOLS_FISHING_ROD).add(ModRegistry.TIKI_FISHING_ROD.get());

            // Coconut, lime and pineapple join the common fruit tag; the bottled drinks join the
            // common drink and bottle tags.
            tag(Tags.Items.FOODS_FRUIT).add(ModRegistry.COCONUT.get());
            tag(Tags.Items.DRINKS_JUICE).add(ModRegistry.COCONUT_JUICE.get());
            tag(Tags.Items.DRINKS).add(ModRegistry.HIBISCUS_TEA.get());
            tag(Tags.Items.DRINK_CONTAINING_BOTTLE).add(
                    ModRegistry.COCONUT_JUICE.get(),
                    ModRegistry.HIBISCUS_TEA.get()
            );
            tag(TideBarData.c("fruits/lime")).add(ModRegistry.LIME.get());
            tag(Tags.Items.FOODS_FRUIT).add(ModRegistry.LIME.get());
            tag(TideBarData.c("crops/pineapple")).add(ModRegistry.PINEAPPLE.get());
            tag(Tags.Items.FOODS_FRUIT).add(ModRegistry.PINEAPPLE.get());
            tag(Tags.Items.DRINKS_JUICE).add(ModRegistry.PINEAPPLE_JUICE.get());
            tag(Tags.Items.DRINK_CONTAINING_BOTTLE).add(ModRegistry.PINEAPPLE_JUICE.get());
            // Boats and the canoe join BOATS, which the chest boat recipes use as their unlock
            // condition.
            tag(ItemTags.BOATS).add(
                    ModRegistry.PALM_BOAT.get(),
                    ModRegistry.DARK_PALM_BOAT.get(),
                    ModRegistry.OUTRIGGER_CANOE.get()
            );
            tag(ItemTags.CHEST_BOATS).add(
                    ModRegistry.PALM_CHEST_BOAT.get(),
                    ModRegistry.DARK_PALM_CHEST_BOAT.get()
            );

            // Passes this provider's tag method, so TideBarData can add its own item tags to the
            // same output.
            TideBarData.itemTags(ItemTagsGen.this::tag);
            // All bottled syrups and mixes; reef bitters and crushed ice are not in this list.
            tag(TideBarData.SYRUPS).add(
                    ModRegistry.SIMPLE_SYRUP.get(),
                    ModRegistry.HONEY_MIX.get(),
                    ModRegistry.GRENADINE.get(),
                    ModRegistry.ORGEAT.get(),
                    ModRegistry.FALERNUM.get(),
                    ModRegistry.PASSION_SYRUP.get(),
                    ModRegistry.CINNAMON_SYRUP.get(),
                    ModRegistry.COCONUT_CREAM.get(),
                    ModRegistry.MIX_NO_4.get(),
                    ModRegistry.TIDE_SYRUP.get()
            );

            tag(TideBarData.GARNISHES).add(
                    ModRegistry.LIME_WHEEL.get(),
                    ModRegistry.MINT_SPRIG.get(),
                    ModRegistry.PAPER_UMBRELLA.get(),
                    ModRegistry.CHERRY_PICK.get(),
                    ModRegistry.PINEAPPLE_WEDGE.get(),
                    ModRegistry.SPICE_DUST.get(),
                    ModRegistry.ORANGE_PEEL.get(),
                    ModRegistry.RED_HIBISCUS_ITEM.get(),
                    ModRegistry.YELLOW_HIBISCUS_ITEM.get()
            );

            // Every registered vessel is both a bar vessel and servable.
            for (DeferredItem<VesselItem> vessel : ModRegistry.VESSELS) {
                tag(TideBarData.VESSELS).add(vessel.get());
                tag(ServedDrinksBlock.SERVABLE).add(vessel.get());
            }

            // A tag in another mod's namespace; it is written with the rest but has an effect only
            // when that mod reads it.
            tag(net.minecraft.tags.ItemTags.create(
                    ResourceLocation.fromNamespaceAndPath("medici", "merchant_wishes")))
                    .add(ModRegistry.GOLD_RUM.get(), ModRegistry.DARK_RUM.get());

            // The glass bottle and the volcano bowl count as vessels too, but unlike the VESSELS
            // items they are not added to SERVABLE.
            tag(TideBarData.VESSELS).add(Items.GLASS_BOTTLE, ModRegistry.VOLCANO_BOWL_ITEM.get());

            // Includes the vanilla potion item along with the bottled rums, syrups and tea.
            tag(BrewersBowlBlock.BOTTLED).add(
                    ModRegistry.MOLASSES.get(),
                    ModRegistry.WHITE_RUM.get(),
                    ModRegistry.GOLD_RUM.get(),
                    ModRegistry.DARK_RUM.get(),
                    ModRegistry.EMBER_RUM.get(),
                    ModRegistry.MOONWATER.get(),
                    ModRegistry.SIMPLE_SYRUP.get(),
                    ModRegistry.HONEY_MIX.get(),
                    ModRegistry.GRENADINE.get(),
                    ModRegistry.ORGEAT.get(),
                    ModRegistry.FALERNUM.get(),
                    ModRegistry.PASSION_SYRUP.get(),
                    ModRegistry.CINNAMON_SYRUP.get(),
                    ModRegistry.COCONUT_CREAM.get(),
                    ModRegistry.MIX_NO_4.get(),
                    ModRegistry.TIDE_SYRUP.get(),
                    ModRegistry.HIBISCUS_TEA.get(),
                    Items.POTION
            );

            // The cocktail item is servable alongside the vessels added in the loop above.
            tag(ServedDrinksBlock.SERVABLE).add(ModRegistry.COCKTAIL.get());
            tag(TideBarData.BAR_TOOLS).add(
                    ModRegistry.SHAKER.get(),
                    ModRegistry.BAR_SPOON.get(),
                    ModRegistry.SWIZZLE_STICK.get());
            // DYEABLE lets the paper umbrella take dye colours.
            tag(ItemTags.DYEABLE).add(ModRegistry.PAPER_UMBRELLA.get());

            // The four aged rums; molasses and moonwater are not rums here.
            tag(TideBarData.RUMS).add(
                    ModRegistry.WHITE_RUM.get(),
                    ModRegistry.GOLD_RUM.get(),
                    ModRegistry.DARK_RUM.get(),
                    ModRegistry.EMBER_RUM.get());

            // Both palm gate items, mirroring the block-side common gate tag.
            tag(Tags.Items.FENCE_GATES_WOODEN).add(
                    ModRegistry.PALM_FENCE_GATE_ITEM.get(),
                    ModRegistry.DARK_PALM_FENCE_GATE_ITEM.get());

            // All four flower items count as small flowers.
            tag(ItemTags.SMALL_FLOWERS).add(
                    ModRegistry.RED_HIBISCUS_ITEM.get(),
                    ModRegistry.YELLOW_HIBISCUS_ITEM.get(),
                    ModRegistry.PLUMERIA_ITEM.get(),
                    ModRegistry.BIRD_OF_PARADISE_ITEM.get());

            tag(ItemTags.WOODEN_TRAPDOORS).add(ModRegistry.PALM_TRAPDOOR_ITEM.get());
            tag(ItemTags.WOODEN_DOORS).add(ModRegistry.PALM_DOOR_ITEM.get());
            tag(ItemTags.SIGNS).add(ModRegistry.PALM_SIGN_ITEM.get());
            tag(ItemTags.HANGING_SIGNS).add(ModRegistry.PALM_HANGING_SIGN_ITEM.get());

            tag(ItemTags.LEAVES).add(ModRegistry.PALM_LEAVES_ITEM.get());

            tag(Tags.Items.STRIPPED_LOGS).add(ModRegistry.STRIPPED_PALM_LOG_ITEM.get());
            tag(Tags.Items.STRIPPED_WOODS).add(ModRegistry.STRIPPED_PALM_WOOD_ITEM.get());

            // Dark palm wood set.
            tag(DARK_PALM_LOGS_ITEM).add(
                    I(ModRegistry.DARK_PALM_LOG_ITEM),
                    I(ModRegistry.DARK_PALM_WOOD_ITEM),
                    I(ModRegistry.STRIPPED_DARK_PALM_LOG_ITEM),
                    I(ModRegistry.STRIPPED_DARK_PALM_WOOD_ITEM)
            );
            tag(ItemTags.LOGS).add(
                    I(ModRegistry.DARK_PALM_LOG_ITEM),
                    I(ModRegistry.DARK_PALM_WOOD_ITEM)
            );
            // Burnable dark palm log items come in through the tag, mirroring the block side.
            tag(ItemTags.LOGS_THAT_BURN).addTag(DARK_PALM_LOGS_ITEM);
            tag(ItemTags.PLANKS).add(I(ModRegistry.DARK_PALM_PLANKS_ITEM));
            tag(ItemTags.WOODEN_SLABS).add(I(ModRegistry.DARK_PALM_SLAB_ITEM));
            tag(ItemTags.WOODEN_STAIRS).add(I(ModRegistry.DARK_PALM_STAIRS_ITEM));
            tag(ItemTags.WOODEN_FENCES).add(I(ModRegistry.DARK_PALM_FENCE_ITEM));
            tag(ItemTags.FENCES).add(I(ModRegistry.DARK_PALM_FENCE_ITEM));
            tag(ItemTags.FENCE_GATES).add(I(ModRegistry.DARK_PALM_FENCE_GATE_ITEM));
            tag(ItemTags.WALLS).add(I(ModRegistry.DARK_PALM_WALL_ITEM));
            tag(ItemTags.WOODEN_TRAPDOORS).add(I(ModRegistry.DARK_PALM_TRAPDOOR_ITEM));
            tag(ItemTags.WOODEN_DOORS).add(I(ModRegistry.DARK_PALM_DOOR_ITEM));
            tag(ItemTags.SIGNS).add(I(ModRegistry.DARK_PALM_SIGN_ITEM));
            tag(ItemTags.HANGING_SIGNS).add(I(ModRegistry.DARK_PALM_HANGING_SIGN_ITEM));
            tag(Tags.Items.STRIPPED_LOGS).add(I(ModRegistry.STRIPPED_DARK_PALM_LOG_ITEM));
            tag(Tags.Items.STRIPPED_WOODS).add(I(ModRegistry.STRIPPED_DARK_PALM_WOOD_ITEM));

            // The fishing net reads this tag; it holds the three shell items.
            tag(FishingNetBlock.SEASHELLS).add(
                    ModRegistry.SCALLOP_SHELL_ITEM.get(),
                    ModRegistry.CONE_SHELL_ITEM.get(),
                    ModRegistry.SPIRAL_SHELL_ITEM.get());

            // The flower crown and lei recipes read this tag, so any mix of its three flowers
            // fills their slots.
            tag(LEI_FLOWERS).add(
                    ModRegistry.RED_HIBISCUS_ITEM.get(),
                    ModRegistry.YELLOW_HIBISCUS_ITEM.get(),
                    ModRegistry.PLUMERIA_ITEM.get());
            // Bird of paradise is a flower here even though it is left out of LEI_FLOWERS.
            tag(ItemTags.FLOWERS).add(
                    ModRegistry.RED_HIBISCUS_ITEM.get(),
                    ModRegistry.YELLOW_HIBISCUS_ITEM.get(),
                    ModRegistry.PLUMERIA_ITEM.get(),
                    ModRegistry.BIRD_OF_PARADISE_ITEM.get());

            // Thatch pieces join the general stair and slab item tags, as on the block side.
            tag(ItemTags.STAIRS).add(ModRegistry.THATCH_STAIRS_ITEM.get());
            tag(ItemTags.SLABS).add(ModRegistry.THATCH_SLAB_ITEM.get());

            // The four palm log items; palm plank and wall recipes read this tag.
            tag(PALM_LOGS_ITEM).add(
                    ModRegistry.PALM_LOG_ITEM.get(),
                    ModRegistry.PALM_WOOD_ITEM.get(),
                    ModRegistry.STRIPPED_PALM_LOG_ITEM.get(),
                    ModRegistry.STRIPPED_PALM_WOOD_ITEM.get()
            );
            // Unlike the dark palm set, the burnable palm items are listed one by one rather than
            // through the tag.
            tag(ItemTags.LOGS_THAT_BURN).add(
                    ModRegistry.PALM_LOG_ITEM.get(),
                    ModRegistry.PALM_WOOD_ITEM.get(),
                    ModRegistry.STRIPPED_PALM_LOG_ITEM.get(),
                    ModRegistry.STRIPPED_PALM_WOOD_ITEM.get()
            );
            // Common palm tags also pull in other mods' palm logs and planks, where present.
            IntrinsicHolderTagsProvider.IntrinsicTagAppender<Item> logs = tag(C_LOGS_PALM_ITEM)
                    .addTag(PALM_LOGS_ITEM).addTag(DARK_PALM_LOGS_ITEM);
            // Keeping the appender in a variable adds the optional tags to the same builder as the
            // two Tiki tags.
            PALM_LOG_TAGS_OTHER_MODS.forEach(logs::addOptionalTag);
            IntrinsicHolderTagsProvider.IntrinsicTagAppender<Item> planks = tag(C_PLANKS_PALM_ITEM).add(
                    ModRegistry.PALM_PLANKS_ITEM.get(),
                    ModRegistry.DARK_PALM_PLANKS_ITEM.get());
            // Optional plank entries from other mods go to the same builder.
            PALM_PLANKS_OTHER_MODS.forEach(planks::addOptional);

            // Only Tiki's two planks, never other mods' planks, so recipes using this tag work the
            // same whether or not those mods are present.
            tag(TIKI_PALM_PLANKS).add(
                    ModRegistry.PALM_PLANKS_ITEM.get(),
                    ModRegistry.DARK_PALM_PLANKS_ITEM.get());
            // Tiki's own log tag, built from the two Tiki log item tags only.
            tag(TIKI_PALM_LOGS).addTag(PALM_LOGS_ITEM).addTag(DARK_PALM_LOGS_ITEM);

        }
    }

    /* ─────────────────────────────────────────────────────────────────────────
     * Fishing
     * ───────────────────────────────────────────────────────────────────────── */

    /** Loot table used instead of minecraft:gameplay/fishing when fishing with the tiki rod. */
    public static final ResourceKey<LootTable> TIKI_ROD_FISHING = ResourceKey.create(
            Registries.LOOT_TABLE, Tiki.id("gameplay/fishing/tiki_rod"));

    /**
     * Sub-table referenced from TIKI_ROD_FISHING; the nested references and the generated table
     * must use the same key.
     */
    static final ResourceKey<LootTable> TIKI_ROD_FISH =
            ResourceKey.create(Registries.LOOT_TABLE,
                    Tiki.id("gameplay/fishing/tiki_rod_fish"));

    /**
     * Treasure sub-table, rolled only when the hook is in open water.
     */
    static final ResourceKey<LootTable> TIKI_ROD_TREASURE =
            ResourceKey.create(Registries.LOOT_TABLE,
                    Tiki.id("gameplay/fishing/tiki_rod_treasure"));

    /**
     * Junk sub-table, mixing tropical debris with vanilla junk.
     */
    public static final ResourceKey<LootTable> TIKI_ROD_JUNK =
            ResourceKey.create(Registries.LOOT_TABLE,
                    Tiki.id("gameplay/fishing/tiki_rod_junk"));

    /**
     * Writes the four tiki rod fishing tables; the registry lookup is needed only to resolve the
     * ocean biome tag.
     */
    static final class FishingLoot implements LootTableSubProvider {

        /**
         * Kept from the constructor for the biome lookup in generate.
         */
        private final HolderLookup.Provider registries;

        /**
         * The loot provider passes its registry lookup to each sub-provider factory, which is why
         * the constructor takes it.
         */
        FishingLoot(HolderLookup.Provider registries) {
            this.registries = registries;
        }

        /**
         * The top table rolls once over weights junk 20, treasure 10 (open water only), fish 160,
         * coconut 10 and codex page 1: 201 in open water and 191 elsewhere, so the fish sub-table
         * comes up about four times in five. Quality shifts weights with luck as weight + quality
         * × luck, rounded down: at luck 3 junk falls to 8, treasure rises to 22 and fish falls to
         * 154.
         */
        @Override
        public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out) {
            // In ocean biomes the fish sub-table draws tropical fish, pufferfish and cod at
            // 50:15:10, two thirds tropical fish; elsewhere those entries fail their condition and
            // the vanilla fish table is the only candidate. Junk gives vanilla junk 30 of 65
            // weight, treasure 5 of 8. lookupOrThrow and getOrThrow fail if the biome registry or
            // ocean tag cannot be found.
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
         * Takes the registry lookup only to fit the sub-provider factory shape; it is not used.
         */
        TreasureLoot(HolderLookup.Provider registries) {}

        /**
         * Three pools roll independently: 3 to 7 gold ingots, one conch horn, and 2 to 5 draws
         * from a pile weighted 20:10:10:8:5:10, a total of 63. Each draw is therefore a gold
         * nugget stack with chance 20/63, about 32%, and a codex page with chance 10/63.
         */
        @Override
        public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out) {
            // The key is declared in TropicalIslandPiece, so this table's id follows that
            // declaration.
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
         * Weighted entry with a uniform count; both ends are inclusive, so (GOLD_INGOT, 1, 3, 7)
         * gives weight 1 and 3 to 7 ingots.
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

        /**
         * Like TreasureLoot, accepts the registry lookup only to fit the factory shape.
         */
        HutLoot(HolderLookup.Provider registries) {}

        /**
         * The supplies pool weights sum to 102, so a coconut stack (weight 20) comes up on about
         * one draw in five, with 3 to 5 draws per chest.
         */
        @Override
        public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out) {
            // The codex pool has a single entry, so each of its 2 to 3 rolls yields a page, each
            // passed through RandomCodexPageFunction. The rod pool runs only when its 10% chance
            // passes, and its damage value is the fraction of durability left, so the rod keeps
            // 30% to 90% of it.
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

        /**
         * Takes ItemLike rather than Item; otherwise the same as TreasureLoot.item.
         */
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

    /** Replaces the vanilla fishing loot with the mod's own table when fishing with the Tiki rod. */
    static final class LootModifiers extends GlobalLootModifierProvider {
        LootModifiers(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
            super(out, lookup, "tiki");
        }

        /**
         * Registers one modifier, saved as tiki_rod_fishing. Both conditions must hold: the table
         * being rolled is vanilla gameplay/fishing and the tool is the tiki rod; then
         * TIKI_ROD_FISHING is rolled in its place. The empty ICondition array puts no load
         * condition on the modifier file.
         */
        @Override
        protected void start() {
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

        /**
         * The empty set means no block is treated as explosion resistant, so every explosion
         * condition and decay below takes effect; all feature flags are enabled.
         */
        Loot(HolderLookup.Provider regs) {
            super(Set.of(), FeatureFlags.REGISTRY.allFlags(), regs);
        }

        // Drops the block itself; the drop count follows the block's count property (1..max).
        private LootTable.Builder countedDrop(Block block, IntegerProperty count, int max) {
            // Count functions are stacked on one entry, one per value from 2 to max, each gated on
            // the property; a value of 1 matches none and keeps the default count of 1. For
            // seashells with max 4 and SHELLS 3, only the n = 3 function applies and three shells
            // drop.
            LootPoolSingletonContainer.Builder<?> entry =
                    LootItem.lootTableItem(block);
            for (int n = 2; n <= max; n++) {
                entry.apply(SetItemCountFunction.setCount(ConstantValue.exactly(n))
                        .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                                .setProperties(StatePropertiesPredicate.Builder.properties()
                                        .hasProperty(count, n))));
            }
            // The whole pool is guarded by the explosion condition, so a block destroyed by an
            // explosion may drop nothing.
            return LootTable.lootTable().withPool(applyExplosionCondition(block,
                    LootPool.lootPool()
                            .setRolls(ConstantValue.exactly(1.0f))
                            .add(entry)));
        }

        /**
         * Every block returned by getKnownBlocks needs a table here; after generate the base class
         * checks this and fails the run for any block left out. Blocks that should drop nothing
         * still need an entry, made with noDrop.
         */
        @Override
        protected void generate() {
            // === Palm ===
            dropSelf(ModRegistry.PALM_LOG.get());
            dropSelf(ModRegistry.PALM_PLANKS.get());
            dropSelf(ModRegistry.PALM_WOOD.get());
            dropSelf(ModRegistry.STRIPPED_PALM_LOG.get());
            dropSelf(ModRegistry.STRIPPED_PALM_WOOD.get());
            dropSelf(ModRegistry.PALM_STAIRS.get());
            // The slab table drops two slabs when the slab is in its double state.
            this.add(ModRegistry.PALM_SLAB.get(), this.createSlabItemTable(ModRegistry.PALM_SLAB.get()));
            dropSelf(ModRegistry.PALM_FENCE.get());
            dropSelf(ModRegistry.PALM_WALL.get());
            dropSelf(ModRegistry.PALM_BOARDWALK.get());
            dropSelf(ModRegistry.PALM_LADDER.get());
            dropSelf(ModRegistry.WOODEN_BEAD_CURTAIN.get());
            dropSelf(ModRegistry.PUFFERFISH_LAMP.get());
            dropSelf(ModRegistry.BAMBOO_WIND_CHIMES.get());
            dropSelf(ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get());
            dropSelf(ModRegistry.BLUE_GLASS_FLOAT_LIGHT.get());
            dropSelf(ModRegistry.RATTAN_SWAG_LAMP.get());
            dropSelf(ModRegistry.SHELL_BEAD_CURTAIN.get());
            dropSelf(ModRegistry.SEA_GLASS_BEAD_CURTAIN.get());
            dropSelf(ModRegistry.SMALL_TIKI_DRUM.get());
            dropSelf(ModRegistry.MEDIUM_TIKI_DRUM.get());
            dropSelf(ModRegistry.LARGE_TIKI_DRUM.get());
            dropSelf(ModRegistry.DARK_PALM_BOARDWALK.get());
            dropSelf(ModRegistry.PALM_FENCE_GATE.get());
            dropSelf(ModRegistry.PALM_TRAPDOOR.get());
            // The door table drops the door only from its lower half, so one door item comes back
            // per door.
            this.add(ModRegistry.PALM_DOOR.get(), this.createDoorTable(ModRegistry.PALM_DOOR.get()));
            // The signpost drops only from its upper half and copies the custom name from the
            // block entity onto the item.
            this.add(ModRegistry.SIGNPOST.get(), LootTable.lootTable().withPool(this.applyExplosionCondition(
                ModRegistry.SIGNPOST.get(),
                LootPool.lootPool().setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(ModRegistry.SIGNPOST.get())
                        .apply(CopyComponentsFunction.copyComponents(CopyComponentsFunction.Source.BLOCK_ENTITY)
                            .include(DataComponents.CUSTOM_NAME)))
                    .when(
                        LootItemBlockStatePropertyCondition.hasBlockStateProperties(ModRegistry.SIGNPOST.get())
                            .setProperties(StatePropertiesPredicate.Builder.properties()
                                .hasProperty(SignpostBlock.HALF, DoubleBlockHalf.UPPER))))));
            dropSelf(ModRegistry.PALM_SIGN.get());
            dropSelf(ModRegistry.PALM_HANGING_SIGN.get());

            // === Dark palm ===
            for (var b : List.of(
                ModRegistry.DARK_PALM_LOG,
                ModRegistry.DARK_PALM_WOOD,
                ModRegistry.STRIPPED_DARK_PALM_LOG,
                ModRegistry.STRIPPED_DARK_PALM_WOOD,
                ModRegistry.DARK_PALM_PLANKS,
                ModRegistry.DARK_PALM_STAIRS,
                ModRegistry.DARK_PALM_FENCE,
                ModRegistry.DARK_PALM_FENCE_GATE,
                ModRegistry.DARK_PALM_WALL,
                ModRegistry.DARK_PALM_TRAPDOOR,
                ModRegistry.DARK_PALM_SIGN,
                ModRegistry.DARK_PALM_HANGING_SIGN)) {
                dropSelf(b.get());
            }
            // The nut pile drops one nut item per nut in the pile, through pile below.
            this.add(
                ModRegistry.DARK_PALM_NUT.get(),
                pile(ModRegistry.DARK_PALM_NUT.get(), ModRegistry.DARK_PALM_NUT_ITEM.get())
            );
            this.add(ModRegistry.DARK_PALM_SLAB.get(), this.createSlabItemTable(ModRegistry.DARK_PALM_SLAB.get()));
            this.add(ModRegistry.DARK_PALM_DOOR.get(), this.createDoorTable(ModRegistry.DARK_PALM_DOOR.get()));
            dropSelf(ModRegistry.TIKI_TORCH.get());
            this.add(ModRegistry.TIKI_STATUE.get(),
                // the dropped statue keeps its carved face
                b -> LootTable.lootTable().withPool(applyExplosionCondition(b, LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(b)
                        .apply(CopyBlockState.copyState(b)
                            .copy(TikiStatueBlock.FACE))))));
            dropSelf(ModRegistry.TIKI_LANTERN.get());
            dropSelf(ModRegistry.BAMBOO_TABLE.get());
            dropSelf(ModRegistry.BAMBOO_CHAIR.get());
            dropSelf(ModRegistry.TIKI_BAR.get());
            dropSelf(ModRegistry.TIKI_STOOL.get());

            // === Bar: component-carrying receptacles drop with contents ===
            dropSelf(ModRegistry.BREWERS_BOWL.get());
            // Served drinks return nothing when broken, but still get an explicit table for the
            // completeness check.
            this.add(ModRegistry.SERVED_DRINKS.get(), noDrop());
            // The cask drops itself with its CASK_CONTENTS component copied from the block entity,
            // so the contents travel with the item.
            this.add(ModRegistry.RUM_CASK.get(), b -> LootTable.lootTable()
                .withPool(applyExplosionCondition(b, LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(b)
                        .apply(CopyComponentsFunction.copyComponents(
                                CopyComponentsFunction.Source.BLOCK_ENTITY)
                            .include(ModRegistry.CASK_CONTENTS.get()))))));
            // The volcano bowl copies the drink, the serving count and the max stack size from its
            // block entity onto the dropped bowl.
            this.add(ModRegistry.VOLCANO_BOWL.get(), b -> LootTable.lootTable()
                .withPool(applyExplosionCondition(b, LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(b)
                        .apply(CopyComponentsFunction.copyComponents(
                                CopyComponentsFunction.Source.BLOCK_ENTITY)
                            .include(ModRegistry.DRINK.get())
                            .include(ModRegistry.SERVINGS.get())
                            .include(DataComponents.MAX_STACK_SIZE))))));
            // The order rail keeps its ORDER_BOOK component when broken.
            this.add(ModRegistry.ORDER_RAIL.get(), b -> LootTable.lootTable()
                .withPool(applyExplosionCondition(b, LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(b)
                        .apply(CopyComponentsFunction.copyComponents(
                                CopyComponentsFunction.Source.BLOCK_ENTITY)
                            .include(ModRegistry.ORDER_BOOK.get()))))));

            // bamboo bed: only the head half drops the item
            this.add(ModRegistry.BAMBOO_BED.get(),
                b -> createSinglePropConditionTable(b, BedBlock.PART, BedPart.HEAD));

            dropSelf(ModRegistry.FOUNTAIN.get());
            dropSelf(ModRegistry.WATER_SPOUT.get());

            dropSelf(ModRegistry.WATER_BASIN.get());
            dropSelf(ModRegistry.TIKI_TOTEM.get());
            dropSelf(ModRegistry.RED_HIBISCUS.get());
            dropSelf(ModRegistry.PLUMERIA.get());
            dropSelf(ModRegistry.FISH_TROPHY_PLAQUE.get());
            dropSelf(ModRegistry.BEACH_COOLER.get());
            dropSelf(ModRegistry.BAMBOO_CABINET.get());
            dropSelf(ModRegistry.EARTH_OVEN.get());

            // a ripe pineapple crop drops the fruit and one or two crowns
            final var ripe = LootItemBlockStatePropertyCondition
                .hasBlockStateProperties(ModRegistry.PINEAPPLE_CROP.get())
                .setProperties(StatePropertiesPredicate.Builder.properties()
                    .hasProperty(PineappleCropBlock.AGE, 3));
            // The fruit pool rolls only when AGE is 3. The crown pool always rolls, and its 1 to 2
            // count applies only when ripe, so an unripe crop gives back a single crown.
            this.add(ModRegistry.PINEAPPLE_CROP.get(), LootTable.lootTable()
                .withPool(LootPool.lootPool()
                    .add(LootItem.lootTableItem(ModRegistry.PINEAPPLE.get()))
                    .when(ripe))
                .withPool(LootPool.lootPool()
                    .add(LootItem.lootTableItem(ModRegistry.PINEAPPLE_CROWN.get())
                        .apply(SetItemCountFunction
                            .setCount(UniformGenerator.between(1, 2))
                            .when(ripe)))));
            // A placed pineapple drops the pineapple item, not a block item of its own.
            this.add(ModRegistry.PINEAPPLE_BLOCK.get(),
                createSingleItemTable(ModRegistry.PINEAPPLE.get()));
            // The placed bottle drops the message in a bottle item.
            this.add(ModRegistry.MESSAGE_BOTTLE.get(),
                createSingleItemTable(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));
            for (final var fruit : List.of(
                ModRegistry.CARVED_PINEAPPLE.get(),
                ModRegistry.PINEAPPLE_LANTERN.get(),
                ModRegistry.CARVED_COCONUT.get(),
                ModRegistry.COCONUT_LANTERN.get())) {
                dropSelf(fruit);
            }

            // The feast platter drops nothing when broken.
            this.add(ModRegistry.FEAST_PLATTER.get(), noDrop());

            // bark cloth carpets and their hanging variants
            for (var b : ModRegistry.BARK_CLOTH.values()) {
                dropSelf(b.get());
            }
            for (var b : ModRegistry.BARK_CLOTH_HANGING.values()) {
                dropSelf(b.get());
            }
            dropSelf(ModRegistry.FLAMINGO_ORNAMENT.get());

            dropSelf(ModRegistry.TOY_VOLCANO.get());

            // limbo bar: only the lower half drops the item
            this.add(ModRegistry.LIMBO_BAR.get(), createSinglePropConditionTable(
                ModRegistry.LIMBO_BAR.get(), LimboBarBlock.HALF, DoubleBlockHalf.LOWER));

            // the net drops itself, plus a scallop shell or a glass bottle depending on its decor
            this.add(ModRegistry.FISHING_NET.get(), LootTable.lootTable()
                .withPool(applyExplosionCondition(ModRegistry.FISHING_NET.get(), LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(ModRegistry.FISHING_NET.get()))))
                .withPool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(ModRegistry.SCALLOP_SHELL_ITEM.get()))
                    .when(LootItemBlockStatePropertyCondition
                        .hasBlockStateProperties(ModRegistry.FISHING_NET.get())
                        .setProperties(StatePropertiesPredicate.Builder.properties()
                            .hasProperty(FishingNetBlock.DECOR,
                                FishingNetBlock.Decor.SHELLS))))
                .withPool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(Items.GLASS_BOTTLE))
                    .when(LootItemBlockStatePropertyCondition
                        .hasBlockStateProperties(ModRegistry.FISHING_NET.get())
                        .setProperties(StatePropertiesPredicate.Builder.properties()
                            .hasProperty(FishingNetBlock.DECOR,
                                FishingNetBlock.Decor.FLOATS)))));

            // === Decor ===
            dropSelf(ModRegistry.FIRE_PIT.get());
            dropSelf(ModRegistry.FIRE_BOWL.get());
            dropSelf(ModRegistry.LOG_SEAT.get());
            for (final var b : List.of(
                ModRegistry.GLOW_ANEMONE_CYAN.get(),
                ModRegistry.GLOW_ANEMONE_VIOLET.get(),
                ModRegistry.GLOW_ANEMONE_PINK.get(),
                ModRegistry.GLOW_JELLY_CYAN.get(),
                ModRegistry.GLOW_JELLY_VIOLET.get(),
                ModRegistry.GLOW_JELLY_PINK.get())) {
                dropSelf(b);
            }
            dropSelf(ModRegistry.HANGING_PLANTER.get());
            dropSelf(ModRegistry.BEACH_TABLE.get());

            // long seats: only the foot part drops the item
            for (final var b : List.of(
                ModRegistry.DECK_CHAIR_RED.get(),
                ModRegistry.DECK_CHAIR_TEAL.get(),
                ModRegistry.DECK_CHAIR_YELLOW.get(),
                ModRegistry.SUN_LOUNGER.get(),
                ModRegistry.BEACH_TOWEL_RED.get(),
                ModRegistry.BEACH_TOWEL_TEAL.get(),
                ModRegistry.BEACH_TOWEL_YELLOW.get(),
                ModRegistry.HAMMOCK.get())) {
                this.add(b,
                    createSinglePropConditionTable(b, TwoLongBlock.PART, BedPart.FOOT));
            }

            // two-tall blocks: only the lower half drops the item
            for (final var b : List.of(
                ModRegistry.BEACH_UMBRELLA_RED.get(),
                ModRegistry.BEACH_UMBRELLA_TEAL.get(),
                ModRegistry.BEACH_UMBRELLA_YELLOW.get(),
                ModRegistry.THATCH_PARASOL.get())) {
                this.add(b,
                    createSinglePropConditionTable(b, TwoTallBlock.HALF, DoubleBlockHalf.LOWER));
            }
            for (var board : ModRegistry.SURFBOARD.values()) {
                this.add(board.get(),
                    createSinglePropConditionTable(
                        board.get(), TwoTallBlock.HALF, DoubleBlockHalf.LOWER));
            }
            this.add(ModRegistry.STONE_TIKI_HEAD.get(),
                createSinglePropConditionTable(
                    ModRegistry.STONE_TIKI_HEAD.get(), TwoTallBlock.HALF, DoubleBlockHalf.LOWER));

            dropSelf(ModRegistry.TIKI_MASK_LOOKOUT.get());
            dropSelf(ModRegistry.TIKI_MASK_SLEEPER.get());
            dropSelf(ModRegistry.TIKI_MASK_REVELLER.get());

            dropSelf(ModRegistry.FISH_BONES.get());

            for (final var shell : List.of(
                ModRegistry.SCALLOP_SHELL.get(),
                ModRegistry.CONE_SHELL.get(),
                ModRegistry.SPIRAL_SHELL.get())) {
                // Up to four shells per block, one item per shell.
                this.add(shell, countedDrop(shell, SeashellBlock.SHELLS, 4));
            }
            // A sand layer stack returns one layer item per layer, eight for a full block.
            this.add(ModRegistry.SAND_LAYER.get(),
                countedDrop(ModRegistry.SAND_LAYER.get(), SnowLayerBlock.LAYERS, 8));

            dropSelf(ModRegistry.BIRD_OF_PARADISE.get());
            // Potted plants drop the flower pot and the plant it holds.
            dropPottedContents(ModRegistry.POTTED_PLUMERIA.get());
            dropPottedContents(ModRegistry.POTTED_BIRD_OF_PARADISE.get());

            dropSelf(ModRegistry.YELLOW_HIBISCUS.get());
            // Frond and fern drop only when broken with shears.
            this.add(ModRegistry.PALM_FROND.get(),
                createShearsOnlyDrop(ModRegistry.PALM_FROND.get()));
            this.add(ModRegistry.TROPICAL_FERN.get(),
                createShearsOnlyDrop(ModRegistry.TROPICAL_FERN.get()));
            this.add(ModRegistry.LIME_BUSH.get(),
                limeBush(ModRegistry.LIME_BUSH.get()));
            dropPottedContents(ModRegistry.POTTED_RED_HIBISCUS.get());
            dropPottedContents(ModRegistry.POTTED_YELLOW_HIBISCUS.get());
            dropPottedContents(ModRegistry.POTTED_TROPICAL_FERN.get());

            // === Thatch ===
            dropSelf(ModRegistry.THATCH.get());
            dropSelf(ModRegistry.THATCH_STAIRS.get());
            dropSelf(ModRegistry.WOVEN_PALM_MAT.get());
            dropSelf(ModRegistry.LASHED_PALM_POST.get());
            dropSelf(ModRegistry.THATCH_FRINGE.get());
            this.add(ModRegistry.THATCH_SLAB.get(),
                this.createSlabItemTable(ModRegistry.THATCH_SLAB.get()));
            // Uses the vanilla mangrove leaves table: leaves only with shears or silk touch,
            // otherwise sticks, with no sapling entry.
            this.add(ModRegistry.PALM_LEAVES.get(),
                this.createMangroveLeavesDrops(ModRegistry.PALM_LEAVES.get()));
            // The coconut block drops one coconut per coconut in the pile, up to three.
            this.add(ModRegistry.COCONUT_BLOCK.get(),
                pile(ModRegistry.COCONUT_BLOCK.get(), ModRegistry.COCONUT.get()));
        }

        /**
         * Every block registered through ModRegistry.BLOCKS is checked, so a new registration
         * needs a table in generate.
         */
        @Override
        protected Iterable<Block> getKnownBlocks() {
            return ModRegistry.BLOCKS.getEntries().stream().map(b -> (Block) b.get()).toList();
        }

        /** Limes from a grown bush: 2-3 at age 3, 1-2 at age 2, both raised by Fortune. */
        private LootTable.Builder limeBush(Block bush) {
            // Fortune is looked up from the registries passed to the constructor. Ages other than
            // 2 and 3 match neither pool and drop nothing. For example age 2 without Fortune gives
            // 1 to 2 limes, and the explosion decay applied last covers the whole table.
            Holder.Reference<Enchantment> fortune =
                    this.registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FORTUNE);
            LootTable.Builder table = LootTable.lootTable();
            for (int age : new int[]{3, 2}) {
                table.withPool(LootPool.lootPool()
                        .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(bush)
                                .setProperties(net.minecraft.advancements.critereon
                                        .StatePropertiesPredicate.Builder.properties()
                                        .hasProperty(LimeBushBlock.AGE, age)))
                        .add(LootItem.lootTableItem(ModRegistry.LIME.get()))
                        .apply(SetItemCountFunction.setCount(UniformGenerator.between(age - 1, age)))
                        .apply(ApplyBonusCount.addUniformBonusCount(fortune)));
            }
            return applyExplosionDecay(bush, table);
        }

        /** One drop per coconut in the pile (1-3), only if it survives an explosion. */
        private LootTable.Builder pile(Block block, ItemLike item) {
            // A pile of 1 matches none of the conditional counts and keeps the count of 1; for a
            // heap of 3 the n = 3 function sets three.
            LootPoolSingletonContainer.Builder<?> drops = LootItem.lootTableItem(item);
            for (int n = 2; n <= 3; n++) {
                drops.apply(SetItemCountFunction.setCount(ConstantValue.exactly(n))
                        .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                                .setProperties(net.minecraft.advancements.critereon
                                        .StatePropertiesPredicate.Builder.properties()
                                        .hasProperty(CoconutBlock.COCONUTS, n))));
            }
            return LootTable.lootTable().withPool(applyExplosionCondition(block,
                    LootPool.lootPool().setRolls(ConstantValue.exactly(1.0F)).add(drops)));
        }
    }

    /**
     * Crafting recipes; has and insideOf come from RecipeProvider and build the criteria that
     * unlock each recipe in the recipe book.
     */
    static final class Recipes extends RecipeProvider {
        Recipes(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
            super(out, lookup);
        }

        /**
         * Recipes saved without an explicit id take the result item's id, so each result appears
         * that way at most once; further recipes for the same item pass their own id. Recipes
         * relying on other mods' ingredients go through staple with a tag condition or through
         * palmRecipe.
         */
        @Override
        protected void buildRecipes(RecipeOutput out) {
            // Four planks from any item in PALM_LOGS_ITEM, so logs, wood and both stripped
            // variants all work.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS,
                            ModRegistry.PALM_PLANKS_ITEM.get(), 4)
                    .requires(PALM_LOGS_ITEM)
                    .unlockedBy("has_palm_log", has(ModRegistry.PALM_LOG.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_WOOD_ITEM.get(), 3)
                    .pattern("##").pattern("##")
                    .define('#', ModRegistry.PALM_LOG.get())
                    .unlockedBy("has_palm_log", has(ModRegistry.PALM_LOG.get()))
                    .save(out, Tiki.id("palm_wood_from_logs"));
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS,
                            ModRegistry.STRIPPED_PALM_WOOD_ITEM.get(), 3)
                    .pattern("##").pattern("##")
                    .define('#', ModRegistry.STRIPPED_PALM_LOG.get())
                    .unlockedBy("has_stripped_palm_log", has(ModRegistry.STRIPPED_PALM_LOG.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_STAIRS_ITEM.get(), 4)
                    .pattern("#  ").pattern("## ").pattern("###")
                    .define('#', ModRegistry.PALM_PLANKS.get())
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get()))
                    .save(out);
            // The blank rows only pad the pattern; shaped patterns are trimmed of empty rows, so
            // the slab row fits any row of the grid.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_SLAB_ITEM.get(), 6)
                    .pattern("###").pattern("   ").pattern("   ")
                    .define('#', ModRegistry.PALM_PLANKS.get())
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_FENCE_ITEM.get(), 3)
                    .pattern("#S#").pattern("#S#")
                    .define('#', ModRegistry.PALM_PLANKS.get()).define('S', Tags.Items.RODS_WOODEN)
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get()))
                    .save(out);
            // Walls take logs, not planks, matching the log-textured wall model.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_WALL_ITEM.get(), 6)
                    .pattern("###").pattern("###")
                    .define('#', PALM_LOGS_ITEM)
                    .unlockedBy("has_palm_log", has(PALM_LOGS_ITEM)).save(out);
            // Three slabs over two logs make six boardwalk pieces.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_BOARDWALK_ITEM.get(), 6)
                    .pattern("###").pattern("L L")
                    .define('#', ModRegistry.PALM_SLAB_ITEM.get()).define('L', PALM_LOGS_ITEM)
                    .unlockedBy("has_slab", has(ModRegistry.PALM_SLAB_ITEM.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS,
                            ModRegistry.DARK_PALM_BOARDWALK_ITEM.get(), 6)
                    .pattern("###").pattern("L L")
                    .define('#', ModRegistry.DARK_PALM_SLAB_ITEM.get())
                    .define('L', DARK_PALM_LOGS_ITEM)
                    .unlockedBy("has_slab", has(ModRegistry.DARK_PALM_SLAB_ITEM.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.BAMBOO_WIND_CHIMES_ITEM.get())
                    .pattern(" S ").pattern("BCB").pattern("B B")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .define('C', ModRegistry.COCONUT.get()).define('B', Items.BAMBOO)
                    .unlockedBy("has_coconut", has(ModRegistry.COCONUT.get())).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, ModRegistry.PUFFERFISH_LAMP_ITEM.get())
                    .requires(Items.PUFFERFISH).requires(Items.TORCH)
                    .requires(net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .unlockedBy("has_pufferfish", has(Items.PUFFERFISH)).save(out);
            // The two float lights share one pattern and differ only in the dye tag placed at D.
            for (var fl : List.of(
                    Map.entry(ModRegistry.GREEN_GLASS_FLOAT_LIGHT_ITEM,
                            net.neoforged.neoforge.common.Tags.Items.DYES_GREEN),
                    Map.entry(ModRegistry.BLUE_GLASS_FLOAT_LIGHT_ITEM,
                            net.neoforged.neoforge.common.Tags.Items.DYES_BLUE))) {
                ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, fl.getKey().get())
                        .pattern("SGS").pattern("DTG").pattern("SGS")
                        .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                        .define('G', net.neoforged.neoforge.common.Tags.Items.GLASS_BLOCKS_COLORLESS)
                        .define('D', fl.getValue()).define('T', Items.TORCH)
                        .unlockedBy("has_glass", has(net.neoforged.neoforge.common.Tags.Items.GLASS_BLOCKS_COLORLESS))
                        .save(out);
            }
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.RATTAN_SWAG_LAMP_ITEM.get())
                    .pattern(" S ").pattern("BTB").pattern("BBB")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .define('B', Items.BAMBOO).define('T', Items.TORCH)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.WOODEN_BEAD_CURTAIN_ITEM.get(), 6)
                    .pattern("SSS").pattern("BBB")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS).define('B', Items.BAMBOO)
                    .unlockedBy("has_string", has(net.neoforged.neoforge.common.Tags.Items.STRINGS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.SHELL_BEAD_CURTAIN_ITEM.get(), 6)
                    .pattern("SSS").pattern("BBB")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS).define('B', Items.BONE_MEAL)
                    .unlockedBy("has_string", has(net.neoforged.neoforge.common.Tags.Items.STRINGS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.SEA_GLASS_BEAD_CURTAIN_ITEM.get(), 6)
                    .pattern("SSS").pattern("GCG")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .define('G', net.neoforged.neoforge.common.Tags.Items.GLASS_PANES)
                    .define('C', net.neoforged.neoforge.common.Tags.Items.DYES_CYAN)
                    .unlockedBy("has_string", has(net.neoforged.neoforge.common.Tags.Items.STRINGS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.PALM_LADDER_ITEM.get(), 4)
                    .pattern("P P").pattern("PSP").pattern("P P")
                    .define('P', TIKI_PALM_PLANKS).define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .unlockedBy("has_palm_planks", has(TIKI_PALM_PLANKS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.RUM_CASK_ITEM.get())
                    .pattern("PIP").pattern("P P").pattern("PIP")
                    .define('P', TIKI_PALM_PLANKS).define('I', net.neoforged.neoforge.common.Tags.Items.INGOTS_IRON)
                    .unlockedBy("has_palm_planks", has(TIKI_PALM_PLANKS)).save(out);
            // Molasses needs two sugar cane, one sugar and an empty bottle.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModRegistry.MOLASSES.get())
                    .requires(net.neoforged.neoforge.common.Tags.Items.CROPS_SUGAR_CANE)
                    .requires(net.neoforged.neoforge.common.Tags.Items.CROPS_SUGAR_CANE)
                    .requires(Items.SUGAR).requires(Items.GLASS_BOTTLE)
                    .unlockedBy("has_sugar_cane", has(net.neoforged.neoforge.common.Tags.Items.CROPS_SUGAR_CANE))
                    .save(out);
            // Shared ingredients reused by the staple calls below.
            Ingredient sugar = Ingredient.of(Items.SUGAR);
            Ingredient bottle = Ingredient.of(Items.GLASS_BOTTLE);
            // The plain moonwater recipe accepts a vanilla fern or the tropical fern in one slot;
            // the anise version loads only while the anise tag has items and needs its own id
            // because it has the same result.
            staple(out, ModRegistry.MOONWATER.get(), 1, null, null, "has_white_rum",
                    has(ModRegistry.WHITE_RUM.get()), Ingredient.of(ModRegistry.WHITE_RUM.get()),
                    Ingredient.of(Items.FERN, ModRegistry.TROPICAL_FERN_ITEM.get()), sugar);
            staple(out, ModRegistry.MOONWATER.get(), 1, TideBarData.ANISE, "moonwater_from_anise",
                    "has_white_rum", has(ModRegistry.WHITE_RUM.get()),
                    Ingredient.of(ModRegistry.WHITE_RUM.get()), Ingredient.of(TideBarData.ANISE), sugar);
            // Matches only a potion item whose contents are plain water, that is a water bottle;
            // false means other components on the stack do not have to match exactly.
            var water = net.neoforged.neoforge.common.crafting.DataComponentIngredient.of(false,
                    net.minecraft.core.component.DataComponents.POTION_CONTENTS,
                    new net.minecraft.world.item.alchemy.PotionContents(
                            net.minecraft.world.item.alchemy.Potions.WATER), Items.POTION);
            staple(out, ModRegistry.SIMPLE_SYRUP.get(), 1, null, null, "has_sugar",
                    has(Items.SUGAR), sugar, sugar, water);
            // Two honey mixes from one honey drink and one water bottle.
            staple(out, ModRegistry.HONEY_MIX.get(), 2, null, null, "has_honey",
                    has(net.neoforged.neoforge.common.Tags.Items.DRINKS_HONEY), Ingredient.of(
                    net.neoforged.neoforge.common.Tags.Items.DRINKS_HONEY), water);
            staple(out, ModRegistry.GRENADINE.get(), 1, null, null, "has_sugar",
                    has(Items.SUGAR), Ingredient.of(Items.SWEET_BERRIES), sugar, bottle);
            // Grenadine from a common pomegranate tag; it loads only while that tag has items and
            // takes its own id because berries already make grenadine above.
            staple(out, ModRegistry.GRENADINE.get(), 1,
                    TideBarData.c("fruits/pomegranate"), "grenadine_from_pomegranate", "has_sugar", has(Items.SUGAR),
                    Ingredient.of(TideBarData.c("fruits/pomegranate")), sugar, bottle);
            staple(out, ModRegistry.ORGEAT.get(), 1, null, null, "has_coconut",
                    has(ModRegistry.COCONUT.get()), Ingredient.of(ModRegistry.COCONUT.get()), sugar, water);
            staple(out, ModRegistry.ORGEAT.get(), 1,
                    TideBarData.c("crops/almond"), "orgeat_from_almond", "has_sugar", has(Items.SUGAR),
                    Ingredient.of(TideBarData.c("crops/almond")), sugar, water);
            staple(out, ModRegistry.FALERNUM.get(), 1, null, null, "has_lime",
                    has(TideBarData.LIME), Ingredient.of(TideBarData.LIME),
                    Ingredient.of(ModRegistry.DARK_RUM.get()), sugar, bottle);
            staple(out, ModRegistry.FALERNUM.get(), 1, TideBarData.FALERNUM_SPICE,
                    "falernum_from_spice", "has_lime", has(TideBarData.LIME),
                    Ingredient.of(TideBarData.LIME), Ingredient.of(TideBarData.FALERNUM_SPICE), sugar, bottle);
            // Passion syrup has only this tag-gated recipe, so it keeps the default id and exists
            // only while some item fills the passion fruit tag.
            staple(out, ModRegistry.PASSION_SYRUP.get(), 1,
                    TideBarData.c("fruits/passionfruit"), null, "has_sugar", has(Items.SUGAR),
                    Ingredient.of(TideBarData.c("fruits/passionfruit")), sugar, bottle);
            staple(out, ModRegistry.CINNAMON_SYRUP.get(), 1, TideBarData.CINNAMON, null,
                    "has_sugar", has(Items.SUGAR), Ingredient.of(TideBarData.CINNAMON), sugar, water);
            staple(out, ModRegistry.COCONUT_CREAM.get(), 1, null, null, "has_coconut",
                    has(ModRegistry.COCONUT.get()), Ingredient.of(ModRegistry.COCONUT.get()),
                    Ingredient.of(ModRegistry.COCONUT.get()), bottle);
            // Mix No. 4 comes from grapefruit under the default id or from orange under its own
            // id; each loads only while its fruit tag has items.
            staple(out, ModRegistry.MIX_NO_4.get(), 1, TideBarData.c("fruits/grapefruit"), null,
                    "has_cinnamon_syrup", has(ModRegistry.CINNAMON_SYRUP.get()),
                    Ingredient.of(TideBarData.c("fruits/grapefruit")),
                    Ingredient.of(ModRegistry.CINNAMON_SYRUP.get()));
            staple(out, ModRegistry.MIX_NO_4.get(), 1, TideBarData.c("fruits/orange"),
                    "mix_no_4_from_orange", "has_cinnamon_syrup", has(ModRegistry.CINNAMON_SYRUP.get()),
                    Ingredient.of(TideBarData.c("fruits/orange")),
                    Ingredient.of(ModRegistry.CINNAMON_SYRUP.get()));
            staple(out, ModRegistry.TIDE_SYRUP.get(), 1, null, null, "has_cornflower",
                    has(Items.CORNFLOWER), Ingredient.of(Items.CORNFLOWER), sugar, water);
            staple(out, ModRegistry.REEF_BITTERS.get(), 1, null, null, "has_white_rum",
                    has(ModRegistry.WHITE_RUM.get()), Ingredient.of(ModRegistry.WHITE_RUM.get()),
                    Ingredient.of(Items.DRIED_KELP), Ingredient.of(Items.SWEET_BERRIES));
            // One ice block gives four crushed ice.
            staple(out, ModRegistry.CRUSHED_ICE.get(), 4, null, null, "has_ice", has(Items.ICE),
                    Ingredient.of(Items.ICE));
            // Shaker, bar spoon and swizzle stick are narrow vertical patterns, so they fit any
            // column of the grid.
            ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModRegistry.SHAKER.get())
                    .pattern("N").pattern("C").pattern("C")
                    .define('N', net.neoforged.neoforge.common.Tags.Items.NUGGETS_IRON)
                    .define('C', net.neoforged.neoforge.common.Tags.Items.INGOTS_COPPER)
                    .unlockedBy("has_copper", has(net.neoforged.neoforge.common.Tags.Items.INGOTS_COPPER)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModRegistry.BAR_SPOON.get())
                    .pattern("N").pattern("S").pattern("S")
                    .define('N', net.neoforged.neoforge.common.Tags.Items.NUGGETS_IRON)
                    .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                    .unlockedBy("has_iron_nugget", has(net.neoforged.neoforge.common.Tags.Items.NUGGETS_IRON)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModRegistry.SWIZZLE_STICK.get())
                    .pattern("B B").pattern(" B ")
                    .define('B', Items.BAMBOO)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.PAPER_UMBRELLA.get(), 4)
                    .pattern("PPP").pattern(" S ")
                    .define('P', Items.PAPER).define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                    .unlockedBy("has_paper", has(Items.PAPER)).save(out);
            Ingredient stick = Ingredient.of(net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN);
            staple(out, ModRegistry.MINT_SPRIG.get(), 1, null, null, "has_tropical_fern",
                    has(ModRegistry.TROPICAL_FERN_ITEM.get()),
                    Ingredient.of(ModRegistry.TROPICAL_FERN_ITEM.get()));
            // The mint-tag recipe gives four sprigs from two mint and takes its own id, since the
            // fern recipe already uses the default.
            staple(out, ModRegistry.MINT_SPRIG.get(), 4, TideBarData.MINT,
                    "mint_sprig_from_mint", "has_mint", has(TideBarData.MINT),
                    Ingredient.of(TideBarData.MINT), Ingredient.of(TideBarData.MINT));
            staple(out, ModRegistry.CHERRY_PICK.get(), 2, null, null, "has_sweet_berries",
                    has(Items.SWEET_BERRIES), Ingredient.of(Items.SWEET_BERRIES), stick);
            staple(out, ModRegistry.CHERRY_PICK.get(), 2,
                    TideBarData.c("fruits/cherry"), "cherry_pick_from_cherries", "has_stick",
                    has(net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN),
                    Ingredient.of(TideBarData.c("fruits/cherry")), stick);
            staple(out, ModRegistry.PINEAPPLE_WEDGE.get(), 4,
                    TideBarData.c("crops/pineapple"), null, "has_stick", has(net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN),
                    Ingredient.of(TideBarData.c("crops/pineapple")), stick);
            staple(out, ModRegistry.SPICE_DUST.get(), 2, TideBarData.DUST_SPICE,
                    null, "has_sugar", has(Items.SUGAR),
                    Ingredient.of(TideBarData.DUST_SPICE), Ingredient.of(Items.SUGAR));
            staple(out, ModRegistry.ORANGE_PEEL.get(), 2,
                    TideBarData.c("fruits/orange"), null, "has_stick", has(net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN),
                    Ingredient.of(TideBarData.c("fruits/orange")), stick);
            // Three mugs from five terracotta in a cup shape.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.TIKI_MUG.get(), 3)
                    .pattern("T T").pattern("TTT")
                    .define('T', Items.TERRACOTTA)
                    .unlockedBy("has_terracotta", has(Items.TERRACOTTA)).save(out);
            // Each decorated mug is a plain tiki mug plus one vanilla item, shapeless.
            for (var face : List.of(
                    Map.entry(ModRegistry.SQUID_TIKI_MUG, Items.GLOW_INK_SAC),
                    Map.entry(ModRegistry.TURTLE_TIKI_MUG, Items.TURTLE_SCUTE),
                    Map.entry(ModRegistry.PUFFERFISH_TIKI_MUG, Items.PUFFERFISH),
                    Map.entry(ModRegistry.PARROT_TIKI_MUG, Items.FEATHER),
                    Map.entry(ModRegistry.EMBER_TIKI_MUG, Items.FIRE_CHARGE),
                    Map.entry(ModRegistry.MOON_TIKI_MUG, Items.PHANTOM_MEMBRANE))) {
                ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, face.getKey().get())
                        .requires(ModRegistry.TIKI_MUG.get()).requires(face.getValue())
                        .unlockedBy("has_tiki_mug", has(ModRegistry.TIKI_MUG.get())).save(out);
            }
            ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, ModRegistry.COCONUT_CUP.get(), 2)
                    .requires(ModRegistry.COCONUT.get()).requires(Items.FLINT)
                    .unlockedBy("has_coconut", has(ModRegistry.COCONUT.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.HURRICANE_GLASS.get(), 2)
                    .pattern("G G").pattern(" G ").pattern(" G ")
                    .define('G', net.neoforged.neoforge.common.Tags.Items.GLASS_BLOCKS_COLORLESS)
                    .unlockedBy("has_glass", has(net.neoforged.neoforge.common.Tags.Items.GLASS_BLOCKS_COLORLESS)).save(out);
            // The hollow pineapple has only this tag-gated recipe.
            staple(out, ModRegistry.HOLLOW_PINEAPPLE.get(), 1, TideBarData.c("crops/pineapple"),
                    null, "has_flint", has(Items.FLINT), Ingredient.of(TideBarData.c("crops/pineapple")),
                    Ingredient.of(Items.FLINT));
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.BREWERS_BOWL_ITEM.get())
                    .pattern("LSL").pattern(" L ")
                    .define('L', DARK_PALM_LOGS_ITEM)
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .unlockedBy("has_dark_palm_log", has(DARK_PALM_LOGS_ITEM)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.VOLCANO_BOWL_ITEM.get())
                    .pattern("TMT").pattern("TTT")
                    .define('T', Items.TERRACOTTA).define('M', Items.MAGMA_CREAM)
                    .unlockedBy("has_magma_cream", has(Items.MAGMA_CREAM)).save(out);
            // Pattern keys are case-sensitive characters: lower-case 'a' is paper, separate from
            // 'P' for planks.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.ORDER_RAIL_ITEM.get())
                    .pattern("BBB").pattern("PaP")
                    .define('B', Items.BAMBOO).define('P', TIKI_PALM_PLANKS)
                    .define('a', Items.PAPER)
                    .unlockedBy("has_paper", has(Items.PAPER)).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModRegistry.LIME_WHEEL.get(), 3)
                    .requires(ModRegistry.LIME.get())
                    .unlockedBy("has_lime", has(ModRegistry.LIME.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.TIKI_BAR_ITEM.get(), 4)
                    .pattern("DDD").pattern("FPF").pattern("PPP")
                    .define('D', ModRegistry.DARK_PALM_SLAB_ITEM.get())
                    .define('F', ModRegistry.THATCH_FRINGE_ITEM.get())
                    .define('P', TIKI_PALM_PLANKS)
                    .unlockedBy("has_thatch_fringe", has(ModRegistry.THATCH_FRINGE_ITEM.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.TIKI_STOOL_ITEM.get(), 2)
                    .pattern("M").pattern("L").pattern("S")
                    .define('M', ModRegistry.WOVEN_PALM_MAT_ITEM.get())
                    .define('L', TIKI_PALM_LOGS)
                    .define('S', ModRegistry.PALM_SLAB_ITEM.get())
                    .unlockedBy("has_woven_palm_mat", has(ModRegistry.WOVEN_PALM_MAT_ITEM.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.SMALL_TIKI_DRUM_ITEM.get())
                    .pattern("SHS").pattern(" L ")
                    .define('H', net.neoforged.neoforge.common.Tags.Items.LEATHERS)
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .define('L', TIKI_PALM_LOGS)
                    .unlockedBy("has_leather", has(net.neoforged.neoforge.common.Tags.Items.LEATHERS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.MEDIUM_TIKI_DRUM_ITEM.get())
                    .pattern("SHS").pattern(" L ").pattern(" L ")
                    .define('H', net.neoforged.neoforge.common.Tags.Items.LEATHERS)
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .define('L', TIKI_PALM_LOGS)
                    .unlockedBy("has_leather", has(net.neoforged.neoforge.common.Tags.Items.LEATHERS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.LARGE_TIKI_DRUM_ITEM.get())
                    .pattern("SHS").pattern("LLL").pattern("LLL")
                    .define('H', net.neoforged.neoforge.common.Tags.Items.LEATHERS)
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .define('L', TIKI_PALM_LOGS)
                    .unlockedBy("has_leather", has(net.neoforged.neoforge.common.Tags.Items.LEATHERS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_FENCE_GATE_ITEM.get())
                    .pattern("S#S").pattern("S#S")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN).define('#', ModRegistry.PALM_PLANKS.get())
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_TRAPDOOR_ITEM.get(), 2)
                    .pattern("###").pattern("###").pattern("   ")
                    .define('#', ModRegistry.PALM_PLANKS.get())
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_DOOR_ITEM.get(), 3)
                    .pattern("##").pattern("##").pattern("##")
                    .define('#', ModRegistry.PALM_PLANKS.get())
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get())).save(out);
            // The vanilla sign builder gives three signs from six planks and a stick.
            signBuilder(ModRegistry.PALM_SIGN_ITEM.get(), Ingredient.of(ModRegistry.PALM_PLANKS.get()))
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get())).save(out);
            // The vanilla hanging sign recipe gives six signs from the stripped log and chains.
            hangingSign(out, ModRegistry.PALM_HANGING_SIGN_ITEM.get(),
                    ModRegistry.STRIPPED_PALM_LOG.get());
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, ModRegistry.DARK_PALM_PLANKS_ITEM.get(), 4)
                    .requires(DARK_PALM_LOGS_ITEM)
                    .unlockedBy("has_dark_palm_log", has(DARK_PALM_LOGS_ITEM))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.DARK_PALM_WOOD_ITEM.get(), 3)
                    .pattern("##").pattern("##")
                    .define('#', ModRegistry.DARK_PALM_LOG.get())
                    .unlockedBy("has_dark_palm_log", has(ModRegistry.DARK_PALM_LOG.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.STRIPPED_DARK_PALM_WOOD_ITEM.get(), 3)
                    .pattern("##").pattern("##")
                    .define('#', ModRegistry.STRIPPED_DARK_PALM_LOG.get())
                    .unlockedBy("has_stripped_dark_palm_log", has(ModRegistry.STRIPPED_DARK_PALM_LOG.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.DARK_PALM_STAIRS_ITEM.get(), 4)
                    .pattern("#  ").pattern("## ").pattern("###")
                    .define('#', ModRegistry.DARK_PALM_PLANKS.get())
                    .unlockedBy("has_dark_palm_planks", has(ModRegistry.DARK_PALM_PLANKS.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.DARK_PALM_SLAB_ITEM.get(), 6)
                    .pattern("###")
                    .define('#', ModRegistry.DARK_PALM_PLANKS.get())
                    .unlockedBy("has_dark_palm_planks", has(ModRegistry.DARK_PALM_PLANKS.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.DARK_PALM_FENCE_ITEM.get(), 3)
                    .pattern("#S#").pattern("#S#")
                    .define('#', ModRegistry.DARK_PALM_PLANKS.get()).define('S', Tags.Items.RODS_WOODEN)
                    .unlockedBy("has_dark_palm_planks", has(ModRegistry.DARK_PALM_PLANKS.get()))
                    .save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.DARK_PALM_WALL_ITEM.get(), 6)
                    .pattern("###").pattern("###")
                    .define('#', DARK_PALM_LOGS_ITEM)
                    .unlockedBy("has_dark_palm_log", has(DARK_PALM_LOGS_ITEM)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.DARK_PALM_FENCE_GATE_ITEM.get())
                    .pattern("S#S").pattern("S#S")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN).define('#', ModRegistry.DARK_PALM_PLANKS.get())
                    .unlockedBy("has_dark_palm_planks", has(ModRegistry.DARK_PALM_PLANKS.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.DARK_PALM_TRAPDOOR_ITEM.get(), 2)
                    .pattern("###").pattern("###")
                    .define('#', ModRegistry.DARK_PALM_PLANKS.get())
                    .unlockedBy("has_dark_palm_planks", has(ModRegistry.DARK_PALM_PLANKS.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.DARK_PALM_DOOR_ITEM.get(), 3)
                    .pattern("##").pattern("##").pattern("##")
                    .define('#', ModRegistry.DARK_PALM_PLANKS.get())
                    .unlockedBy("has_dark_palm_planks", has(ModRegistry.DARK_PALM_PLANKS.get())).save(out);
            signBuilder(ModRegistry.DARK_PALM_SIGN_ITEM.get(), Ingredient.of(ModRegistry.DARK_PALM_PLANKS.get()))
                    .unlockedBy("has_dark_palm_planks", has(ModRegistry.DARK_PALM_PLANKS.get())).save(out);
            hangingSign(out, ModRegistry.DARK_PALM_HANGING_SIGN_ITEM.get(),
                    ModRegistry.STRIPPED_DARK_PALM_LOG.get());
            ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS,
                            ModRegistry.TIKI_TORCH_ITEM.get(), 2)
                    .requires(Items.BAMBOO).requires(ItemTags.COALS)
                    .requires(net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.TIKI_LANTERN_ITEM.get())
                    .pattern("BBB").pattern("BTB").pattern("BBB")
                    .define('B', Items.BAMBOO).define('T', Items.TORCH)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.BAMBOO_TABLE_ITEM.get())
                    .pattern("PPP").pattern("S S").pattern("S S")
                    .define('P', Items.BAMBOO_PLANKS)
                    .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                    .unlockedBy("has_bamboo_planks", has(Items.BAMBOO_PLANKS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.BAMBOO_CHAIR_ITEM.get())
                    .pattern("S  ").pattern("PPP").pattern("S S")
                    .define('P', Items.BAMBOO_PLANKS)
                    .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                    .unlockedBy("has_bamboo_planks", has(Items.BAMBOO_PLANKS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.BAMBOO_BED_ITEM.get())
                    .pattern("TTT").pattern("BBB")
                    .define('T', ModRegistry.THATCH.get())
                    .define('B', Items.BAMBOO_PLANKS)
                    .unlockedBy("has_thatch", has(ModRegistry.THATCH.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.WATER_SPOUT_ITEM.get())
                    .pattern("CC ").pattern("BB ").pattern("S  ")
                    .define('C', net.neoforged.neoforge.common.Tags.Items.INGOTS_COPPER)
                    .define('B', Items.BAMBOO_PLANKS)
                    .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                    .unlockedBy("has_copper_ingot", has(net.neoforged.neoforge.common.Tags.Items.INGOTS_COPPER)).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, ModRegistry.COCONUT_BLOCK_ITEM.get())
                    .requires(ModRegistry.COCONUT.get())
                    .unlockedBy("has_coconut", has(ModRegistry.COCONUT.get())).save(out);
            // Thatch gets an explicit id, thatch_from_wheat.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.THATCH_ITEM.get(), 4)
                    .pattern("#B").pattern("B#")
                    .define('#', net.neoforged.neoforge.common.Tags.Items.CROPS_WHEAT).define('B', Items.BAMBOO)
                    .unlockedBy("has_wheat", has(Items.WHEAT)).save(out, Tiki.id("thatch_from_wheat"));
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.THATCH_STAIRS_ITEM.get(), 4)
                    .pattern("#  ").pattern("## ").pattern("###")
                    .define('#', ModRegistry.THATCH.get())
                    .unlockedBy("has_thatch", has(ModRegistry.THATCH.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.THATCH_SLAB_ITEM.get(), 6)
                    .pattern("###").pattern("   ").pattern("   ")
                    .define('#', ModRegistry.THATCH.get())
                    .unlockedBy("has_thatch", has(ModRegistry.THATCH.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.WOVEN_PALM_MAT_ITEM.get(), 2)
                    .pattern("##").pattern("##")
                    .define('#', ModRegistry.PALM_FROND_ITEM.get())
                    .unlockedBy("has_palm_frond", has(ModRegistry.PALM_FROND_ITEM.get())).save(out);
            // Thatch fringe is made from thatch slabs, not full thatch blocks.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.THATCH_FRINGE_ITEM.get(), 6)
                    .pattern("###")
                    .define('#', ModRegistry.THATCH_SLAB.get())
                    .unlockedBy("has_thatch", has(ModRegistry.THATCH.get())).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModRegistry.COCONUT_JUICE.get())
                    .requires(ModRegistry.COCONUT.get()).requires(Items.GLASS_BOTTLE)
                    .unlockedBy("has_coconut", has(ModRegistry.COCONUT.get())).save(out);
            // requires with a count of 2 fills two slots with red hibiscus.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModRegistry.HIBISCUS_TEA.get())
                    .requires(ModRegistry.RED_HIBISCUS.get(), 2).requires(Items.SUGAR)
                    .requires(Items.GLASS_BOTTLE)
                    .unlockedBy("has_red_hibiscus", has(ModRegistry.RED_HIBISCUS.get())).save(out);
            // Each mask is one row: two palm planks around its own marker item.
            for (var m : List.of(
                    Map.entry(ModRegistry.TIKI_MASK_LOOKOUT_ITEM, ModRegistry.SCALLOP_SHELL_ITEM.get()),
                    Map.entry(ModRegistry.TIKI_MASK_SLEEPER_ITEM, Items.WHITE_DYE),
                    Map.entry(ModRegistry.TIKI_MASK_REVELLER_ITEM, Items.RED_DYE))) {
                ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, m.getKey().get())
                        .pattern("PMP").define('P', TIKI_PALM_PLANKS).define('M', m.getValue())
                        .unlockedBy("has_palm_planks", has(TIKI_PALM_PLANKS)).save(out);
            }
            for (var c : List.of(
                    Map.entry(ModRegistry.DECK_CHAIR_RED_ITEM.get(), Items.RED_WOOL),
                    Map.entry(ModRegistry.DECK_CHAIR_TEAL_ITEM.get(), Items.CYAN_WOOL),
                    Map.entry(ModRegistry.DECK_CHAIR_YELLOW_ITEM.get(), Items.YELLOW_WOOL))) {
                ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, c.getKey())
                        .pattern("S  ").pattern("CWC").pattern("S S")
                        .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                        .define('C', c.getValue()).define('W', Items.WHITE_WOOL)
                        .unlockedBy("has_wool", has(c.getValue())).save(out);
            }
            for (var c : List.of(
                    Map.entry(ModRegistry.BEACH_TOWEL_RED_ITEM.get(), Items.RED_WOOL),
                    Map.entry(ModRegistry.BEACH_TOWEL_TEAL_ITEM.get(), Items.CYAN_WOOL),
                    Map.entry(ModRegistry.BEACH_TOWEL_YELLOW_ITEM.get(), Items.YELLOW_WOOL))) {
                ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, c.getKey())
                        .pattern("CWC")
                        .define('C', c.getValue()).define('W', Items.WHITE_WOOL)
                        .unlockedBy("has_wool", has(c.getValue())).save(out);
            }
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.BAMBOO_CABINET_ITEM.get())
                    .pattern("BBB").pattern("P P").pattern("BBB")
                    .define('B', Items.BAMBOO).define('P', Items.BAMBOO_PLANKS)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.HANGING_PLANTER_ITEM.get())
                    .pattern("S").pattern("C")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS).define('C', ModRegistry.COCONUT.get())
                    .unlockedBy("has_coconut", has(ModRegistry.COCONUT.get())).save(out);
            // Every motif in BarkCloth.MOTIFS needs an entry here; a missing one hands null to
            // requires and the recipe cannot be built.
            java.util.Map<String, Item> barkDyes = java.util.Map.of("tide_waves",
                    Items.CYAN_DYE, "ink_spirals", Items.BLACK_DYE,
                    "shell_plates", Items.BROWN_DYE, "moons", Items.GRAY_DYE);
            // For each motif: three paper and the dye make three cloths, a cloth and a stick make
            // the hanging, and paper and a cloth make the banner pattern item.
            for (String m : de.pelderix.tiki.decor.BarkCloth.MOTIFS) {
                var cloth = ModRegistry.BARK_CLOTH_ITEM.get(m).get();
                ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, cloth, 3)
                        .requires(Items.PAPER).requires(Items.PAPER).requires(Items.PAPER)
                        .requires(barkDyes.get(m))
                        .unlockedBy("has_paper", has(Items.PAPER)).save(out);
                ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS,
                                ModRegistry.BARK_CLOTH_HANGING_ITEM.get(m).get())
                        .requires(cloth).requires(net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                        .unlockedBy("has_bark_cloth", has(cloth)).save(out);
                ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC,
                                ModRegistry.BARK_CLOTH_PATTERN.get(m).get())
                        .requires(Items.PAPER).requires(cloth)
                        .unlockedBy("has_bark_cloth", has(cloth)).save(out);
            }
            ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModRegistry.PINEAPPLE_JUICE.get())
                    .requires(ModRegistry.PINEAPPLE.get()).requires(Items.GLASS_BOTTLE)
                    .unlockedBy("has_pineapple", has(ModRegistry.PINEAPPLE.get())).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModRegistry.PINEAPPLE_CROWN.get())
                    .requires(ModRegistry.PINEAPPLE.get())
                    .unlockedBy("has_pineapple", has(ModRegistry.PINEAPPLE.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.PINEAPPLE_LANTERN_ITEM.get())
                    .pattern("C").pattern("T")
                    .define('C', ModRegistry.CARVED_PINEAPPLE_ITEM.get()).define('T', Items.TORCH)
                    .unlockedBy("has_carved_pineapple", has(ModRegistry.CARVED_PINEAPPLE_ITEM.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.COCONUT_LANTERN_ITEM.get())
                    .pattern("C").pattern("T")
                    .define('C', ModRegistry.CARVED_COCONUT_ITEM.get()).define('T', Items.TORCH)
                    .unlockedBy("has_carved_coconut", has(ModRegistry.CARVED_COCONUT_ITEM.get())).save(out);
            // Each entry pairs planks with [boat, chest boat], read by index 0 and 1. The boat
            // unlocks on either criterion, being in water or holding the planks; the chest boat
            // needs the matching boat, though any item in BOATS unlocks it.
            for (var b : List.of(
                    Map.entry(ModRegistry.PALM_PLANKS_ITEM.get(), List.of(ModRegistry.PALM_BOAT.get(), ModRegistry.PALM_CHEST_BOAT.get())),
                    Map.entry(ModRegistry.DARK_PALM_PLANKS_ITEM.get(), List.of(ModRegistry.DARK_PALM_BOAT.get(), ModRegistry.DARK_PALM_CHEST_BOAT.get())))) {
                Item planks = b.getKey();
                Item boat = b.getValue().get(0);
                Item chestBoat = b.getValue().get(1);
                ShapedRecipeBuilder.shaped(RecipeCategory.TRANSPORTATION, boat).group("boat")
                        .pattern("P P").pattern("PPP")
                        .define('P', planks)
                        .unlockedBy("in_water", insideOf(Blocks.WATER)).unlockedBy("has_planks", has(planks)).save(out);
                ShapelessRecipeBuilder.shapeless(RecipeCategory.TRANSPORTATION, chestBoat).group("chest_boat")
                        .requires(net.neoforged.neoforge.common.Tags.Items.CHESTS_WOODEN).requires(boat)
                        .unlockedBy("has_boat", has(ItemTags.BOATS)).save(out);
            }
            ShapedRecipeBuilder.shaped(RecipeCategory.TRANSPORTATION, ModRegistry.OUTRIGGER_CANOE.get())
                    .pattern("D D").pattern("DDD").pattern("SLS")
                    .define('D', ModRegistry.DARK_PALM_PLANKS_ITEM.get())
                    .define('L', ModRegistry.STRIPPED_PALM_LOG_ITEM.get())
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .unlockedBy("has_dark_palm_planks", has(ModRegistry.DARK_PALM_PLANKS_ITEM.get())).save(out);
            // The plain board is looked up by the key "driftwood"; that key must exist in
            // SURFBOARD_ITEM.
            ShapedRecipeBuilder.shaped(RecipeCategory.TRANSPORTATION, ModRegistry.SURFBOARD_ITEM.get("driftwood").get())
                    .pattern("P").pattern("P").pattern("H")
                    .define('P', ModRegistry.PALM_PLANKS_ITEM.get()).define('H', Items.HONEYCOMB)
                    .unlockedBy("has_honeycomb", has(Items.HONEYCOMB)).save(out);
            // Painted boards are shapeless: the driftwood board plus two dye tags, so hibiscus
            // takes red and white. Each key must also exist in SURFBOARD_ITEM.
            for (var paint : List.of(
                    Map.entry("hibiscus", List.of(Tags.Items.DYES_RED, Tags.Items.DYES_WHITE)),
                    Map.entry("wave", List.of(Tags.Items.DYES_CYAN, Tags.Items.DYES_WHITE)),
                    Map.entry("sunset", List.of(Tags.Items.DYES_ORANGE, Tags.Items.DYES_YELLOW)))) {
                Item plain = ModRegistry.SURFBOARD_ITEM.get("driftwood").get();
                ShapelessRecipeBuilder.shapeless(RecipeCategory.TRANSPORTATION,
                                ModRegistry.SURFBOARD_ITEM.get(paint.getKey()).get())
                        .requires(plain).requires(paint.getValue().get(0)).requires(paint.getValue().get(1))
                        .unlockedBy("has_surfboard", has(plain)).save(out);
            }
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.EARTH_OVEN_ITEM.get())
                    .pattern("SSS").pattern("SCS").pattern("SSS")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.COBBLESTONES)
                    .define('C', ItemTags.COALS)
                    .unlockedBy("has_coal", has(ItemTags.COALS)).save(out);
            // Two island roasts, a coconut, a lime and two palm fronds make the platter.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModRegistry.FEAST_PLATTER_ITEM.get())
                    .requires(ModRegistry.ISLAND_ROAST.get()).requires(ModRegistry.ISLAND_ROAST.get())
                    .requires(ModRegistry.COCONUT.get()).requires(ModRegistry.LIME.get())
                    .requires(ModRegistry.PALM_FROND_ITEM.get(), 2)
                    .unlockedBy("has_island_roast", has(ModRegistry.ISLAND_ROAST.get())).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, ModRegistry.FLAMINGO_ORNAMENT_ITEM.get())
                    .requires(Items.PINK_DYE).requires(Items.WHITE_WOOL)
                    .requires(Items.IRON_NUGGET).requires(Items.IRON_NUGGET)
                    .unlockedBy("has_pink_dye", has(Items.PINK_DYE)).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, ModRegistry.TOY_VOLCANO_ITEM.get())
                    .requires(Items.CLAY_BALL).requires(Items.CLAY_BALL).requires(Items.RED_DYE)
                    .requires(Items.GUNPOWDER)
                    .unlockedBy("has_gunpowder", has(Items.GUNPOWDER)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.LIMBO_BAR_ITEM.get())
                    .pattern("BRB").pattern("B B").pattern("B B")
                    .define('B', Items.BAMBOO).define('R', Items.RED_DYE)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.FISHING_NET_ITEM.get(), 3)
                    .pattern("S S").pattern(" S ").pattern("S S")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .unlockedBy("has_string", has(net.neoforged.neoforge.common.Tags.Items.STRINGS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.FIRE_PIT_ITEM.get())
                    .pattern(" L ").pattern("LCL").pattern("SSS")
                    .define('L', TIKI_PALM_LOGS).define('C', ItemTags.COALS)
                    .define('S', net.neoforged.neoforge.common.Tags.Items.COBBLESTONES)
                    .unlockedBy("has_coal", has(ItemTags.COALS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.FIRE_BOWL_ITEM.get())
                    .pattern("CTC").pattern(" C ").pattern("B B")
                    .define('C', net.neoforged.neoforge.common.Tags.Items.INGOTS_COPPER)
                    .define('T', ItemTags.COALS).define('B', Items.BAMBOO)
                    .unlockedBy("has_copper", has(net.neoforged.neoforge.common.Tags.Items.INGOTS_COPPER)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.LOG_SEAT_ITEM.get(), 2)
                    .pattern("LL")
                    .define('L', TIKI_PALM_LOGS)
                    .unlockedBy("has_palm_log", has(TIKI_PALM_LOGS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.UKULELE.get())
                    .pattern(" S").pattern("PT").pattern("PP")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                    .define('P', TIKI_PALM_PLANKS)
                    .define('T', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .unlockedBy("has_string", has(net.neoforged.neoforge.common.Tags.Items.STRINGS)).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModRegistry.CONCH_HORN.get())
                    .requires(ModRegistry.SPIRAL_SHELL_ITEM.get(), 4)
                    .unlockedBy("has_spiral_shell", has(ModRegistry.SPIRAL_SHELL_ITEM.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.STRAW_HAT.get())
                    .pattern(" W ").pattern("WWW")
                    .define('W', Items.WHEAT)
                    .unlockedBy("has_wheat", has(Items.WHEAT)).save(out);
            // Any mix of the three lei flowers fills the crown's slots, though the recipe unlocks
            // on red hibiscus only.
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.FLOWER_CROWN.get())
                    .pattern("FFF").pattern("F F")
                    .define('F', LEI_FLOWERS)
                    .unlockedBy("has_hibiscus", has(ModRegistry.RED_HIBISCUS_ITEM.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.SUNGLASSES.get())
                    .pattern("S S").pattern("GSG")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                    .define('G', Items.TINTED_GLASS)
                    .unlockedBy("has_tinted_glass", has(Items.TINTED_GLASS)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModRegistry.FLOWER_LEI.get())
                    .pattern("FFF").pattern("F F").pattern("FSF")
                    .define('F', LEI_FLOWERS).define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .unlockedBy("has_hibiscus", has(ModRegistry.RED_HIBISCUS_ITEM.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.HAMMOCK_ITEM.get())
                    .pattern("L L").pattern("MMM")
                    .define('L', ModRegistry.PALM_LOG_ITEM.get())
                    .define('M', ModRegistry.WOVEN_PALM_MAT_ITEM.get())
                    .unlockedBy("has_woven_palm_mat", has(ModRegistry.WOVEN_PALM_MAT_ITEM.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.SUN_LOUNGER_ITEM.get())
                    .pattern("WWW").pattern("BBB")
                    .define('W', Items.WHITE_WOOL).define('B', Items.BAMBOO)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.BEACH_TABLE_ITEM.get())
                    .pattern("PPP").pattern("B B")
                    .define('P', TIKI_PALM_PLANKS).define('B', Items.BAMBOO)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.BEACH_COOLER_ITEM.get())
                    .pattern("PDP").pattern("PIP").pattern("PPP")
                    .define('P', TIKI_PALM_PLANKS).define('D', Items.CYAN_DYE).define('I', Items.ICE)
                    .unlockedBy("has_ice", has(Items.ICE)).save(out);
            for (var u : List.of(
                    Map.entry(ModRegistry.BEACH_UMBRELLA_RED_ITEM, Items.RED_WOOL),
                    Map.entry(ModRegistry.BEACH_UMBRELLA_TEAL_ITEM, Items.CYAN_WOOL),
                    Map.entry(ModRegistry.BEACH_UMBRELLA_YELLOW_ITEM, Items.YELLOW_WOOL))) {
                ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, u.getKey().get())
                        .pattern("CWC").pattern(" S ").pattern(" S ")
                        .define('C', u.getValue()).define('W', Items.WHITE_WOOL)
                        .define('S', net.neoforged.neoforge.common.Tags.Items.RODS_WOODEN)
                        .unlockedBy("has_wool", has(net.minecraft.tags.ItemTags.WOOL)).save(out);
            }
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.THATCH_PARASOL_ITEM.get())
                    .pattern("TTT").pattern(" L ").pattern(" L ")
                    .define('T', ModRegistry.THATCH_ITEM.get()).define('L', TIKI_PALM_LOGS)
                    .unlockedBy("has_thatch", has(ModRegistry.THATCH_ITEM.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.STONE_TIKI_HEAD_ITEM.get())
                    .pattern("BB").pattern("BB").pattern("BB")
                    .define('B', Items.POLISHED_BASALT)
                    .unlockedBy("has_polished_basalt", has(Items.POLISHED_BASALT)).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS,
                            ModRegistry.FISH_TROPHY_PLAQUE_ITEM.get())
                    .requires(Items.TROPICAL_FISH).requires(TIKI_PALM_PLANKS).requires(TIKI_PALM_PLANKS)
                    .unlockedBy("has_tropical_fish", has(Items.TROPICAL_FISH)).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.SAND_LAYER_ITEM.get(), 6)
                    .pattern("SSS")
                    .define('S', Items.SAND)
                    .unlockedBy("has_sand", has(Items.SAND)).save(out);
            // Vanilla dye results need explicit tiki ids; the default id would be the vanilla
            // dye's own id and clash with the vanilla recipe.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.WHITE_DYE)
                    .requires(ModRegistry.PLUMERIA.get())
                    .group("white_dye").unlockedBy("has_plumeria", has(ModRegistry.PLUMERIA.get()))
                    .save(out, Tiki.id("white_dye_from_plumeria"));
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.ORANGE_DYE)
                    .requires(ModRegistry.BIRD_OF_PARADISE.get())
                    .group("orange_dye").unlockedBy("has_bird_of_paradise", has(ModRegistry.BIRD_OF_PARADISE.get()))
                    .save(out, Tiki.id("orange_dye_from_bird_of_paradise"));
            ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, ModRegistry.TIKI_FISHING_ROD.get())
                    .pattern(" S").pattern("BS").pattern(" B")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .define('B', Items.BAMBOO)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
            // Each lambda gets the plank and log Ingredients chosen by palmRecipe and returns a
            // builder without unlocks; palmRecipe adds those and saves it twice.
            palmRecipe(out, "tiki_statue",
                    (planks, logs) -> ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS,
                                    ModRegistry.TIKI_STATUE_ITEM.get())
                            .pattern("###").pattern(" L ").pattern(" L ")
                            .define('#', planks).define('L', logs));
            palmRecipe(out, "water_basin",
                    (planks, logs) -> ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS,
                                    ModRegistry.WATER_BASIN_ITEM.get())
                            .pattern("PCP").pattern("PWP")
                            .define('P', planks).define('C', Tags.Items.INGOTS_COPPER)
                            .define('W', Items.WATER_BUCKET));
            palmRecipe(out, "fountain",
                    (planks, logs) -> ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS,
                                    ModRegistry.FOUNTAIN_ITEM.get())
                            .pattern("PCP").pattern("CBC").pattern("PPP")
                            .define('P', planks).define('C', Tags.Items.INGOTS_COPPER)
                            .define('B', ModRegistry.WATER_BASIN_ITEM.get()));
            palmRecipe(out, "lashed_palm_post",
                    (planks, logs) -> ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS,
                                    ModRegistry.LASHED_PALM_POST_ITEM.get())
                            .requires(logs).requires(Tags.Items.STRINGS));
            palmRecipe(out, "tiki_totem",
                    (planks, logs) -> ShapedRecipeBuilder.shaped(RecipeCategory.MISC,
                                    ModRegistry.TIKI_TOTEM.get(), 3)
                            .pattern(" L").pattern(" L").pattern(" L")
                            .define('L', logs));
            palmRecipe(out, "signpost",
                    (planks, logs) -> ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS,
                                    ModRegistry.SIGNPOST.get())
                            .pattern("PS").pattern("PS")
                            .define('P', planks).define('S', Tags.Items.RODS_WOODEN));
        }

        /**
         * Config condition shared by both copies of every palmRecipe recipe, once plain and once
         * negated.
         */
        static final ICondition OTHER_PALMS = ConfigCondition.of("other_palm_wood");

        /**
         * Saves the recipe twice: with the c:planks/palm and c:logs/palm tags while other palm
         * woods are enabled, and otherwise with Tiki's own palm tags under a "_tiki_palm" id.
         */
        private void palmRecipe(RecipeOutput out, String name, BiFunction<Ingredient, Ingredient, RecipeBuilder> recipe) {
            // Both copies get the same two unlock names; only the ingredient tags, the condition
            // and the id differ. For example "signpost" saves tiki:signpost, loaded while other
            // palm woods are on, and tiki:signpost_tiki_palm, loaded while they are off, so
            // exactly one of them loads.
            recipe.apply(Ingredient.of(C_PLANKS_PALM_ITEM), Ingredient.of(C_LOGS_PALM_ITEM))
                    .unlockedBy("has_palm_planks", has(C_PLANKS_PALM_ITEM))
                    .unlockedBy("has_palm_log", has(C_LOGS_PALM_ITEM))
                    .save(out.withConditions(OTHER_PALMS), Tiki.id(name));
            recipe.apply(Ingredient.of(TIKI_PALM_PLANKS), Ingredient.of(TIKI_PALM_LOGS))
                    .unlockedBy("has_palm_planks", has(TIKI_PALM_PLANKS))
                    .unlockedBy("has_palm_log", has(TIKI_PALM_LOGS))
                    .save(out.withConditions(new NotCondition(OTHER_PALMS)), Tiki.id(name + "_tiki_palm"));
        }
    }

    static final class English extends LanguageProvider {
        English(PackOutput out) {
            // The en_us locale and the tiki mod id decide which language file is written.
            super(out, "tiki", "en_us");
        }

        /**
         * add with a block, item, effect or entity type uses its description id; the string form
         * writes a raw key. Adding a key twice makes the provider throw, so a block and an item
         * with the same display name need distinct keys, as the message bottle block and item
         * have.
         */
        @Override protected void addTranslations() {
            add("itemGroup.tiki", "Tiki");

            add(ModRegistry.PALM_LOG.get(), "Palm Log");
            add(ModRegistry.PALM_PLANKS.get(), "Palm Planks");
            add(ModRegistry.PALM_WOOD.get(), "Palm Wood");
            add(ModRegistry.STRIPPED_PALM_LOG.get(), "Stripped Palm Log");
            add(ModRegistry.STRIPPED_PALM_WOOD.get(), "Stripped Palm Wood");
            add(ModRegistry.PALM_STAIRS.get(), "Palm Stairs");
            add(ModRegistry.PALM_SLAB.get(), "Palm Slab");
            add(ModRegistry.PALM_FENCE.get(), "Palm Fence");
            add(ModRegistry.PALM_WALL.get(), "Palm Wall");
            add(ModRegistry.PALM_BOARDWALK.get(), "Palm Boardwalk");
            add(ModRegistry.PALM_LADDER.get(), "Palm Ladder");

            add(ModRegistry.WOODEN_BEAD_CURTAIN.get(), "Wooden Bead Curtain");
            add(ModRegistry.PUFFERFISH_LAMP.get(), "Pufferfish Lamp");
            add(ModRegistry.BAMBOO_WIND_CHIMES.get(), "Bamboo Wind Chimes");
            add(ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get(), "Green Glass Float Light");
            add(ModRegistry.BLUE_GLASS_FLOAT_LIGHT.get(), "Blue Glass Float Light");
            add(ModRegistry.RATTAN_SWAG_LAMP.get(), "Rattan Swag Lamp");
            add(ModRegistry.SHELL_BEAD_CURTAIN.get(), "Shell Bead Curtain");
            add(ModRegistry.SEA_GLASS_BEAD_CURTAIN.get(), "Sea Glass Bead Curtain");
            add(ModRegistry.PALM_FENCE_GATE.get(), "Palm Fence Gate");
            add(ModRegistry.PALM_TRAPDOOR.get(), "Palm Trapdoor");
            add(ModRegistry.PALM_DOOR.get(), "Palm Door");
            add(ModRegistry.TIKI_TORCH.get(), "Tiki Torch");
            add(ModRegistry.TIKI_STATUE.get(), "Tiki Statue");
            // Statue face keys are numbered by FACE, 0 to 2, matching the three statue models.
            add("block.tiki.tiki_statue.face.0", "Carved: the grin");
            add("block.tiki.tiki_statue.face.1", "Carved: content");
            add("block.tiki.tiki_statue.face.2", "Carved: the tongue");
            add(ModRegistry.TIKI_LANTERN.get(), "Tiki Lantern");
            add(ModRegistry.BAMBOO_TABLE.get(), "Bamboo Table");
            add(ModRegistry.BAMBOO_CHAIR.get(), "Bamboo Chair");
            add(ModRegistry.TIKI_BAR.get(), "Tiki Bar");
            add(ModRegistry.TIKI_STOOL.get(), "Tiki Stool");
            add(ModRegistry.SEAT.get(), "Seat");
            add(ModRegistry.BAMBOO_BED.get(), "Bamboo Bed");
            add(ModRegistry.WATER_SPOUT.get(), "Water Spout");
            add(ModRegistry.WATER_BASIN.get(), "Water Basin");
            add(ModRegistry.FOUNTAIN.get(), "Fountain");
            add(ModRegistry.PALM_LEAVES.get(), "Palm Leaves");
            add(ModRegistry.COCONUT_JUICE.get(), "Coconut Juice");
            add(ModRegistry.HIBISCUS_TEA.get(), "Hibiscus Tea");
            add(ModRegistry.TIKI_FISHING_ROD.get(), "Tiki Fishing Rod");

            add(ModRegistry.SIGNPOST.get(), "Carved Signpost");
            add(ModRegistry.PALM_SIGN.get(), "Palm Sign");
            add(ModRegistry.PALM_HANGING_SIGN.get(), "Palm Hanging Sign");

            add(ModRegistry.DARK_PALM_LOG.get(), "Dark Palm Log");
            add(ModRegistry.DARK_PALM_WOOD.get(), "Dark Palm Wood");
            add(ModRegistry.STRIPPED_DARK_PALM_LOG.get(), "Stripped Dark Palm Log");
            add(ModRegistry.STRIPPED_DARK_PALM_WOOD.get(), "Stripped Dark Palm Wood");
            add(ModRegistry.DARK_PALM_PLANKS.get(), "Dark Palm Planks");
            add(ModRegistry.DARK_PALM_STAIRS.get(), "Dark Palm Stairs");
            add(ModRegistry.DARK_PALM_SLAB.get(), "Dark Palm Slab");
            add(ModRegistry.DARK_PALM_FENCE.get(), "Dark Palm Fence");
            add(ModRegistry.DARK_PALM_FENCE_GATE.get(), "Dark Palm Fence Gate");
            add(ModRegistry.DARK_PALM_WALL.get(), "Dark Palm Wall");
            add(ModRegistry.DARK_PALM_BOARDWALK.get(), "Dark Palm Boardwalk");
            add(ModRegistry.DARK_PALM_TRAPDOOR.get(), "Dark Palm Trapdoor");
            add(ModRegistry.DARK_PALM_DOOR.get(), "Dark Palm Door");
            add(ModRegistry.DARK_PALM_SIGN.get(), "Dark Palm Sign");
            add(ModRegistry.DARK_PALM_HANGING_SIGN.get(), "Dark Palm Hanging Sign");
            add(ModRegistry.DARK_PALM_NUT.get(), "Black Palm Nut");
            add(ModRegistry.COCONUT.get(), "Coconut");
            add(ModRegistry.COCONUT_BLOCK.get(), "Coconut Block");
            add(ModRegistry.TIKI_TOTEM.get(), "Tiki Totem");
            add(ModRegistry.RED_HIBISCUS.get(), "Red Hibiscus");
            add(ModRegistry.PLUMERIA.get(), "Plumeria");

            add(ModRegistry.SCALLOP_SHELL.get(), "Scallop Shell");
            add(ModRegistry.FISH_TROPHY_PLAQUE.get(), "Fish Trophy Plaque");
            add(ModRegistry.STONE_TIKI_HEAD.get(), "Carved Stone Head");
            add(ModRegistry.BEACH_COOLER.get(), "Beach Cooler");
            add(ModRegistry.DECK_CHAIR_RED.get(), "Red Deck Chair");
            add(ModRegistry.DECK_CHAIR_TEAL.get(), "Teal Deck Chair");
            add(ModRegistry.DECK_CHAIR_YELLOW.get(), "Yellow Deck Chair");
            add(ModRegistry.SUN_LOUNGER.get(), "Sun Lounger");
            add(ModRegistry.BEACH_TOWEL_RED.get(), "Red Beach Towel");
            add(ModRegistry.BEACH_TOWEL_TEAL.get(), "Teal Beach Towel");
            add(ModRegistry.BEACH_TOWEL_YELLOW.get(), "Yellow Beach Towel");
            add(ModRegistry.BEACH_TABLE.get(), "Beach Table");
            add(ModRegistry.HAMMOCK.get(), "Hammock");
            add(ModRegistry.SUNGLASSES.get(), "Sunglasses");
            add(ModRegistry.BAMBOO_CABINET.get(), "Bamboo Cabinet");
            add("container.tiki.bamboo_cabinet", "Bamboo Cabinet");
            add(ModRegistry.HANGING_PLANTER.get(), "Hanging Planter");
            add(ModRegistry.GLOW_ANEMONE_CYAN.get(), "Cyan Glow Anemone");
            add(ModRegistry.GLOW_ANEMONE_VIOLET.get(), "Violet Glow Anemone");
            add(ModRegistry.GLOW_ANEMONE_PINK.get(), "Pink Glow Anemone");
            add(ModRegistry.GLOW_JELLY_CYAN.get(), "Cyan Glow Jelly");
            add(ModRegistry.GLOW_JELLY_VIOLET.get(), "Violet Glow Jelly");
            add(ModRegistry.GLOW_JELLY_PINK.get(), "Pink Glow Jelly");
            add(ModRegistry.FLOWER_LEI.get(), "Flower Lei");
            add(ModRegistry.STRAW_HAT.get(), "Straw Hat");
            add(ModRegistry.UKULELE.get(), "Ukulele");
            add(ModRegistry.FIRE_PIT.get(), "Fire Pit");
            add(ModRegistry.FISHING_NET.get(), "Fishing Net");
            add(ModRegistry.EARTH_OVEN.get(), "Earth Oven");
            add(ModRegistry.PINEAPPLE_CROP.get(), "Pineapple Plant");

            add(ModRegistry.MESSAGE_BOTTLE.get(), "Message in a Bottle");
            add(ModRegistry.MESSAGE_IN_A_BOTTLE.get(), "Message in a Bottle");
            add("item.tiki.message_in_a_bottle.faded", "The ink has run: no island group near enough to read");
            add("item.tiki.treasure_map", "Glowtide Treasure Map");
            add("tiki.configuration.treasure", "Buried treasure and messages in bottles");
            add(ModRegistry.PINEAPPLE_BLOCK.get(), "Pineapple");
            add(ModRegistry.PINEAPPLE.get(), "Pineapple");
            add(ModRegistry.PINEAPPLE_CROWN.get(), "Pineapple Crown");
            add(ModRegistry.PINEAPPLE_JUICE.get(), "Pineapple Juice");

            add(ModRegistry.PALM_BOAT.get(), "Palm Boat");
            add(ModRegistry.PALM_CHEST_BOAT.get(), "Palm Boat with Chest");
            add(ModRegistry.DARK_PALM_BOAT.get(), "Dark Palm Boat");
            add(ModRegistry.DARK_PALM_CHEST_BOAT.get(), "Dark Palm Boat with Chest");
            add(ModRegistry.OUTRIGGER_CANOE.get(), "Outrigger Canoe");
            add(ModRegistry.OUTRIGGER_CANOE_ENTITY.get(), "Outrigger Canoe");

            // Surfboards are named through their blocks, looked up by design key.
            add(ModRegistry.SURFBOARD.get("driftwood").get(), "Driftwood Surfboard");
            add(ModRegistry.SURFBOARD.get("hibiscus").get(), "Hibiscus Surfboard");
            add(ModRegistry.SURFBOARD.get("wave").get(), "Wave Surfboard");
            add(ModRegistry.SURFBOARD.get("sunset").get(), "Sunset Surfboard");
            add(ModRegistry.SURFBOARD_ENTITY.get(), "Surfboard");
            add(ModRegistry.CARVED_PINEAPPLE.get(), "Carved Pineapple");
            add(ModRegistry.PINEAPPLE_LANTERN.get(), "Pineapple Lantern");
            add(ModRegistry.CARVED_COCONUT.get(), "Carved Coconut");
            add(ModRegistry.COCONUT_LANTERN.get(), "Coconut Lantern");
            add("tiki.configuration.pineapples", "Wild pineapples on the islands");

            add(ModRegistry.ISLAND_ROAST.get(), "Island Roast");
            add(ModRegistry.FEAST_PLATTER.get(), "Feast Platter");
            add("block.tiki.earth_oven.not_yet", "Not yet: about %s more hours under the sand");

            // Motif ids are snake_case; each word is capitalised for the display name.
            for (String m : BarkCloth.MOTIFS) {
                // Motif ids are split on underscores and each word capitalised, so "tide_waves"
                // becomes "Tide Waves"; every word must be non-empty, since its first character is
                // read.
                String name = Arrays.stream(m.split("_"))
                        .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1))
                        .collect(Collectors.joining(" "));
                add(ModRegistry.BARK_CLOTH.get(m).get(), name + " Bark Cloth");
                add(ModRegistry.BARK_CLOTH_HANGING.get(m).get(), name + " Bark Cloth Hanging");
                // Every pattern item shares one name; the pattern's description key plus ".desc"
                // carries the motif name.
                add(ModRegistry.BARK_CLOTH_PATTERN.get(m).get(), "Bark Cloth Banner Pattern");
                add(ModRegistry.BARK_CLOTH_PATTERN.get(m).get().getDescriptionId() + ".desc", name);
                // One key per motif and dye colour, sixteen per motif: for example
                // block.tiki.banner.tide_waves.light_blue becomes "Light Blue Tide Waves".
                for (var colour : DyeColor.values()) {
                    var c = Arrays.stream(colour.getName().split("_"))
                            .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1))
                            .collect(Collectors.joining(" "));
                    add("block.tiki.banner." + m + "." + colour.getName(), c + " " + name);
                }
            }
            add(ModRegistry.FLAMINGO_ORNAMENT.get(), "Lawn Flamingo");
            add(ModRegistry.TOY_VOLCANO.get(), "Toy Volcano");
            add(ModRegistry.LIMBO_BAR.get(), "Limbo Bar");
            add("advancements.tiki.root.title", "Tiki");
            add("advancements.tiki.root.description", "Pick up a coconut. The islands start here.");
            add("advancements.tiki.how_low.title", "How Low Can You Go");
            add("advancements.tiki.how_low.description", "Crawl under a limbo bar at its lowest step without touching it");
            add(ModRegistry.FIRE_BOWL.get(), "Fire Bowl");
            add(ModRegistry.LOG_SEAT.get(), "Log Seat");
            add(ModRegistry.CONCH_HORN.get(), "Conch Horn");
            add("subtitles.tiki.item.conch_horn.call", "Conch horn calls");
            add(ModRegistry.FLOWER_CROWN.get(), "Flower Crown");
            add("container.tiki.beach_cooler", "Beach Cooler");
            add(ModRegistry.BEACH_UMBRELLA_RED.get(), "Red Beach Umbrella");
            add(ModRegistry.BEACH_UMBRELLA_TEAL.get(), "Teal Beach Umbrella");
            add(ModRegistry.BEACH_UMBRELLA_YELLOW.get(), "Yellow Beach Umbrella");
            add(ModRegistry.THATCH_PARASOL.get(), "Thatch Parasol");
            add(ModRegistry.TIKI_MASK_LOOKOUT.get(), "Lookout Mask");
            add(ModRegistry.TIKI_MASK_SLEEPER.get(), "Sleeper Mask");
            add(ModRegistry.TIKI_MASK_REVELLER.get(), "Reveller Mask");

            add(ModRegistry.FISH_BONES.get(), "Fish Bones");
            add(ModRegistry.CONE_SHELL.get(), "Cone Shell");
            add(ModRegistry.SPIRAL_SHELL.get(), "Spiral Shell");
            add(ModRegistry.SAND_LAYER.get(), "Sand Layer");
            add("tiki.configuration.seashells", "Seashells on the beaches");
            add("tiki.configuration.reefGlow", "Glowing life on the reefs");
            add(ModRegistry.BIRD_OF_PARADISE.get(), "Bird of Paradise");
            add(ModRegistry.YELLOW_HIBISCUS.get(), "Yellow Hibiscus");
            add(ModRegistry.PALM_FROND.get(), "Palm Frond");
            add(ModRegistry.TROPICAL_FERN.get(), "Tropical Fern");

            add(ModRegistry.LIME_BUSH.get(), "Lime Bush");
            add(ModRegistry.LIME.get(), "Lime");
            add(ModRegistry.LIME_WHEEL.get(), "Lime Wheel");
            add(ModRegistry.RUM_CASK.get(), "Rum Cask");
            add("block.tiki.rum_cask.empty", "An empty cask. Molasses goes in.");
            add("block.tiki.rum_cask.working", "The wash is still working. Rum takes a day.");
            // Positional placeholders such as %1$s name their argument by position, so a
            // translation can reorder the words and still receive the right values.
            add("block.tiki.rum_cask.status_wash", "Molasses wash, %1$s bottles. Rum in %2$s days.");
            add("block.tiki.rum_cask.status", "%1$s, %2$s bottles.");
            add("block.tiki.rum_cask.status_next", "%1$s, %2$s bottles. Darker in %3$s days.");
            add("item.tiki.rum_cask.contents", "%1$s bottles, filled on day %2$s");
            add(ModRegistry.MOLASSES.get(), "Molasses");
            add(ModRegistry.WHITE_RUM.get(), "White Rum");
            add(ModRegistry.GOLD_RUM.get(), "Gold Rum");
            add(ModRegistry.DARK_RUM.get(), "Dark Rum");
            add(ModRegistry.EMBER_RUM.get(), "Ember Rum");
            add(ModRegistry.MOONWATER.get(), "Moonwater");
            add(ModRegistry.SIMPLE_SYRUP.get(), "Simple Syrup");
            add(ModRegistry.HONEY_MIX.get(), "Honey Mix");
            add(ModRegistry.GRENADINE.get(), "Grenadine");
            add(ModRegistry.ORGEAT.get(), "Orgeat");
            add(ModRegistry.FALERNUM.get(), "Falernum");
            add(ModRegistry.PASSION_SYRUP.get(), "Passion Fruit Syrup");
            add(ModRegistry.CINNAMON_SYRUP.get(), "Cinnamon Syrup");
            add(ModRegistry.COCONUT_CREAM.get(), "Coconut Cream");
            add(ModRegistry.MIX_NO_4.get(), "Mix No. 4");
            add(ModRegistry.TIDE_SYRUP.get(), "Tide Syrup");
            add(ModRegistry.REEF_BITTERS.get(), "Reef Bitters");
            add(ModRegistry.CRUSHED_ICE.get(), "Crushed Ice");
            add(ModRegistry.SHAKER.get(), "Shaker");
            add(ModRegistry.BAR_SPOON.get(), "Bar Spoon");
            add(ModRegistry.SWIZZLE_STICK.get(), "Swizzle Stick");
            add(ModRegistry.MINT_SPRIG.get(), "Mint Sprig");
            add(ModRegistry.PAPER_UMBRELLA.get(), "Paper Umbrella");
            add(ModRegistry.CHERRY_PICK.get(), "Cherry Pick");
            add(ModRegistry.PINEAPPLE_WEDGE.get(), "Pineapple Wedge");
            add(ModRegistry.SPICE_DUST.get(), "Spice Dust");
            add(ModRegistry.ORANGE_PEEL.get(), "Orange Peel");
            add(ModRegistry.TIKI_MUG.get(), "Tiki Mug");
            add(ModRegistry.SQUID_TIKI_MUG.get(), "Glow Squid Tiki Mug");
            add(ModRegistry.TURTLE_TIKI_MUG.get(), "Old Turtle Tiki Mug");
            add(ModRegistry.PUFFERFISH_TIKI_MUG.get(), "Pufferfish Tiki Mug");
            add(ModRegistry.PARROT_TIKI_MUG.get(), "Parrot Tiki Mug");
            add(ModRegistry.EMBER_TIKI_MUG.get(), "Ember Tiki Mug");
            add(ModRegistry.MOON_TIKI_MUG.get(), "Moon Tide Tiki Mug");
            add(ModRegistry.COCONUT_CUP.get(), "Coconut Cup");
            add(ModRegistry.HURRICANE_GLASS.get(), "Hurricane Glass");
            add(ModRegistry.HOLLOW_PINEAPPLE.get(), "Hollow Pineapple");
            add(ModRegistry.SERVED_DRINKS.get(), "Served Drinks");
            add(ModRegistry.BREWERS_BOWL.get(), "Brewer's Bowl");
            add(ModRegistry.COCKTAIL.get(), "Cocktail");
            add("item.tiki.cocktail.house", "House Special No. %s");
            add("item.tiki.cocktail.quality", "Quality %s");
            add("item.tiki.cocktail.served_in", "Served in a %s");
            add("item.tiki.cocktail.lit", "Lit! Sneak-use to blow it out first");
            add("block.tiki.brewers_bowl.empty", "An empty bowl. Strong first, sweet after, the seal last.");
            add("block.tiki.brewers_bowl.full", "The bowl is full.");
            add("block.tiki.brewers_bowl.sealed", "Sealed. Serve it into a vessel.");
            add("block.tiki.brewers_bowl.nothing_to_light", "Only a sealed drink with an overproof float takes a flame.");
            add("block.tiki.brewers_bowl.pours", "%s pours");
            add("block.tiki.brewers_bowl.dashes", "%s dashes");
            add("block.tiki.brewers_bowl.ice", "ice");
            add("block.tiki.brewers_bowl.method.shake", "shaken");
            add("block.tiki.brewers_bowl.method.stir", "stirred");
            add("block.tiki.brewers_bowl.method.swizzle", "swizzled");
            add("block.tiki.brewers_bowl.method.build", "built");
            add("block.tiki.brewers_bowl.sealed_with", "sealed with a %s");
            add("block.tiki.brewers_bowl.and", "%s, %s");
            add(ModRegistry.VOLCANO_BOWL.get(), "Volcano Bowl");
            add(ModRegistry.CODEX_PAGE_ITEM.get(), "Codex Page");
            add(ModRegistry.ORDER_RAIL.get(), "Order Rail");
            add("block.tiki.order_rail.off", "The rail is quiet: this server takes no orders.");
            add("block.tiki.order_rail.house_special", "The rail takes drinks by name, not House Specials.");
            add("block.tiki.order_rail.no_ticket", "No ticket for the %s today.");
            add("block.tiki.order_rail.too_poor", "The ticket wants quality %s or better; this one is %s.");
            add("block.tiki.order_rail.handed_in", "%s handed in: %s of %s.");
            add("block.tiki.order_rail.paid", "Order filled: %s. Paid %s.");
            add("block.tiki.order_rail.paid_short", "Order filled: %s. Paid %s of %s: the street is short today.");
            add("block.tiki.order_rail.paid_xp", "Order filled: %s. %s XP.");
            add("block.tiki.order_rail.paid_xp_page", "Order filled: %s. %s XP and a codex page.");
            add("block.tiki.order_rail.today", "Today's orders:");
            add("block.tiki.order_rail.ticket", "%s × %s, quality %s+ (%s of %s in)");
            add("block.tiki.order_rail.ticket_done", "%s × %s: filled, %s");
            add("block.tiki.order_rail.reward_xp", "%s XP");
            add("block.tiki.order_rail.hint_none", "You know every drink on the shelf.");
            add("block.tiki.order_rail.hint_cost", "A hint costs %s.");
            add("block.tiki.order_rail.hint_cost_xp", "A hint costs a level of experience.");
            add("block.tiki.order_rail.hint", "A hint for the %s: it takes %s.");
            add("info.tiki.bowl.likely", "Looks like a %s");
            add("info.tiki.bowl.house", "A House Special, so far");
            add("info.tiki.order_rail.unread", "Today's orders aren't posted: read the rail");
            add("jei.tiki.tide_bar", "Tide Bar");
            add("jei.tiki.tide_bar.dashes", "%s dashes");
            add("jei.tiki.tide_bar.ice.crushed", "crushed ice");
            add("jei.tiki.tide_bar.ice.cubes", "ice cubes");
            add("jei.tiki.tide_bar.method.shake", "shaken");
            add("jei.tiki.tide_bar.method.stir", "stirred");
            add("jei.tiki.tide_bar.method.swizzle", "swizzled");
            add("jei.tiki.tide_bar.method.build", "built, heaviest first");
            add("jei.tiki.tide_bar.and", "%s, %s");
            add("jei.tiki.tide_bar.number", "No. %s in the Ink Codex");
            add("jei.tiki.tide_bar.unknown", "Find its codex page to learn it.");
            add("jei.tiki.rum_cask", "Rum Cask");
            add("jei.tiki.rum_cask.days", "%s days in the cask");
            add("jei.tiki.rum_cask.days_heated", "%s days, by a fire");
            add("item.tiki.codex_page.named", "Codex Page: %s");
            add("item.tiki.codex_page.blank", "The ink has run. Nothing to read.");
            add("item.tiki.codex_page.unknown", "The page names the %s, a drink nobody here can mix.");
            add("item.tiki.codex_page.learned", "You copy the %s into your Ink Codex.");
            add("item.tiki.codex_page.known", "Your Ink Codex has the %s already.");
            add("item.tiki.codex_page.mixed", "A new drink! The %s goes into your Ink Codex.");
            add("item.tiki.codex_page.read", "Use to read it into your Ink Codex");
            add("tiki.configuration.hideUnknownRecipes", "Hide unknown drinks in JEI");
            add("book.tiki.ink_codex", "The Ink Codex");
            add("book.tiki.ink_codex.landing", "The Glowtide wrote their drinks in glow squid ink on dried palm leaves, and storms scattered the pages. Every page you read, and every drink you mix, is copied in here.");
            add("item.tiki.volcano_bowl.empty", "Serve a punch into it at the brewer's bowl: four to share");
            add("item.tiki.volcano_bowl.holds", "%1$s, servings: %2$s");
            add("block.tiki.volcano_bowl.empty", "An empty volcano bowl. A punch from the brewer's bowl fills it for four.");
            add("block.tiki.volcano_bowl.holds", "%1$s, servings: %2$s, quality %3$s");
            add("block.tiki.volcano_bowl.left", "Servings left: %s");
            add("block.tiki.volcano_bowl.last", "The last of it.");
            add("block.tiki.volcano_bowl.nothing_to_light", "There's no rum in the cone yet.");
            add(ModRegistry.TIPSY.get(), "Tipsy");
            add(ModRegistry.HANGOVER.get(), "Hangover");
            add(ModRegistry.ISLAND_TIME.get(), "Island Time");
            add(ModRegistry.INK_SIGHT.get(), "Ink Sight");
            add(ModRegistry.SEA_LEGS.get(), "Sea Legs");
            add(ModRegistry.EMBER_HEART.get(), "Ember Heart");
            add("item.tiki.cocktail.due", "That's the third. The Pufferfish sends its regards.");
            add(ModRegistry.DRIFT.get(), "Drift");
            add("item.tiki.cocktail.bill", "The bill has come.");
            add("cocktail.tiki.glowtide", "Glowtide");
            add("cocktail.tiki.grog", "Grog");
            add("cocktail.tiki.mai_tai", "Mai Tai");
            add("cocktail.tiki.castaway_sour", "Castaway Sour");
            add("cocktail.tiki.turtles_patience", "Turtle's Patience");
            add("cocktail.tiki.squid_ink_sour", "Squid Ink Sour");
            add("cocktail.tiki.moon_tide_punch", "Moon Tide Punch");
            add("cocktail.tiki.parrots_echo", "Parrot's Echo");
            add("cocktail.tiki.ember_float", "Ember Float");
            add("cocktail.tiki.planters_punch", "Planter's Punch");
            add("cocktail.tiki.swizzle", "Swizzle");
            add("cocktail.tiki.navy_grog", "Navy Grog");
            add("cocktail.tiki.fog_cutter", "Fog Cutter");
            add("cocktail.tiki.three_dots_and_a_dash", "Three Dots and a Dash");
            add("cocktail.tiki.test_pilot", "Test Pilot");
            add("cocktail.tiki.scorpion_bowl", "Scorpion Bowl");
            add("cocktail.tiki.pearl_diver", "Pearl Diver");
            add("cocktail.tiki.ships_doctor", "Ship's Doctor");
            add("cocktail.tiki.zombie", "Zombie");
            add("cocktail.tiki.jungle_bird", "Jungle Bird");
            add("cocktail.tiki.hurricane", "Hurricane");
            add("cocktail.tiki.saturn", "Saturn");
            add("cocktail.tiki.cobras_fang", "Cobra's Fang");
            add("cocktail.tiki.pina_colada", "Piña Colada");
            add("cocktail.tiki.rum_barrel", "Rum Barrel");
            add("cocktail.tiki.sidewinders_fang", "Sidewinder's Fang");
            add("cocktail.tiki.pufferfish_bargain", "Pufferfish Bargain");
            add("cocktail.tiki.wither_bloom", "Wither Bloom");
            add("cocktail.tiki.void_swizzle", "Void Swizzle");
            add("cocktail.tiki.starfall", "Starfall");
            add("cocktail.tiki.spiders_kiss", "Spider's Kiss");
            add("cocktail.tiki.sculk_sleeper", "Sculk Sleeper");
            add("cocktail.tiki.bilge_grog", "Bilge Grog");
            add("cocktail.tiki.the_ultimatum", "The Ultimatum");
            add("cocktail.tiki.source_spring", "Source Spring");
            add("cocktail.tiki.essence_punch", "Essence Punch");
            add("cocktail.tiki.arcane_fizz", "Arcane Fizz");
            add("cocktail.tiki.casters_swizzle", "Caster's Swizzle");
            add("cocktail.tiki.skyroot_cooler", "Skyroot Cooler");
            add("cocktail.tiki.third_eye", "Third Eye");
            add(ModRegistry.POTTED_RED_HIBISCUS.get(), "Potted Red Hibiscus");
            add(ModRegistry.POTTED_PLUMERIA.get(), "Potted Plumeria");
            add(ModRegistry.POTTED_BIRD_OF_PARADISE.get(), "Potted Bird of Paradise");
            add(ModRegistry.POTTED_YELLOW_HIBISCUS.get(), "Potted Yellow Hibiscus");
            add(ModRegistry.POTTED_TROPICAL_FERN.get(), "Potted Tropical Fern");

            add(ModRegistry.THATCH.get(), "Thatch");
            add(ModRegistry.THATCH_STAIRS.get(), "Thatch Stairs");
            add(ModRegistry.THATCH_SLAB.get(), "Thatch Slab");
            add(ModRegistry.WOVEN_PALM_MAT.get(), "Woven Palm Mat");
            add(ModRegistry.LASHED_PALM_POST.get(), "Lashed Palm Post");
            add(ModRegistry.THATCH_FRINGE.get(), "Thatch Fringe");

            add("config.jade.plugin_tiki.signpost_text", "Signpost text");
            add("config.jade.plugin_tiki.block_info", "Tiki block state");

            add("info.tiki.pulsing", "Pulsing: redstone 15");
            add("info.tiki.statue.click", "Right-click: a 1.5 s redstone pulse");
            add("info.tiki.drum.click", "Hit it or power it for a note");

            add(ModRegistry.SMALL_TIKI_DRUM.get(), "Small Tiki Drum");
            add(ModRegistry.MEDIUM_TIKI_DRUM.get(), "Medium Tiki Drum");
            add(ModRegistry.LARGE_TIKI_DRUM.get(), "Large Tiki Drum");

            add("info.tiki.totem.segment", "Segment %s of %s");
            add("info.tiki.totem.click", "Right-click: a pulse from the bottom segment");
            add("info.tiki.spout.spraying", "Spraying; redstone stops it");
            add("info.tiki.spout.stopped", "Stopped by redstone");
            add("info.tiki.basin.calm", "Calm; redstone makes it splash");
            add("info.tiki.basin.splashing", "Splashing (powered)");
            add("info.tiki.fountain.raised", "Spout raised: power %s");
            add("info.tiki.fountain.low", "Redstone at the rim raises the spout");
            add("info.tiki.coconut.hanging", "Hangs from a palm; break it for a coconut");
            add("info.tiki.dark_palm_nut.hanging", "Hangs from a black palm; break it for the nut");
            add("info.tiki.coconut.sprouts", "Bone meal: %s%% chance to sprout a palm");
            add("info.tiki.coconut.no_root", "Needs sand or dirt below to sprout");

            add("book.tiki.handbook", "The Tiki Handbook");
            add("book.tiki.handbook.landing", "Tiki adds palm wood, tiki torches and lanterns, statues and totems, bamboo furniture, signposts, fountains, coconut and hibiscus food and drink, and tropical islands to the world. Pick a category to start.");

            add("tiki.configuration.beachBandWidth", "Beach band width");
            add("tiki.configuration.enabled", "Enabled");
            add("tiki.configuration.huts", "Huts");
            add("tiki.configuration.decorations", "Decorations");
            add("tiki.configuration.darkPalms", "Black palms");
            add("tiki.configuration.maxRadius", "Max radius");
            add("tiki.configuration.minRadius", "Min radius");
            add("tiki.configuration.palmsPerIsland", "Palms per island");
            add("tiki.configuration.peakHeight", "Peak height");
            add("tiki.configuration.groups", "Island groups");
            add("tiki.configuration.mainMinRadius", "Main island min radius");
            add("tiki.configuration.mainMaxRadius", "Main island max radius");
            add("tiki.configuration.mainMinPeak", "Main island min peak");
            add("tiki.configuration.mainMaxPeak", "Main island max peak");
            add("tiki.configuration.shoulderHeight", "Shoulder height");
            add("tiki.configuration.minIslets", "Min islets");
            add("tiki.configuration.maxIslets", "Max islets");
            add("tiki.configuration.isletMinRadius", "Islet min radius");
            add("tiki.configuration.isletMaxRadius", "Islet max radius");
            add("tiki.configuration.isletMinPeak", "Islet min peak");
            add("tiki.configuration.isletMaxPeak", "Islet max peak");
            add("tiki.configuration.minChannel", "Min channel");
            add("tiki.configuration.maxChannel", "Max channel");
            add("tiki.configuration.reefFlats", "Reef flats");
            add("tiki.configuration.flatChance", "Flat chance");
            add("tiki.configuration.reefs", "Reefs");
            add("tiki.configuration.beachPalms", "Beach palms");
            add("tiki.configuration.palm", "Palm wood");
            add("tiki.configuration.useOtherModLogs", "Other mods' palm wood in Tiki recipes");
            add("tiki.configuration.compat", "Other mods");
            add("tiki.configuration.cocktails", "Cocktails");
            add("tiki.configuration.dailyStrongDrinks", "Strong drinks a day");
            add("tiki.configuration.tipsySway", "Tipsy camera sway");
            add("tiki.configuration.viciousDrinks", "The vicious shelf");
            add("tiki.configuration.bar", "The order rail");
            add("tiki.configuration.orders", "Orders");
            add("tiki.configuration.ordersPerDay", "Orders a day");
            add("tiki.configuration.orderPayScale", "Order pay scale");
            add("tiki.configuration.hintPrice", "Codex hint price");
            add("tiki.configuration.overlaplessPreciseIslands", "Overlapless: islands check their land only");
            add("tiki.configuration.islands", "Islands");

            add("jei.tiki.signpost", "Rename a Name Tag in an anvil, then use it on the top of the signpost to write up to 2 lines on the board.");
            add("jei.tiki.coconut", "Hangs under the crown of island palms and lies on the sand by them. Hut chests hold some, and the Tiki fishing rod catches them. Eat it (4 hunger), make coconut juice, or place it as a coconut block.");
            add("jei.tiki.dark_palm_nut", "The black palm's nut. It hangs under the crown of black palms and lies on the sand by them; break it to take it. On sand or dirt, bone meal makes it sprout into a black palm 45% of the time.");
            add("jei.tiki.coconut_block", "A coconut you can place. On sand or dirt, bone meal makes it sprout into a palm 45% of the time.");
            add("jei.tiki.tiki_statue", "Right-click for a 1.5 second redstone pulse of strength 15, like a button. It plays a flute now and then.");
            add("jei.tiki.tiki_totem", "Stack them into a pole; each block takes its own face. Right-click any block of the pole and the bottom block sends a 1.5 second redstone pulse.");
            add("jei.tiki.tiki_fishing_rod", "Fishes like a fishing rod with its own catch: mostly tropical fish and pufferfish, coconuts now and then, palm fronds, bamboo and kelp among the junk, and a nautilus shell among the treasure.");
            add("jei.tiki.fountain", "Places as a 3x3 basin with a centre column. A redstone signal next to the rim makes the spout higher.");
        }
    }

    /**
     * Fills two NeoForge data maps: strippables, which pair a log block with its stripped form,
     * and compostables, which give items a composter chance.
     */
    static final class Compostables extends DataMapProvider {
        Compostables(PackOutput out, CompletableFuture<HolderLookup.Provider> lookupProvider) {
            super(out, lookupProvider);
        }

        @Override
        protected void gather() {
            // Keyed by block id: stripping palm or dark palm log or wood gives the matching
            // stripped block; the final false leaves replace off for each entry.
            var strippables = builder(NeoForgeDataMaps.STRIPPABLES);
            strippables.add(ModRegistry.PALM_LOG.getId(), new Strippable(ModRegistry.STRIPPED_PALM_LOG.get()), false);
            strippables.add(ModRegistry.PALM_WOOD.getId(), new Strippable(ModRegistry.STRIPPED_PALM_WOOD.get()), false);
            strippables.add(ModRegistry.DARK_PALM_LOG.getId(), new Strippable(ModRegistry.STRIPPED_DARK_PALM_LOG.get()), false);
            strippables.add(ModRegistry.DARK_PALM_WOOD.getId(), new Strippable(ModRegistry.STRIPPED_DARK_PALM_WOOD.get()), false);

            // Values are composter success chances per item: 0.3 for leaves, frond, lime, crown
            // and lime wheel, 0.65 for fern, pineapple, nut, flowers and coconut, so at 0.65 about
            // two items in three raise the level.
            var compostables = builder(NeoForgeDataMaps.COMPOSTABLES);
            // Entries here are keyed by each item's built-in registry holder rather than by id.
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
