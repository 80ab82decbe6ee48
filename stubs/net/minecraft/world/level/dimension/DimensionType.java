// Stand-in for Minecraft's DimensionType: the build range of a dimension; not the game.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height) {
}
