// Stand-in for Minecraft's GrassColor: the default grass tint; not the game.
package net.minecraft.world.level;

public final class GrassColor {
    private GrassColor() {}

    public static int getDefaultColor() { return 0x91BD59; }
}
