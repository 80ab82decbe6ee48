// Stand-in for Minecraft's Mirror: flipping front/back or left/right; not the game.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** LEFT_RIGHT flips north/south, FRONT_BACK flips east/west. */
    public Direction mirror(Direction d) {
        if (this == FRONT_BACK && d.getAxis() == Direction.Axis.X) return d.getOpposite();
        if (this == LEFT_RIGHT && d.getAxis() == Direction.Axis.Z) return d.getOpposite();
        return d;
    }

    public Rotation getRotation(Direction d) {
        return this != NONE && d.getAxis() == (this == FRONT_BACK ? Direction.Axis.X : Direction.Axis.Z) ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
