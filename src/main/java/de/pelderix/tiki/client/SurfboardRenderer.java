/*
 * Draws a surfboard entity using one of the baked standalone models, picked by the board's pattern
 * index. render raises the pose, turns it by the yaw and rocks it about z while the board is hurt.
 * It then lays the model flat with a quarter turn about x and centres it before drawing it in the
 * cutout layer. The base render is called after the pose is popped.
 */
package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.travel.Surfboard;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class SurfboardRenderer extends EntityRenderer<Surfboard> {

    /**
     * There is one model id per pattern name, in PATTERNS order, so board.pattern() has to be a
     * valid index into this list or get throws.
     */
    public static final List<ModelResourceLocation> BOARDS = Surfboard.PATTERNS.stream()
            .map(p -> ModelResourceLocation.standalone(Tiki.id("block/" + p + "_surfboard_item")))
            .toList();

    public SurfboardRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.4F;
    }

    @Override
    public void render(Surfboard board, float yaw, float partialTicks, PoseStack pose,
            MultiBufferSource buffers, int light) {
        pose.pushPose();

        pose.translate(0, 0.3475F, 0);
        pose.mulPose(Axis.YP.rotationDegrees(-yaw));
        float hurt = board.getHurtTime() - partialTicks;
        float damage = Math.max(0, board.getDamage() - partialTicks);
        // The hurt rock uses sin(hurt)·hurt·damage/10 degrees times the hurt direction, and it
        // stops once the hurt time minus the partial tick reaches zero.
        if (hurt > 0)
            pose.mulPose(Axis.ZP.rotationDegrees(Mth.sin(hurt) * hurt * damage / 10 * board.getHurtDir()));

        // turn the board model about x and centre it on the entity
        pose.mulPose(Axis.XP.rotationDegrees(90));
        // Because this follows the quarter turn, the shift works in the turned frame: x and z are
        // centred on the entity, and the -14/16 moves along the model's own y.
        pose.translate(-0.5F, -14F / 16F, -0.5F);
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(
                pose.last(), buffers.getBuffer(RenderType.cutout()), null,
                Minecraft.getInstance().getModelManager().getModel(BOARDS.get(board.pattern())),
                1F, 1F, 1F, light, OverlayTexture.NO_OVERLAY);

        pose.popPose();
        super.render(board, yaw, partialTicks, pose, buffers, light);
    }

    /// the board is drawn from baked models on the block atlas
    @Override
    public ResourceLocation getTextureLocation(Surfboard board) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
