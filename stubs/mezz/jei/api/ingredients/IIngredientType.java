// Stand-in for JEI's IIngredientType: names the class of an ingredient kind; not the mod.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
