/*
 * Game tests, run by the NeoForge game-test framework under the "tiki" namespace, check that the
 * bar tools and garnishes carry their item tags and that the paper umbrella can be dyed by
 * crafting. Each test builds its items directly, checks them with the helper's assertions and
 * calls succeed at the end; a failed assertion ends the test before that call. Template names are
 * used without a class prefix, so both tests share the plain empty 15x15 structure.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The bartender's gear and the garnishes, and dyeing the paper umbrella. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class BarToolGameTests {
    @GameTest(template = "empty_15x15")
    public static void toolsAndGarnishesAreTagged(GameTestHelper h) {
        TagKey<Item> tools = TagKey.create(Registries.ITEM, Tiki.id("bar_tools"));
        TagKey<Item> garnishes = TagKey.create(Registries.ITEM, Tiki.id("garnishes"));
        // Each bar tool must carry the bar_tools tag and stack only to one. Every message starts
        // with the registry id, so a failure names the tool.
        for (var t : List.of(ModRegistry.SHAKER, ModRegistry.BAR_SPOON, ModRegistry.SWIZZLE_STICK)) {
            ItemStack s = new ItemStack(t.get());
            h.assertTrue(s.is(tools), t.getId() + " is a bar tool");
            h.assertValueEqual(s.getMaxStackSize(), 1, t.getId() + " stack size");
        }
        // Garnishes are checked only for the tag, not for their stack size.
        for (var g : List.of(ModRegistry.LIME_WHEEL, ModRegistry.MINT_SPRIG, ModRegistry.PAPER_UMBRELLA,
                ModRegistry.CHERRY_PICK, ModRegistry.PINEAPPLE_WEDGE, ModRegistry.SPICE_DUST, ModRegistry.ORANGE_PEEL)) {
            h.assertTrue(new ItemStack(g.get()).is(garnishes), g.getId() + " is a garnish");
        }
        // The hibiscus item is checked on its own, with a fixed message in place of an id.
        h.assertTrue(new ItemStack(ModRegistry.RED_HIBISCUS_ITEM.get()).is(garnishes), "a hibiscus is a garnish");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void theUmbrellaTakesADye(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        // A 2x1 grid holding the umbrella and then blue dye. The recipe manager searches every
        // crafting recipe for one that matches this grid, so the test passes with any recipe that
        // accepts it, not only a named one.
        CraftingInput grid = CraftingInput.of(2, 1,
                List.of(new ItemStack(ModRegistry.PAPER_UMBRELLA.get()), new ItemStack(Items.BLUE_DYE)));
        Optional<RecipeHolder<CraftingRecipe>> recipe =
                level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, level);
        h.assertTrue(recipe.isPresent(), "a dye recipe takes the umbrella");
        // assemble computes the output from this grid, so the colour has to come from the inputs
        // given here.
        ItemStack dyed = recipe.get().value().assemble(grid, level.registryAccess());
        // The item kind and the presence of a DYED_COLOR component are both required; the colour
        // value itself is not checked.
        h.assertTrue(dyed.is(ModRegistry.PAPER_UMBRELLA.get()) && dyed.has(DataComponents.DYED_COLOR),
                "the umbrella comes out dyed: " + dyed);
        h.succeed();
    }
}
