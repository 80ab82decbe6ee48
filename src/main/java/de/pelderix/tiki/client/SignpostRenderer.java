/*
 * Writes the signpost's text on both faces of the post, turned to match the block's facing. render
 * splits the text with SignpostText.lines and returns early when there are no lines. It rotates
 * the whole pose about the block centre by the facing, then draws the same centred lines twice.
 * The front copy and the half-turned back copy each sit inside their own pushed pose, so both
 * share the outer rotation, and it is unwound at the end.
 */
package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.pelderix.tiki.blockentity.SignpostBlockEntity;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.logic.SignpostText;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
public class SignpostRenderer implements BlockEntityRenderer<SignpostBlockEntity> {

    /**
     * This is 1/96 of a block per font unit, so the 10-unit step between lines is about 0.104
     * blocks.
     */
    private static final float TEXT_SCALE = 1.0f / 96.0f;
    private static final int TEXT_COLOR = 0x3B2A1A;

    public SignpostRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(SignpostBlockEntity be, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        String text = be.getText();
        List<String> lines = SignpostText.lines(text);
        if (lines.isEmpty())
            return;

        Direction facing = be.getBlockState().getValue(SignpostBlock.FACING);
        // Maps block facing to desired text rotation in degrees.
        float rotation = switch (facing) {
            case SOUTH -> 0f;
            case WEST -> 90f;
            case NORTH -> 180f;
            case EAST -> 270f;
            // Any other facing, such as up or down, uses the same angle as south.
            default -> 0f;
        };

        poseStack.pushPose();
        // Moving to the centre before rotating and back afterwards turns the sign about the post's
        // middle instead of the block corner.
        poseStack.translate(0.5f, 0, 0.5f);

        // Apply facing rotation.
        poseStack.mulPose(new Quaternionf().rotateAxis((float) Math.toRadians(-rotation),
                0, 1, 0));

        poseStack.translate(-0.5f, 0, -0.5f);

        Font font = Minecraft.getInstance().font;

        // Render front-facing text
        poseStack.pushPose();
        // The front text sits 0.75 up at z 0.5675, and the back copy mirrors it at 0.4325, both
        // 0.0675 from the centre plane.
        poseStack.translate(0.5f, 0.75f, 0.5675f);
        // The negative y scale turns the font's downward-growing y around so the lines read
        // upright.
        poseStack.scale(TEXT_SCALE, -TEXT_SCALE, TEXT_SCALE);

        // This centres the lines vertically; with three lines y starts at -15 + 1 = -14, then -4,
        // then 6.
        float y = -(lines.size() * 10) / 2.0f + 1.0f;
        for (String line : lines) {
            float width = font.width(line);
            float x = -width / 2.0f;
            // false turns off the drop shadow, and the 0 background argument draws no backing
            // behind the text.
            font.drawInBatch(line, x, y, TEXT_COLOR, false,
                    poseStack.last().pose(), bufferSource, Font.DisplayMode.NORMAL,
                    0, packedLight);
            y += 10.0f;
        }
        poseStack.popPose();

        // Render back-facing text
        poseStack.pushPose();
        poseStack.translate(0.5f, 0.75f, 0.4325f);
        // The half turn about y makes the back copy read correctly from the opposite side.
        poseStack.mulPose(new Quaternionf().rotateAxis((float) Math.PI, 0, 1, 0));
        poseStack.scale(TEXT_SCALE, -TEXT_SCALE, TEXT_SCALE);

        y = -(lines.size() * 10) / 2.0f + 1.0f;
        for (String line : lines) {
            float width = font.width(line);
            float x = -width / 2.0f;
            font.drawInBatch(line, x, y, TEXT_COLOR, false,
                    poseStack.last().pose(), bufferSource, Font.DisplayMode.NORMAL,
                    0, packedLight);
            y += 10.0f;
        }
        poseStack.popPose();

        poseStack.popPose();
    }
}
