package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws the flower lei round the neck of a player or armor stand wearing one in the chest slot.
 * The lei is a standalone block model, hung on the body so it follows the torso.
 */
public class LeiLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    /** The lei as it is worn. */
    public static final ModelResourceLocation WORN =
            ModelResourceLocation.standalone(Tiki.id("block/flower_lei"));

    public LeiLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // An empty chest slot, or anything other than the lei, draws nothing here.
        if (!entity.getItemBySlot(EquipmentSlot.CHEST).is(ModRegistry.FLOWER_LEI.get())) return;
        // The model is fetched every frame, so a resource reload is picked up. An unregistered
        // standalone model comes back as the missing model.
        BakedModel lei = Minecraft.getInstance().getModelManager().getModel(WORN);
        // Each push is paired with the pop below, so the body transform does not leak into later
        // layers.
        pose.pushPose();
        // From the neck, where the body part hangs, with the torso's turn and lean.
        getParentModel().body.translateAndRotate(pose);
        // Entity models are drawn upside down and mirrored; flipping back puts the block model
        // upright, centred on the torso, its bottom at the torso's bottom 12 pixels down.
        pose.scale(-1, -1, 1);
        // After the flip, the half-block x and z shifts centre the unit-cube model on the body.
        // The 0.75 is 12 of 16 pixels.
        pose.translate(-0.5, -0.75, -0.5);
        // There is no block state, and the colour 1, 1, 1 leaves the texture untinted. Light is
        // the entity's packed light, so the lei darkens with the wearer.
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(
                pose.last(), buffers.getBuffer(RenderType.cutout()),
                null, lei, 1f, 1f, 1f, light, OverlayTexture.NO_OVERLAY);
        pose.popPose();
    }
}
