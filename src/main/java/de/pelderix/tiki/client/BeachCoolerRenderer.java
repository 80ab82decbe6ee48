package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.furniture.BeachCoolerBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

/**
 * Renders the cooler lid opening &mdash; the base comes from the normal block
 * model. The lid model is rotated about its hinge and rendered with the block's
 * light.
 */
public class BeachCoolerRenderer implements BlockEntityRenderer<BeachCoolerBlockEntity> {

    public static final ModelResourceLocation LID =
            ModelResourceLocation.standalone(Tiki.id("block/beach_cooler_lid"));

    // hinge axis in model space: the back plane (z = 13) at the seam height
    private static final float HINGE_Y = 8f / 16f;
    /**
     * 13/16 places the hinge on the back plane, 3 pixels in from the far edge.
     */
    private static final float HINGE_Z = 13f / 16f;

    public BeachCoolerRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(BeachCoolerBlockEntity cooler, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        BakedModel lid = Minecraft.getInstance().getModelManager().getModel(LID);
        Direction facing = cooler.getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        // model y-rotation for this facing
        int y = ((int) facing.toYRot() + 180) % 360;

        pose.pushPose();
        // rotate about the block center
        pose.translate(0.5, 0.0, 0.5);
        pose.mulPose(Axis.YP.rotationDegrees(-y));
        pose.translate(-0.5, 0.0, -0.5);
        // the lid tilts up to 75 degrees about the hinge
        float tilt = 75f * cooler.openness(partialTick);
        // Hinge translation comes after the facing rotation, so it is measured in the unrotated
        // model frame.
        pose.translate(0, HINGE_Y, HINGE_Z);
        pose.mulPose(Axis.XP.rotationDegrees(tilt));
        pose.translate(0, -HINGE_Y, -HINGE_Z);

        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(
                pose.last(), buffers.getBuffer(RenderType.cutout()),
                cooler.getBlockState(), lid, 1f, 1f, 1f, light, overlay);
        pose.popPose();
    }
}
