// Stand-in for Minecraft's BlockGetter: reads block states and block entities; not the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    BlockEntity getBlockEntity(BlockPos pos);
    BlockState getBlockState(BlockPos pos);
    FluidState getFluidState(BlockPos pos);

    /** Height of the floor an entity stands on at pos: this block's top, or the block below's top if it pokes up into pos. */
    default double getBlockFloorHeight(BlockPos pos) {
        VoxelShape here = getBlockState(pos).getCollisionShape(this, pos);
        if (!here.isEmpty()) return here.max(Direction.Axis.Y);
        BlockPos below = pos.below();
        VoxelShape under = getBlockState(below).getCollisionShape(this, below);
        double top = under.isEmpty() ? 0.0 : under.max(Direction.Axis.Y);
        return top >= 1.0 ? top - 1.0 : Double.NEGATIVE_INFINITY;
    }

    /**
     * Walks the ray in small steps through the blocks it passes and returns the first hit on a
     * block shape (collider or outline, as the context asks) or on a fluid (as the context asks).
     */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        double length = from.distanceTo(to);
        // The game visits every block the ray crosses; these 0.05-block steps can skip a corner
        // the ray only grazes.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            BlockPos p = BlockPos.containing(from.lerp(to, (double) i / steps));
            if (p.equals(last)) continue;
            last = p;
            BlockState state = getBlockState(p);
            // VISUAL and FALLDAMAGE_RESETTING use the outline here; the game uses the visual
            // shape, or a full cube for tagged blocks.
            VoxelShape shape = context.block() == ClipContext.Block.COLLIDER
                    ? state.getCollisionShape(this, p, context.collisionContext())
                    : state.getShape(this, p, context.collisionContext());
            BlockHitResult hit = shape.clip(from, to, p);
            FluidState fluid = getFluidState(p);
            boolean fluidCounts = !fluid.isEmpty() && (context.fluid() == ClipContext.Fluid.ANY
                    || context.fluid() == ClipContext.Fluid.SOURCE_ONLY && fluid.isSource()
                    || context.fluid() == ClipContext.Fluid.WATER && fluid.is(Fluids.WATER));
            BlockHitResult fluidHit = fluidCounts ? Shapes.box(0, 0, 0, 1, fluid.getHeight(this, p), 1).clip(from, to, p) : null;
            if (hit != null && fluidHit != null) {
                return hit.getLocation().distanceToSqr(from) <= fluidHit.getLocation().distanceToSqr(from) ? hit : fluidHit;
            }
            if (hit != null) return hit;
            if (fluidHit != null) return fluidHit;
        }
        Vec3 d = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(to));
    }

    default int getLightEmission(BlockPos pos) { return getBlockState(pos).getLightEmission(this, pos); }
}
