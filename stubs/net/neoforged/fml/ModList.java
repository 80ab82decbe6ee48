// Stand-in for FML's ModList: the mods the loader has loaded, by id; not the game.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforgespi.language.IModFileInfo;

public class ModList {

    private static final ModList INSTANCE = new ModList();

    private final Map<String, IModFileInfo> mods = new LinkedHashMap<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    /** Called by the loader for each mod it loads. */
    public void addMod(String modId, IModFileInfo file) {
        mods.put(modId, file);
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    /** The mod's file info, or null when no such mod is loaded. */
    public IModFileInfo getModFileById(String modId) {
        return mods.get(modId);
    }
}
