// Stand-in for JEI's IDrawable: something JEI draws, such as a category icon; not the mod.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
