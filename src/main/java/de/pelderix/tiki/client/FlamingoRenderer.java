/*
 * Draws a standalone flamingo model that turns to face the nearest player within eight blocks.
 * When no such player is found, or there is no level, it faces the angle stored in the block
 * state. Each frame render works out a target yaw and eases drawnYaw, which is kept on the block
 * entity, part of the way toward it, so turns are spread over frames. The model is then rotated
 * about the block's centre and drawn in the cutout layer.
 */
package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.decor.FlamingoBlock;
import de.pelderix.tiki.decor.FlamingoBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FlamingoRenderer implements BlockEntityRenderer<FlamingoBlockEntity> {

    public static final ModelResourceLocation BIRD =
            ModelResourceLocation.standalone(Tiki.id("block/flamingo_ornament"));

    static final double LOOK_RANGE = 8.0;
    /**
     * This is the fraction of the remaining angle closed on each render call, so how fast the bird
     * turns depends on frame rate.
     */
    static final float TURN_RATE = 0.08F;

    public FlamingoRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(FlamingoBlockEntity flamingo, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        BlockState state = flamingo.getBlockState();
        // ROTATION steps are 22.5 degrees apart; for example, rotation 4 gives 90 + 180 = 270.
        float target = state.getValue(FlamingoBlock.ROTATION) * 22.5F + 180F;
        Level level = flamingo.getLevel();
        if (level != null) {
            Vec3 c = flamingo.getBlockPos().getCenter();
            Player near = level.getNearestPlayer(c.x, c.y, c.z, LOOK_RANGE, false);
            // atan2 of dx against the negated dz gives the yaw toward the player in degrees: a
            // player due east gives 90 and one due south gives 180.
            if (near != null)
                target = (float) (Mth.atan2(near.getX() - c.x, c.z - near.getZ()) * Mth.RAD_TO_DEG);
        }
        // A NaN drawnYaw marks a bird that has not been drawn yet, so it snaps straight to the
        // target instead of easing from an undefined angle.
        if (Float.isNaN(flamingo.drawnYaw))
            flamingo.drawnYaw = target;
        // wrapDegrees keeps each step on the short way round. From 350 toward 10 the raw
        // difference is -340, which wraps to 20, so the yaw moves 1.6 degrees upward instead of
        // swinging back.
        flamingo.drawnYaw += Mth.wrapDegrees(target - flamingo.drawnYaw) * TURN_RATE;

        pose.pushPose();
        // Translating to the centre, rotating and translating back spins the model about the
        // block's vertical centre line instead of its corner.
        pose.translate(0.5, 0.0, 0.5);
        pose.mulPose(Axis.YP.rotationDegrees(-flamingo.drawnYaw));
        pose.translate(-0.5, 0.0, -0.5);
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(
                pose.last(), buffers.getBuffer(RenderType.cutout()), null,
                Minecraft.getInstance().getModelManager().getModel(BIRD),
                1F, 1F, 1F, light, overlay);
        pose.popPose();
    }
}
