// Stand-in for FML's FMLPaths: the game's directories; not the game.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    /** The game directory is the working directory. */
    public Path get() {
        return Path.of("").toAbsolutePath();
    }
}
