// Stand-in for Minecraft's FoliageColor: default foliage tints; not the game.
package net.minecraft.world.level;

public final class FoliageColor {
    private FoliageColor() {}

    public static int getDefaultColor() { return 0x48B518; }
}
