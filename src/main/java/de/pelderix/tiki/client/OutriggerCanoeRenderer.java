/*
 * Draws the outrigger canoe entity in the way a boat is drawn. It raises the pose and turns it by
 * the entity yaw, adds a rocking tilt while the canoe is hurt and a wobble from its bubble angle,
 * then flips the model into place. It animates the paddles and draws the textured body. When the
 * canoe is not under water, the separate water patch is also drawn into the water mask. The base
 * render is called only after the pose is popped.
 */
package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.travel.OutriggerCanoe;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;

public class OutriggerCanoeRenderer extends EntityRenderer<OutriggerCanoe> {

    public static final ResourceLocation TEXTURE = Tiki.id("textures/entity/outrigger_canoe.png");

    private final OutriggerCanoeModel model;

    public OutriggerCanoeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.8F;
        this.model = new OutriggerCanoeModel(context.bakeLayer(OutriggerCanoeModel.LAYER));
    }

    @Override
    public void render(OutriggerCanoe canoe, float yaw, float partialTicks, PoseStack pose,
            MultiBufferSource buffers, int light) {
        pose.pushPose();

        pose.translate(0, 1.625F, 0);
        pose.mulPose(Axis.YP.rotationDegrees(180 - yaw));
        float hurt = canoe.getHurtTime() - partialTicks;
        float damage = Math.max(0, canoe.getDamage() - partialTicks);
        if (hurt > 0)
            pose.mulPose(Axis.XP.rotationDegrees(Mth.sin(hurt) * hurt * damage / 10 * canoe.getHurtDir()));
        // wobble from the bubble angle
        float bubble = canoe.getBubbleAngle(partialTicks);
        // The angle is skipped when it is zero; otherwise it is converted from degrees to radians
        // and applied about the diagonal between x and z.
        if (!Mth.equal(bubble, 0.0F))
            pose.mulPose(new Quaternionf().setAngleAxis(bubble * (float) (Math.PI / 180.0), 1.0F, 0.0F, 1.0F));

        // Model space has y pointing down, so flipping x and y turns the model upright, and the
        // quarter turn lines its long axis up with the entity's heading.
        pose.scale(-1, -1, 1);
        pose.mulPose(Axis.YP.rotationDegrees(90));
        // partialTicks goes in the limbSwing slot, which the model passes on to getRowingTime for
        // both paddles.
        model.setupAnim(canoe, partialTicks, 0, -0.1F, 0, 0);
        VertexConsumer body = buffers.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(pose, body, light, OverlayTexture.NO_OVERLAY);
        if (!canoe.isUnderWater()) {
            VertexConsumer mask = buffers.getBuffer(RenderType.waterMask());
            model.waterPatch().render(pose, mask, light, OverlayTexture.NO_OVERLAY);
        }

        pose.popPose();
        super.render(canoe, yaw, partialTicks, pose, buffers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(OutriggerCanoe canoe) {
        return TEXTURE;
    }
}
