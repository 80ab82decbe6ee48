/*
 * Draws the planter's plant as a half-size copy of its block's default state resting on the soil;
 * a stack whose item is not a block item draws nothing.
 */
package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.pelderix.tiki.decor.HangingPlanterBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.BlockItem;

public class HangingPlanterRenderer implements BlockEntityRenderer<HangingPlanterBlockEntity> {

    static final float SCALE = 0.5F;
    static final float SOIL = 7 / 16F;

    public HangingPlanterRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(HangingPlanterBlockEntity planter, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        if (!(planter.plant().getItem() instanceof BlockItem plant))
            return;
        pose.pushPose();
        // At half scale the block is 8/16 wide, so the 4/16 offsets make it span 4/16 to 12/16 and
        // sit centred, with its base at the soil height of 7/16.
        pose.translate(4 / 16D, SOIL, 4 / 16D);
        pose.scale(SCALE, SCALE, SCALE);
        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(
                plant.getBlock().defaultBlockState(), pose, buffers, light, overlay);
        pose.popPose();
    }
}
