// Stand-in for Minecraft's LevelTimeAccess: the day time of a level; not the game.
package net.minecraft.world.level;

public interface LevelTimeAccess extends LevelReader {
    long dayTime();

    default int getMoonPhase() { return (int) (dayTime() / 24000L % 8L + 8L) % 8; }
}
