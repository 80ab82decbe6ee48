// Stand-in for Minecraft's VoxelShape: a union of boxes in block units; not the game.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }

    public double min(Direction.Axis axis) {
        double m = Double.POSITIVE_INFINITY;
        for (AABB b : boxes) m = Math.min(m, b.min(axis));
        return m;
    }

    public double max(Direction.Axis axis) {
        double m = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) m = Math.max(m, b.max(axis));
        return m;
    }

    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return new AABB(min(Direction.Axis.X), min(Direction.Axis.Y), min(Direction.Axis.Z),
                max(Direction.Axis.X), max(Direction.Axis.Y), max(Direction.Axis.Z));
    }

    public VoxelShape move(double dx, double dy, double dz) {
        List<AABB> out = new ArrayList<>();
        for (AABB b : boxes) out.add(b.move(dx, dy, dz));
        return new VoxelShape(out);
    }

    /**
     * Returns this unchanged; the game's optimize rebuilds the shape with merged boxes.
     */
    public VoxelShape optimize() { return this; }

    public void forAllBoxes(Shapes.DoubleLineConsumer action) {
        for (AABB b : boxes) action.consume(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ);
    }

    /** The part of this shape on the given face plane (a full-depth slice of the outermost boxes). */
    public VoxelShape getFaceShape(Direction side) {
        List<AABB> out = new ArrayList<>();
        Direction.Axis a = side.getAxis();
        boolean positive = side.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        for (AABB b : boxes) {
            if (positive ? b.max(a) >= 1.0 : b.min(a) <= 0.0) out.add(b);
        }
        return new VoxelShape(out);
    }

    /** This shape's face slice squashed flat onto the face's plane and stretched through the block along that axis. */
    VoxelShape faceProjection(Direction side) {
        Direction.Axis a = side.getAxis();
        List<AABB> out = new ArrayList<>();
        for (AABB b : getFaceShape(side).boxes) {
            out.add(new AABB(a == Direction.Axis.X ? 0 : b.minX, a == Direction.Axis.Y ? 0 : b.minY, a == Direction.Axis.Z ? 0 : b.minZ,
                    a == Direction.Axis.X ? 1 : b.maxX, a == Direction.Axis.Y ? 1 : b.maxY, a == Direction.Axis.Z ? 1 : b.maxZ));
        }
        return new VoxelShape(out);
    }

    /** Whether the face slice covers the square lo..hi (in block units) of the face's plane. */
    public boolean faceCovers(Direction side, double lo, double hi) {
        Direction.Axis a = side.getAxis();
        VoxelShape square = Shapes.create(a == Direction.Axis.X ? 0 : lo, a == Direction.Axis.Y ? 0 : lo, a == Direction.Axis.Z ? 0 : lo,
                a == Direction.Axis.X ? 1 : hi, a == Direction.Axis.Y ? 1 : hi, a == Direction.Axis.Z ? 1 : hi);
        return !Shapes.joinIsNotEmpty(square, faceProjection(side), BooleanOp.ONLY_FIRST);
    }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        double bestD = Double.MAX_VALUE;
        for (AABB b : boxes) {
            Optional<Vec3> hit = b.move(pos).clip(from, to);
            if (hit.isPresent() && hit.get().distanceToSqr(from) < bestD) {
                bestD = hit.get().distanceToSqr(from);
                // The face comes from the direction of travel, not the face crossed: for a full
                // block at (0, 0, 0), the segment from (-1.5, 1.2, 0.5) to (2.5, 0.8, 0.5) enters
                // the top at (0.5, 1, 0.5), yet this gives WEST where the game gives UP.
                best = new BlockHitResult(hit.get(), Direction.getNearest(hit.get().x - from.x, hit.get().y - from.y, hit.get().z - from.z).getOpposite(), pos, false);
            }
        }
        return best;
    }

    @Override
    public String toString() { return "VoxelShape" + boxes; }
}
