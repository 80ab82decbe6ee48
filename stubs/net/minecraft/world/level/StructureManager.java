// Stand-in for Minecraft's StructureManager: handed to structure pieces as they are placed (the starts live in the chunks); not the game.
package net.minecraft.world.level;

public class StructureManager {
    public StructureManager(LevelAccessor level) {}
}
