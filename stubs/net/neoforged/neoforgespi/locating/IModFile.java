// Stand-in for NeoForge's IModFile: a mod's file, read through paths; not the game.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

public interface IModFile {

    /** The path of a resource inside the mod file, by its path elements. */
    Path findResource(String... pathName);
}
