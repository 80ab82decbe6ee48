// Stand-in for Minecraft's LevelSimulatedRW: reads and writes for world generation; not the game.
package net.minecraft.world.level;

public interface LevelSimulatedRW extends LevelSimulatedReader, LevelWriter {
}
