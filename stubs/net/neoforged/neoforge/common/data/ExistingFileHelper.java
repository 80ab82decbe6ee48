// Stand-in for NeoForge's ExistingFileHelper: would check that referenced resources exist; the stand-in checks no files; not the game.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {

    /**
     * NeoForge's constructor takes packs, mods and a flag.
     */
    public ExistingFileHelper() {
    }
}
