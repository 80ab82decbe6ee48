/*
 * Game test that walks every loaded crafting recipe in the tiki namespace and lays one sample item
 * per ingredient into a 3x3 grid. It then checks that no recipe from another namespace matches
 * that grid, and that the recipe manager picks the tiki recipe itself. gridFor builds the grid and
 * returns null for recipes it cannot lay out, which are skipped. Clashes are collected before
 * asserting so one run reports all of them.
 */
package de.pelderix.tiki.gametest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class RecipeGameTests {
    private RecipeGameTests() {
    }

    /**
     * Returns null for recipe classes other than shaped and shapeless, and for ingredient lists it
     * cannot fit.
     */
    private static CraftingInput gridFor(CraftingRecipe recipe) {
        NonNullList<Ingredient> ingredients = recipe.getIngredients();
        int width;
        if (recipe instanceof ShapedRecipe shaped) {
            // A shaped recipe lists its ingredients row by row at its own width, which the index
            // mapping below relies on.
            width = shaped.getWidth();
        } else if (recipe instanceof ShapelessRecipe) {
            // Shapeless ingredients are simply packed row by row into the full grid width.
            width = 3;
        } else {
            return null;
        }
        // An empty recipe has nothing to place; more than nine would overflow the grid.
        if (ingredients.isEmpty() || ingredients.size() > 9) return null;

        List<ItemStack> grid = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        for (int i = 0; i < ingredients.size(); i++) {
            ItemStack[] options = ingredients.get(i).getItems();
            if (options.length == 0) continue; // no item matches; the slot stays empty
            // Maps an ingredient index to a 3x3 slot, with the pattern in the top-left corner. For
            // width 2 and i = 3: row 3/2 = 1, column 3%2 = 1, slot 1*3+1 = 4. The first matching
            // item is copied so the grid never shares a stack with the ingredient.
            grid.set((i / width) * 3 + (i % width), options[0].copy());
        }
        return CraftingInput.of(3, 3, grid);
    }

    @GameTest(template = "empty_3x3")
    public static void recipesDontShadowVanilla(GameTestHelper h) {
        ServerLevel level = h.getLevel();
        RecipeManager recipes = level.getRecipeManager();

        List<String> problems = new ArrayList<>();
        // Counts recipes actually tested, so an empty or unreadable set cannot pass unnoticed.
        int checked = 0;

        for (var holder : recipes.getAllRecipesFor(RecipeType.CRAFTING)) {
            // only the mod's own recipes
            if (!holder.id().getNamespace().equals("tiki")) continue;

            CraftingInput input = gridFor(holder.value());
            if (input == null) continue;
            checked++;

            // Any recipe outside the tiki namespace that also accepts this grid is recorded as a
            // clash.
            for (var match : recipes.getRecipesFor(RecipeType.CRAFTING, input, level)) {
                if (!match.id().getNamespace().equals("tiki")) {
                    problems.add(holder.id() + " is also " + match.id());
                }
            }

            var chosen = recipes.getRecipeFor(RecipeType.CRAFTING, input, level);
            // An empty result means the recipe did not even match its own sample grid; a different
            // id means another recipe wins.
            if (chosen.isEmpty() || !chosen.get().id().equals(holder.id())) {
                problems.add(holder.id() + " loses to "
                        + chosen.map(r -> r.id().toString()).orElse("nothing (it doesn't match its own grid)"));
            }
        }

        // Without this, a run where no tiki recipe loaded would pass with no problems.
        h.assertTrue(checked > 0, "the mod's crafting recipes are loaded");
        h.assertTrue(problems.isEmpty(), "recipe clashes: " + problems);
        h.succeed();
    }
}
