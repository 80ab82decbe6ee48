// Stand-in for Minecraft's RotationSegment: yaw in sixteenths of a turn; not the game.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.Mth;

public final class RotationSegment {
    private RotationSegment() {}

    public static int convertToSegment(float degrees) { return Mth.floor(degrees * 16.0F / 360.0F + 0.5F) & 15; }
}
