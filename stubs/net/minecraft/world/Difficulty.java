// Stand-in for Minecraft's Difficulty: the four difficulty levels; not the game.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD
}
