// Stand-in for Minecraft's WorldGenLevel: the level world generation writes to; not the game.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();
}
