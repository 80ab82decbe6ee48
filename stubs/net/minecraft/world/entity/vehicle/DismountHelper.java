// Stand-in for Minecraft's DismountHelper: where a rider may step off; not the game.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DismountHelper {
    /** Horizontal offsets to try, best first: the two sides, the back corners, the front corners, behind, in front. */
    public static int[][] offsetsForDirection(Direction facing) {
        Direction right = facing.getClockWise();
        Direction left = right.getOpposite();
        Direction back = facing.getOpposite();
        return new int[][] {
                {right.getStepX(), right.getStepZ()},
                {left.getStepX(), left.getStepZ()},
                {back.getStepX() + right.getStepX(), back.getStepZ() + right.getStepZ()},
                {back.getStepX() + left.getStepX(), back.getStepZ() + left.getStepZ()},
                {facing.getStepX() + right.getStepX(), facing.getStepZ() + right.getStepZ()},
                {facing.getStepX() + left.getStepX(), facing.getStepZ() + left.getStepZ()},
                {back.getStepX(), back.getStepZ()},
                {facing.getStepX(), facing.getStepZ()}};
    }

    public static boolean isBlockFloorValid(double height) {
        return !Double.isInfinite(height) && height < 1.0;
    }

    /** The spot standing on the floor of the block at pos, if the entity's box fits there. */
    public static Vec3 findSafeDismountLocation(EntityType<?> type, Level level, BlockPos pos, boolean checkDangerous) {
        double floor = level.getBlockFloorHeight(pos);
        if (!isBlockFloorValid(floor)) return null;
        Vec3 at = Vec3.upFromBottomCenterOf(pos, floor);
        AABB box = type.getDimensions().makeBoundingBox(at);
        return level.noCollision(box) ? at : null;
    }
}
