// Stand-in for Minecraft's WorldDimensions: the dimensions a new world is made with; not the game.
package net.minecraft.world.level.levelgen;

public record WorldDimensions() {
}
