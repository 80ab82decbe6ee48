// Stand-in for FML's FMLEnvironment: the side and whether this is a shipped game; not the game.
package net.neoforged.fml.loading;

public final class FMLEnvironment {

    /** False: the stand-in is a development run. */
    public static boolean production = false;

    private FMLEnvironment() {
    }
}
