package de.pelderix.tiki.datagen;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.coconut.LimeBushBlock;
import de.pelderix.tiki.config.ConfigCondition;
import de.pelderix.tiki.registry.ModRegistry;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.NotCondition;

/**
 * Data generation for Tiki: block loot tables, recipes and the English language file.
 */
public final class TikiDataGen {

    /** Any lei flower. */
    static final TagKey<Item> LEI_FLOWERS =
            net.minecraft.tags.ItemTags.create(de.pelderix.tiki.Tiki.id("lei_flowers"));

    public static final TagKey<Item> PALM_LOGS_ITEM =
            TagKey.create(net.minecraft.core.registries.Registries.ITEM,
                    de.pelderix.tiki.Tiki.id("palm_logs"));
    public static final TagKey<Item> DARK_PALM_LOGS_ITEM =
            TagKey.create(net.minecraft.core.registries.Registries.ITEM,
                    de.pelderix.tiki.Tiki.id("dark_palm_logs"));

    public static final TagKey<Item> C_LOGS_PALM_ITEM =
            TagKey.create(net.minecraft.core.registries.Registries.ITEM,
                    net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("c", "logs/palm"));
    public static final TagKey<Item> C_PLANKS_PALM_ITEM =
            TagKey.create(net.minecraft.core.registries.Registries.ITEM,
                    net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("c", "planks/palm"));
    /** Palm planks accepted by recipes. */
    public static final TagKey<Item> TIKI_PALM_PLANKS =
            TagKey.create(net.minecraft.core.registries.Registries.ITEM,
                    de.pelderix.tiki.Tiki.id("tiki_palm_planks"));
    /**
     * This is the log tag used as the fallback when other palm woods are disabled. Several
     * furniture recipes also use it directly.
     */
    public static final TagKey<Item> TIKI_PALM_LOGS =
            TagKey.create(net.minecraft.core.registries.Registries.ITEM,
                    de.pelderix.tiki.Tiki.id("tiki_palm_logs"));

    /**
     * The block loot tables. Only the bush and pile helpers are shown with custom logic.
     */
    static final class Loot extends BlockLootSubProvider {

        @Override
        protected Iterable<Block> getKnownBlocks() {
            // Every block in the mod registry is listed as known. The loot subprovider fails
            // generation if any listed block ends up without a table, so each new block needs a
            // loot entry here.
            return ModRegistry.BLOCKS.getEntries().stream().map(b -> (Block) b.get()).toList();
        }

        /** Limes from a grown bush: 2-3 at age 3, 1-2 at age 2, both raised by Fortune. */
        private LootTable.Builder limeBush(Block bush) {
            // The Fortune enchantment is looked up through the registry, because enchantments are
            // data-driven. If the lookup is missing, it throws rather than building a table
            // without Fortune.
            Holder.Reference<Enchantment> fortune =
                    this.registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FORTUNE);
            LootTable.Builder table = LootTable.lootTable();
            // Each age gets its own pool, gated on the bush's AGE property. An age that is not
            // listed here, such as 0 or 1, matches no pool, so breaking the bush at that age drops
            // no limes.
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
            // Explosion decay thins the stack count when the bush is destroyed by a blast. It
            // applies to both pools.
            return applyExplosionDecay(bush, table);
        }

        /** One drop per coconut in the pile (1-3), only if it survives an explosion. */
        private LootTable.Builder pile(Block block, ItemLike item) {
            // A single entry drops 1 by default. The count functions added below only override
            // that count when the pile's COCONUTS state matches. Example: COCONUTS=3 drops 3;
            // COCONUTS=1 matches no condition and keeps the default of 1.
            LootPoolSingletonContainer.Builder<?> drops = LootItem.lootTableItem(item);
            // The loop starts at 2 because a pile of 1 needs no count function. If the block's
            // COCONUTS range ever grows, this upper bound must follow it, or larger piles will
            // drop only 1.
            for (int n = 2; n <= 3; n++) {
                drops.apply(SetItemCountFunction.setCount(ConstantValue.exactly(n))
                        .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                                .setProperties(net.minecraft.advancements.critereon
                                        .StatePropertiesPredicate.Builder.properties()
                                        .hasProperty(CoconutBlock.COCONUTS, n))));
            }
            // The explosion condition applies to the whole pool, so a blast either drops the full
            // pile or nothing. It never drops a partial count. Rolls are fixed at 1, so the table
            // yields exactly one stack.
            return LootTable.lootTable().withPool((LootPool.Builder) applyExplosionCondition(block,
                    LootPool.lootPool().setRolls(ConstantValue.exactly(1.0F)).add(drops)));
        }
    }

    /**
     * The recipe provider for Tiki. Every recipe is saved through the RecipeOutput handed to
     * buildRecipes.
     */
    static final class Recipes extends RecipeProvider {
        /**
         * The lookup future is passed through so that tag-based and registry-based criteria can be
         * resolved during generation.
         */
        Recipes(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
            super(out, lookup);
        }

        @Override
        protected void buildRecipes(RecipeOutput out) {
            // Any item in the palm log tag gives 4 planks. The unlock, however, only checks the
            // palm log block's item.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS,
                            ModRegistry.PALM_PLANKS_ITEM.get(), 4)
                    .requires(PALM_LOGS_ITEM)
                    .unlockedBy("has_palm_log", has(ModRegistry.PALM_LOG.get()))
                    .save(out);
            // The explicit id keeps this recipe's name independent of its output item. Without it,
            // the id would default to the output's name.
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
            // Blank rows are trimmed when a shaped pattern is parsed. This therefore matches a
            // single row of three planks at any height, the same as the dark palm slab recipe
            // below.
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
            // Walls are made from any item in the palm log tag rather than from planks. Six logs
            // yield 6 walls.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_WALL_ITEM.get(), 6)
                    .pattern("###").pattern("###")
                    .define('#', PALM_LOGS_ITEM)
                    .unlockedBy("has_palm_log", has(PALM_LOGS_ITEM)).save(out);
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
            for (var fl : List.of(
                    Map.entry(ModRegistry.GREEN_GLASS_FLOAT_LIGHT_ITEM,
                            net.neoforged.neoforge.common.Tags.Items.DYES_GREEN),
                    Map.entry(ModRegistry.BLUE_GLASS_FLOAT_LIGHT_ITEM,
                            net.neoforged.neoforge.common.Tags.Items.DYES_BLUE))) {
                // The dye slot is the only thing that differs between the two float lights. Glass
                // fills the 'G' slots and also triggers the unlock.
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
            ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModRegistry.MOLASSES.get())
                    .requires(net.neoforged.neoforge.common.Tags.Items.CROPS_SUGAR_CANE)
                    .requires(net.neoforged.neoforge.common.Tags.Items.CROPS_SUGAR_CANE)
                    .requires(Items.SUGAR).requires(Items.GLASS_BOTTLE)
                    .unlockedBy("has_sugar_cane", has(net.neoforged.neoforge.common.Tags.Items.CROPS_SUGAR_CANE))
                    .save(out);
            Ingredient sugar = Ingredient.of(Items.SUGAR);
            Ingredient bottle = Ingredient.of(Items.GLASS_BOTTLE);
            // The first recipe for an output is registered with no explicit name. Any later recipe
            // for the same output passes its own name so that the two ids stay distinct.
            staple(out, ModRegistry.MOONWATER.get(), 1, null, null, "has_white_rum",
                    has(ModRegistry.WHITE_RUM.get()), Ingredient.of(ModRegistry.WHITE_RUM.get()),
                    Ingredient.of(Items.FERN, ModRegistry.TROPICAL_FERN_ITEM.get()), sugar);
            // This is the second recipe for Moonwater, so it carries its own id.
            staple(out, ModRegistry.MOONWATER.get(), 1, TideBarData.ANISE, "moonwater_from_anise",
                    "has_white_rum", has(ModRegistry.WHITE_RUM.get()),
                    Ingredient.of(ModRegistry.WHITE_RUM.get()), Ingredient.of(TideBarData.ANISE), sugar);
            // The false flag makes this a partial match. Any potion whose contents are plain water
            // matches it, and any other components on the item are ignored. The same ingredient is
            // shared by every recipe below that calls for water.
            var water = net.neoforged.neoforge.common.crafting.DataComponentIngredient.of(false,
                    net.minecraft.core.component.DataComponents.POTION_CONTENTS,
                    new net.minecraft.world.item.alchemy.PotionContents(
                            net.minecraft.world.item.alchemy.Potions.WATER), Items.POTION);
            staple(out, ModRegistry.SIMPLE_SYRUP.get(), 1, null, null, "has_sugar",
                    has(Items.SUGAR), sugar, sugar, water);
            staple(out, ModRegistry.HONEY_MIX.get(), 2, null, null, "has_honey",
                    has(net.neoforged.neoforge.common.Tags.Items.DRINKS_HONEY), Ingredient.of(
                    net.neoforged.neoforge.common.Tags.Items.DRINKS_HONEY), water);
            staple(out, ModRegistry.GRENADINE.get(), 1, null, null, "has_sugar",
                    has(Items.SUGAR), Ingredient.of(Items.SWEET_BERRIES), sugar, bottle);
            // This is the alternative Grenadine recipe, using the common pomegranate tag, and it
            // needs a separate id.
            staple(out, ModRegistry.GRENADINE.get(), 1,
                    TideBarData.c("fruits/pomegranate"), "grenadine_from_pomegranate", "has_sugar", has(Items.SUGAR),
                    Ingredient.of(TideBarData.c("fruits/pomegranate")), sugar, bottle);
            staple(out, ModRegistry.ORGEAT.get(), 1, null, null, "has_coconut",
                    has(ModRegistry.COCONUT.get()), Ingredient.of(ModRegistry.COCONUT.get()), sugar, water);
            // This is the alternative Orgeat recipe, using the common almond tag, and it needs a
            // separate id.
            staple(out, ModRegistry.ORGEAT.get(), 1,
                    TideBarData.c("crops/almond"), "orgeat_from_almond", "has_sugar", has(Items.SUGAR),
                    Ingredient.of(TideBarData.c("crops/almond")), sugar, water);
            staple(out, ModRegistry.FALERNUM.get(), 1, null, null, "has_lime",
                    has(TideBarData.LIME), Ingredient.of(TideBarData.LIME),
                    Ingredient.of(ModRegistry.DARK_RUM.get()), sugar, bottle);
            // This is the alternative Falernum recipe, using the spice item, and it needs a
            // separate id.
            staple(out, ModRegistry.FALERNUM.get(), 1, TideBarData.FALERNUM_SPICE,
                    "falernum_from_spice", "has_lime", has(TideBarData.LIME),
                    Ingredient.of(TideBarData.LIME), Ingredient.of(TideBarData.FALERNUM_SPICE), sugar, bottle);
            staple(out, ModRegistry.PASSION_SYRUP.get(), 1,
                    TideBarData.c("fruits/passionfruit"), null, "has_sugar", has(Items.SUGAR),
                    Ingredient.of(TideBarData.c("fruits/passionfruit")), sugar, bottle);
            staple(out, ModRegistry.CINNAMON_SYRUP.get(), 1, TideBarData.CINNAMON, null,
                    "has_sugar", has(Items.SUGAR), Ingredient.of(TideBarData.CINNAMON), sugar, water);
            staple(out, ModRegistry.COCONUT_CREAM.get(), 1, null, null, "has_coconut",
                    has(ModRegistry.COCONUT.get()), Ingredient.of(ModRegistry.COCONUT.get()),
                    Ingredient.of(ModRegistry.COCONUT.get()), bottle);
            staple(out, ModRegistry.MIX_NO_4.get(), 1, TideBarData.c("fruits/grapefruit"), null,
                    "has_cinnamon_syrup", has(ModRegistry.CINNAMON_SYRUP.get()),
                    Ingredient.of(TideBarData.c("fruits/grapefruit")),
                    Ingredient.of(ModRegistry.CINNAMON_SYRUP.get()));
            // This is the orange variant of Mix No. 4. It needs its own id because the grapefruit
            // recipe above produces the same output.
            staple(out, ModRegistry.MIX_NO_4.get(), 1, TideBarData.c("fruits/orange"),
                    "mix_no_4_from_orange", "has_cinnamon_syrup", has(ModRegistry.CINNAMON_SYRUP.get()),
                    Ingredient.of(TideBarData.c("fruits/orange")),
                    Ingredient.of(ModRegistry.CINNAMON_SYRUP.get()));
            staple(out, ModRegistry.TIDE_SYRUP.get(), 1, null, null, "has_cornflower",
                    has(Items.CORNFLOWER), Ingredient.of(Items.CORNFLOWER), sugar, water);
            staple(out, ModRegistry.REEF_BITTERS.get(), 1, null, null, "has_white_rum",
                    has(ModRegistry.WHITE_RUM.get()), Ingredient.of(ModRegistry.WHITE_RUM.get()),
                    Ingredient.of(Items.DRIED_KELP), Ingredient.of(Items.SWEET_BERRIES));
            staple(out, ModRegistry.CRUSHED_ICE.get(), 4, null, null, "has_ice", has(Items.ICE),
                    Ingredient.of(Items.ICE));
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
            // Two mint items yield 4 sprigs, while the tropical fern recipe above yields only 1.
            // This recipe carries a separate id.
            staple(out, ModRegistry.MINT_SPRIG.get(), 4, TideBarData.MINT,
                    "mint_sprig_from_mint", "has_mint", has(TideBarData.MINT),
                    Ingredient.of(TideBarData.MINT), Ingredient.of(TideBarData.MINT));
            staple(out, ModRegistry.CHERRY_PICK.get(), 2, null, null, "has_sweet_berries",
                    has(Items.SWEET_BERRIES), Ingredient.of(Items.SWEET_BERRIES), stick);
            // This is the cherry-tag variant of the cherry pick recipe, with a distinct id. It
            // unlocks on sticks, whereas the berry version unlocks on sweet berries.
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
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.TIKI_MUG.get(), 3)
                    .pattern("T T").pattern("TTT")
                    .define('T', Items.TERRACOTTA)
                    .unlockedBy("has_terracotta", has(Items.TERRACOTTA)).save(out);
            for (var face : List.of(
                    Map.entry(ModRegistry.SQUID_TIKI_MUG, Items.GLOW_INK_SAC),
                    Map.entry(ModRegistry.TURTLE_TIKI_MUG, Items.TURTLE_SCUTE),
                    Map.entry(ModRegistry.PUFFERFISH_TIKI_MUG, Items.PUFFERFISH),
                    Map.entry(ModRegistry.PARROT_TIKI_MUG, Items.FEATHER),
                    Map.entry(ModRegistry.EMBER_TIKI_MUG, Items.FIRE_CHARGE),
                    Map.entry(ModRegistry.MOON_TIKI_MUG, Items.PHANTOM_MEMBRANE))) {
                // Each face mug is shapeless: one plain mug plus the listed item. Adding a face
                // means adding one entry to this list.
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
            // The blank third row is trimmed, so two rows of planks make 2 trapdoors, just like
            // the dark palm trapdoor recipe.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_TRAPDOOR_ITEM.get(), 2)
                    .pattern("###").pattern("###").pattern("   ")
                    .define('#', ModRegistry.PALM_PLANKS.get())
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get())).save(out);
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.PALM_DOOR_ITEM.get(), 3)
                    .pattern("##").pattern("##").pattern("##")
                    .define('#', ModRegistry.PALM_PLANKS.get())
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get())).save(out);
            // Sign and hanging sign recipes are built with the provider's helpers. Hanging signs
            // take the stripped log, as vanilla hanging signs do.
            signBuilder(ModRegistry.PALM_SIGN_ITEM.get(), Ingredient.of(ModRegistry.PALM_PLANKS.get()))
                    .unlockedBy("has_palm_planks", has(ModRegistry.PALM_PLANKS.get())).save(out);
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
            // An explicit id is used here as well, so this recipe's name is not tied to the output
            // item. The unlock checks plain wheat, even though the ingredient accepts the whole
            // wheat crop tag.
            ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModRegistry.THATCH_ITEM.get(), 4)
                    .pattern("#B").pattern("B#")
                    .define('#', net.neoforged.neoforge.common.Tags.Items.CROPS_WHEAT).define('B', Items.BAMBOO)
                    .unlockedBy("has_wheat", has(Items.WHEAT)).save(out, Tiki.id("thatch_from_wheat"));
            // Thatch stairs follow the usual stair shape: six thatch yield 4 stairs.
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
            // The fringe is made from thatch slab blocks, but it unlocks as soon as the player
            // holds a full thatch block.
            ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModRegistry.THATCH_FRINGE_ITEM.get(), 6)
                    .pattern("###")
                    .define('#', ModRegistry.THATCH_SLAB.get())
                    .unlockedBy("has_thatch", has(ModRegistry.THATCH.get())).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModRegistry.COCONUT_JUICE.get())
                    .requires(ModRegistry.COCONUT.get()).requires(Items.GLASS_BOTTLE)
                    .unlockedBy("has_coconut", has(ModRegistry.COCONUT.get())).save(out);
            ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModRegistry.HIBISCUS_TEA.get())
                    .requires(ModRegistry.RED_HIBISCUS.get(), 2).requires(Items.SUGAR)
                    .requires(Items.GLASS_BOTTLE)
                    .unlockedBy("has_red_hibiscus", has(ModRegistry.RED_HIBISCUS.get())).save(out);
            for (var m : List.of(
                    Map.entry(ModRegistry.TIKI_MASK_LOOKOUT_ITEM, ModRegistry.SCALLOP_SHELL_ITEM.get()),
                    Map.entry(ModRegistry.TIKI_MASK_SLEEPER_ITEM, Items.WHITE_DYE),
                    Map.entry(ModRegistry.TIKI_MASK_REVELLER_ITEM, Items.RED_DYE))) {
                // Masks are crafted as a single row: planks, the listed item, then planks again.
                ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, m.getKey().get())
                        .pattern("PMP").define('P', TIKI_PALM_PLANKS).define('M', m.getValue())
                        .unlockedBy("has_palm_planks", has(TIKI_PALM_PLANKS)).save(out);
            }
            for (var c : List.of(
                    Map.entry(ModRegistry.DECK_CHAIR_RED_ITEM.get(), Items.RED_WOOL),
                    Map.entry(ModRegistry.DECK_CHAIR_TEAL_ITEM.get(), Items.CYAN_WOOL),
                    Map.entry(ModRegistry.DECK_CHAIR_YELLOW_ITEM.get(), Items.YELLOW_WOOL))) {
                // Each chair unlocks on its own colour of wool. The umbrellas below, by contrast,
                // unlock on any wool.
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
            // Every motif in BarkCloth.MOTIFS needs a key in this map. A missing key returns null,
            // which is passed to requires and breaks generation for that motif.
            java.util.Map<String, Item> barkDyes = java.util.Map.of("tide_waves",
                    Items.CYAN_DYE, "ink_spirals", Items.BLACK_DYE,
                    "shell_plates", Items.BROWN_DYE, "moons", Items.GRAY_DYE);
            // Each motif produces three recipes: the cloth from paper and dye, a hanging made from
            // that cloth, and a pattern made from paper plus the cloth. The cloth itself is not
            // used up in the pattern recipe.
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
            for (var b : List.of(
                    Map.entry(ModRegistry.PALM_PLANKS_ITEM.get(), List.of(ModRegistry.PALM_BOAT.get(), ModRegistry.PALM_CHEST_BOAT.get())),
                    Map.entry(ModRegistry.DARK_PALM_PLANKS_ITEM.get(), List.of(ModRegistry.DARK_PALM_BOAT.get(), ModRegistry.DARK_PALM_CHEST_BOAT.get())))) {
                Item planks = b.getKey();
                // The list order is fixed: index 0 is the boat and index 1 is the chest boat. The
                // chest boat recipe consumes the boat made by the recipe just above it.
                Item boat = b.getValue().get(0);
                Item chestBoat = b.getValue().get(1);
                // The group name matches the other boat recipes, so these recipes share a single
                // entry in the recipe book. The boat unlocks either by being in water or by
                // holding the planks.
                ShapedRecipeBuilder.shaped(RecipeCategory.TRANSPORTATION, boat).group("boat")
                        .pattern("P P").pattern("PPP")
                        .define('P', planks)
                        .unlockedBy("in_water", insideOf(Blocks.WATER)).unlockedBy("has_planks", has(planks)).save(out);
                // The chest boat unlocks when the player holds any item tagged as a boat, not only
                // this wood's own boat.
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
            // This recipe makes only the plain board. The painted variants below are made from
            // this board.
            ShapedRecipeBuilder.shaped(RecipeCategory.TRANSPORTATION, ModRegistry.SURFBOARD_ITEM.get("driftwood").get())
                    .pattern("P").pattern("P").pattern("H")
                    .define('P', ModRegistry.PALM_PLANKS_ITEM.get()).define('H', Items.HONEYCOMB)
                    .unlockedBy("has_honeycomb", has(Items.HONEYCOMB)).save(out);
            for (var paint : List.of(
                    Map.entry("hibiscus", List.of(Tags.Items.DYES_RED, Tags.Items.DYES_WHITE)),
                    Map.entry("wave", List.of(Tags.Items.DYES_CYAN, Tags.Items.DYES_WHITE)),
                    Map.entry("sunset", List.of(Tags.Items.DYES_ORANGE, Tags.Items.DYES_YELLOW)))) {
                // Every painted board is made from the plain "driftwood" board plus two dyes. The
                // "driftwood" key must exist in SURFBOARD_ITEM for both this loop and the recipe
                // above to work.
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
            // Two roasts are listed as two separate requires calls. Both are needed, along with
            // one coconut, one lime and two fronds.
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
            // Any item in the lei flower tag fills the flower slots, although the unlock only
            // checks for the red hibiscus item.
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
                // Each umbrella takes its colour from the side wool, with white wool in the centre
                // slot.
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
            // Both the output and its default id belong to vanilla, so a Tiki id keeps this recipe
            // from colliding with vanilla's own white dye recipe. The group name puts it beside
            // the other white dye recipes in the recipe book.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.WHITE_DYE)
                    .requires(ModRegistry.PLUMERIA.get())
                    .group("white_dye").unlockedBy("has_plumeria", has(ModRegistry.PLUMERIA.get()))
                    .save(out, Tiki.id("white_dye_from_plumeria"));
            // This recipe uses a Tiki id and the vanilla group for the same reasons as the white
            // dye recipe above.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.ORANGE_DYE)
                    .requires(ModRegistry.BIRD_OF_PARADISE.get())
                    .group("orange_dye").unlockedBy("has_bird_of_paradise", has(ModRegistry.BIRD_OF_PARADISE.get()))
                    .save(out, Tiki.id("orange_dye_from_bird_of_paradise"));
            ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, ModRegistry.TIKI_FISHING_ROD.get())
                    .pattern(" S").pattern("BS").pattern(" B")
                    .define('S', net.neoforged.neoforge.common.Tags.Items.STRINGS)
                    .define('B', Items.BAMBOO)
                    .unlockedBy("has_bamboo", has(Items.BAMBOO)).save(out);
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
         * This condition is evaluated when the recipe is loaded, not at generation time. Changing
         * the config therefore switches which palm recipe variant is active without running data
         * generation again.
         */
        static final ICondition OTHER_PALMS = ConfigCondition.of("other_palm_wood");

        /**
         * Saves the recipe twice: with the c:planks/palm and c:logs/palm tags while other palm
         * woods are enabled, and otherwise with Tiki's own palm tags under a "_tiki_palm" id.
         */
        private void palmRecipe(RecipeOutput out, String name, BiFunction<Ingredient, Ingredient, RecipeBuilder> recipe) {
            // Both saves go out under different ids and under opposite conditions, so a loaded
            // pack holds exactly one of the two whichever way "other_palm_wood" is set. With the
            // option on, any item in c:planks/palm or c:logs/palm works; with it off, only Tiki's
            // own palm tags do.
            recipe.apply(Ingredient.of(C_PLANKS_PALM_ITEM), Ingredient.of(C_LOGS_PALM_ITEM))
                    .unlockedBy("has_palm_planks", has(C_PLANKS_PALM_ITEM))
                    .unlockedBy("has_palm_log", has(C_LOGS_PALM_ITEM))
                    .save(out.withConditions(OTHER_PALMS), Tiki.id(name));
            // The "_tiki_palm" suffix is required. Saving both variants under the same id would
            // make the second write collide with the first during data generation.
            recipe.apply(Ingredient.of(TIKI_PALM_PLANKS), Ingredient.of(TIKI_PALM_LOGS))
                    .unlockedBy("has_palm_planks", has(TIKI_PALM_PLANKS))
                    .unlockedBy("has_palm_log", has(TIKI_PALM_LOGS))
                    .save(out.withConditions(new NotCondition(OTHER_PALMS)), Tiki.id(name + "_tiki_palm"));
        }
    }

    static final class English extends net.neoforged.neoforge.common.data.LanguageProvider {
        English(PackOutput out) {
            // The language file is written under the "tiki" namespace as en_us.
            super(out, "tiki", "en_us");
        }

    }
}
