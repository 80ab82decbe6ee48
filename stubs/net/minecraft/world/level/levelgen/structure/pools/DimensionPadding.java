// Stand-in for Minecraft's DimensionPadding: room a jigsaw keeps from the world's bottom and top; not the game.
package net.minecraft.world.level.levelgen.structure.pools;

public record DimensionPadding(int bottom, int top) {
    public static final DimensionPadding ZERO = new DimensionPadding(0, 0);
}
