// Stand-in for Minecraft's QuartPos: block to 4-block (biome) coordinates; not the game.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {
    }

    public static int fromBlock(int block) {
        return block >> 2;
    }

}
