// Stand-in for JEI's IIngredientType: marks a kind of ingredient; not the mod.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
