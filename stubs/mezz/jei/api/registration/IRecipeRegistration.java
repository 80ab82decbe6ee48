// Stand-in for JEI's IRecipeRegistration: takes a plugin's recipes and info pages; not the mod.
package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;

public interface IRecipeRegistration {
    <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... description);

    <T> void addRecipes(RecipeType<T> type, List<T> recipes);
}
