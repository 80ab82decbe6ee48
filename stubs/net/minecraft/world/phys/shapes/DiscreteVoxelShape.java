// Stand-in for Minecraft's DiscreteVoxelShape: a grid of filled cells; not the game.
package net.minecraft.world.phys.shapes;

public abstract class DiscreteVoxelShape {
    protected final int ySize;
    protected final int zSize;

    protected DiscreteVoxelShape(int xSize, int ySize, int zSize) {
        this.ySize = ySize;
        this.zSize = zSize;
    }

    public abstract boolean isFull(int x, int y, int z);
    public abstract void fill(int x, int y, int z);
}
