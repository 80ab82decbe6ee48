package de.pelderix.tiki.furniture;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Everything sittable hands one of these to {@link SeatEntity}: the furniture differs in where the player is placed and how high, not
 * in how sitting works.
 */
public interface Seat {
    /** Sitting height in pixels above the block's bottom. */
    int seatPixels(BlockState state);

    /** Block the player sits on; standard furniture sits on the block itself, two-block seats move the player to their spot. */
    default BlockPos seatPos(BlockPos pos, BlockState state) {
        // Defaults to the clicked block itself.
        return pos;
    }

    /** The fixed seating direction, or NaN to keep the player's yaw. Fixed-facing seats clamp the look rotation around it. */
    default float seatYaw(BlockState state) {
        // NaN tells SeatEntity to keep the player's own yaw and skip clamping.
        return Float.NaN;
    }

    /** Whether the rider lies instead of sitting. */
    default boolean lying(BlockState state) {
        return false;
    }
}
