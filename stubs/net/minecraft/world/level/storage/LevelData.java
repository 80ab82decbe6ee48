// Stand-in for Minecraft's LevelData: a level's saved settings (game and day time); not the game.
package net.minecraft.world.level.storage;

public interface LevelData {
    long getGameTime();

    long getDayTime();
}
