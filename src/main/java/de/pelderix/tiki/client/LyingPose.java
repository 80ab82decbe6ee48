/*
 * Tips a living entity onto its back while it rides a seat entity whose block is a Seat reporting
 * lying and has a horizontal facing. before runs in the pre-render event: it pushes a pose, shifts
 * and tilts it, and records the entity in an identity set. after pops only for entities that were
 * recorded. This keeps pushes and pops paired, even on the paths where before returns without
 * pushing.
 */
package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.pelderix.tiki.furniture.Seat;
import de.pelderix.tiki.furniture.SeatEntity;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

import org.joml.Vector3f;

public final class LyingPose {

    /**
     * The tilt in degrees, a little short of a full 90.
     */
    static final float TILT = 82F;
    /// how far the tilted model is shifted back against the facing direction
    static final float BACK = 0.3F;
    /// extra height above the seat's attachment point
    static final float LIFT = 2F / 16F;

    /**
     * Identity-based, so each entity is matched to its own push whatever its equals does; after
     * removes the entry again.
     */
    private static final Set<LivingEntity> TIPPED =
            Collections.newSetFromMap(new IdentityHashMap<>());

    private LyingPose() {
    }

    public static void before(RenderLivingEvent.Pre<?, ?> event) {
        // A cancelled pre event gets no push, so there is nothing for after to pop.
        if (event.isCanceled())
            return;
        LivingEntity entity = event.getEntity();
        if (!(entity.getVehicle() instanceof SeatEntity seat))
            return;
        BlockState state = entity.level().getBlockState(seat.blockPosition());
        if (!(state.getBlock() instanceof Seat s && s.lying(state))
                || !state.hasProperty(HorizontalDirectionalBlock.FACING))
            return;
        Direction head = state.getValue(HorizontalDirectionalBlock.FACING);

        PoseStack pose = event.getPoseStack();
        pose.pushPose();
        double up = entity.getVehicleAttachmentPoint(seat).y + LIFT;
        // Shifts the body BACK blocks against the facing; a north-facing seat (z step -1) moves it
        // +0.3 on z.
        pose.translate(-head.getStepX() * BACK, up, -head.getStepZ() * BACK);
        /// tilt about the horizontal axis perpendicular to the facing
        pose.mulPose(Axis.of(new Vector3f(head.getStepZ(), 0, -head.getStepX()))
                .rotationDegrees(TILT));
        // The entity is recorded only after the push, so after pops exactly the poses that were
        // pushed.
        TIPPED.add(entity);
    }

    public static void after(RenderLivingEvent.Post<?, ?> event) {
        if (TIPPED.remove(event.getEntity()))
            event.getPoseStack().popPose();
    }
}
