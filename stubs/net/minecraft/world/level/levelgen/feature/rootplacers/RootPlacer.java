// Stand-in for Minecraft's RootPlacer: the optional roots of a tree (none are placed here); not the game.
package net.minecraft.world.level.levelgen.feature.rootplacers;

public abstract class RootPlacer {
}
