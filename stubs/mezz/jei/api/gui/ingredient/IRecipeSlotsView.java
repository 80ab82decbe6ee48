// Stand-in for JEI's IRecipeSlotsView: the drawn recipe's slots; not the mod.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
