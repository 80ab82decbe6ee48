/*
 * Checks the palm-wood recipes through the level's RecipeManager. It tests which recipe ids load
 * under the default config, which items their palm ingredients accept, and which ones the wood-set
 * recipes accept. The accepted items are checked against the members of the c:planks/palm and
 * c:logs/palm tags as held in the item registry. The last test flips
 * CommonConfig.PALM_USE_OTHER_MOD_LOGS to show the config condition and its negation choosing
 * opposite recipe variants. It restores the flag in a finally block.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.config.CommonConfig;
import de.pelderix.tiki.config.ConfigCondition;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.NotCondition;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Tests for the palm-wood recipes. The default config has {@code palm.useOtherModLogs} on, so
 * the tag recipes are what's under test out of the box.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class OtherPalmsGameTests {

    /**
     * Holds only static tests, so it is never instantiated.
     */
    private OtherPalmsGameTests() {}

    /** Every palm piece, by its recipe. */
    static final List<String> PALM_PIECES = List.of(
            "tiki_statue", "water_basin", "fountain", "lashed_palm_post", "tiki_totem", "signpost");

    /**
     * The shared c: tags that other mods' palm wood can join.
     */
    static final TagKey<Item> C_PLANKS_PALM = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "planks/palm"));
    static final TagKey<Item> C_LOGS_PALM = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "logs/palm"));

    /** The tag recipes load, and take the whole of the c: tag - the Tiki-only ones do not load. */
    @GameTest(template = "empty_3x3")
    public static void palmPiecesTakeTheSharedPalmTags(GameTestHelper helper) {
        RecipeManager recipes = helper.getLevel().getRecipeManager();
        // The test depends on the default config; with the flag turned off, the recipe checks
        // below would not hold.
        helper.assertTrue(CommonConfig.PALM_USE_OTHER_MOD_LOGS.get(), "palm.useOtherModLogs is on by default");

        for (String piece : PALM_PIECES) {
            Optional<RecipeHolder<?>> tagRecipe = recipes.byKey(Tiki.id(piece));
            helper.assertTrue(tagRecipe.isPresent(), "tiki:" + piece + " loads");
            // With the flag on, the Tiki-only twin must be filtered out at load.
            helper.assertTrue(recipes.byKey(Tiki.id(piece + "_tiki_palm")).isEmpty(),
                    "tiki:" + piece + "_tiki_palm does not load");

            boolean usesTag = false;
            for (Ingredient ingredient : tagRecipe.get().value().getIngredients()) {
                // An ingredient counts as palm wood when it accepts Tiki's own planks or log, and
                // only those ingredients go through the whole-tag check. A stick ingredient, for
                // example, passes neither test and is skipped.
                boolean planks = ingredient.test(new ItemStack(ModRegistry.PALM_PLANKS.get()));
                boolean log = ingredient.test(new ItemStack(ModRegistry.PALM_LOG.get()));
                if (planks) {
                    usesTag = true;
                    assertTakesWholeTag(helper, piece, ingredient, C_PLANKS_PALM);
                }
                if (log) {
                    usesTag = true;
                    assertTakesWholeTag(helper, piece, ingredient, C_LOGS_PALM);
                }
            }
            // At least one ingredient must accept palm wood, or the loop above would have checked
            // nothing for this piece.
            helper.assertTrue(usesTag, "tiki:" + piece + " takes palm wood");
        }
        helper.succeed();
    }

    /** Every member of the tag is matched by the ingredient. */
    private static void assertTakesWholeTag(GameTestHelper helper, String piece, Ingredient ingredient,
                                            TagKey<Item> tag) {
        // orElseThrow makes a missing tag fail loudly instead of passing with no members to check.
        HolderSet.Named<Item> members = helper.getLevel().registryAccess()
                .registryOrThrow(Registries.ITEM)
                .getTag(tag).orElseThrow();
        // Every tag member, whichever mod adds it, must be accepted; the message names the item
        // that isn't.
        members.forEach(item -> helper.assertTrue(ingredient.test(new ItemStack(item)),
                "tiki:" + piece + " takes "
                        + item.unwrapKey().orElseThrow().location() + " from #" + tag.location()));
    }

    /** Three stripped palm logs in a column make a totem. */
    @GameTest(template = "empty_3x3")
    public static void strippedPalmLogsCraftATotem(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // A 3x3 grid of nine empty stacks laid out row by row, which CraftingInput.of reads in
        // that order.
        List<ItemStack> grid = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        for (int row = 0; row < 3; row++) {
            // Index row*3+1 is the middle column, so logs land in slots 1, 4 and 7.
            grid.set(row * 3 + 1, new ItemStack(ModRegistry.STRIPPED_PALM_LOG_ITEM.get()));
        }
        Optional<RecipeHolder<CraftingRecipe>> totem = level.getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(3, 3, grid), level);
        helper.assertTrue(totem.isPresent(), "three stripped palm logs in a column craft something");
        helper.assertValueEqual(totem.get().id(), Tiki.id("tiki_totem"), "they craft the totem");
        helper.assertTrue(totem.get().value()
                        .getResultItem(level.registryAccess()).is(ModRegistry.TIKI_TOTEM_ITEM.get()),
                "the result is a totem");
        helper.succeed();
    }

    /** Sign, slab and the rest of the wood set take Tiki's own planks only. */
    @GameTest(template = "empty_3x3")
    public static void palmWoodSetTakesTikiPlanksOnly(GameTestHelper helper) {
        RecipeManager recipes = helper.getLevel().getRecipeManager();
        List<String> woodPieces = List.of(
                "palm_stairs", "palm_slab", "palm_fence", "palm_fence_gate", "palm_door",
                "palm_trapdoor", "palm_sign");
        for (String piece : woodPieces) {
            Optional<RecipeHolder<?>> recipe = recipes.byKey(Tiki.id(piece));
            helper.assertTrue(recipe.isPresent(), "tiki:" + piece + " loads");
            for (Ingredient ingredient : recipe.get().value().getIngredients()) {
                if (ingredient.test(new ItemStack(ModRegistry.PALM_PLANKS.get()))) {
                    // A single accepted item means the ingredient names Tiki's planks directly
                    // rather than a tag that other mods' planks could join.
                    helper.assertValueEqual(ingredient.getItems().length, 1,
                            "tiki:" + piece + " takes Tiki's palm planks only");
                }
            }
        }
        helper.succeed();
    }

    /** The condition and its negation flip with the flag, so one recipe of each pair loads. */
    @GameTest(template = "empty_3x3")
    public static void useOtherModLogsPicksOneRecipeOfEachPair(GameTestHelper helper) {
        // The tag recipes are gated by the "other_palm_wood" condition and the Tiki-only twins by
        // its negation, so exactly one of each pair can pass.
        ICondition tags = ConfigCondition.of("other_palm_wood");
        ICondition tikiOnly = new NotCondition(tags);
        // The flag is shared by every test, so its value is saved before being changed.
        boolean was = CommonConfig.PALM_USE_OTHER_MOD_LOGS.get();
        try {
            CommonConfig.PALM_USE_OTHER_MOD_LOGS.set(true);
            // An empty context is passed; the conditions are expected to follow the flag alone.
            helper.assertTrue(tags.test(ICondition.IContext.EMPTY) && !tikiOnly.test(ICondition.IContext.EMPTY),
                    "on: the tag recipes load");
            CommonConfig.PALM_USE_OTHER_MOD_LOGS.set(false);
            helper.assertTrue(!tags.test(ICondition.IContext.EMPTY) && tikiOnly.test(ICondition.IContext.EMPTY),
                    "off: the Tiki-only recipes load");
        } finally {
            // Restoring in finally puts the flag back even when an assertion throws.
            CommonConfig.PALM_USE_OTHER_MOD_LOGS.set(was);
        }
        helper.succeed();
    }
}
