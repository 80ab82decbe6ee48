// Stand-in for JEI's IJeiHelpers: the helpers handed to plugins; not the mod.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
