// Stand-in for Minecraft's WorldOptions: seed, structures and bonus-chest flags of a new world, unread here; not the game.
package net.minecraft.world.level.levelgen;

public class WorldOptions {
    public WorldOptions(long seed, boolean generateStructures, boolean generateBonusChest) {}
}
