// Stand-in for JEI's IFocusGroup: the ingredients the viewer focuses on; not the mod.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
