/*
 * Holds the canoe's baked parts and animates its two paddles from the canoe's rowing time. The
 * constructor takes named children from the baked root. parts lists the hull and both paddles for
 * the normal textured draw. The water patch is kept apart and returned by waterPatch so the
 * renderer can draw it into the water mask.
 */
package de.pelderix.tiki.client;

import com.google.common.collect.ImmutableList;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.travel.OutriggerCanoe;

import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.WaterPatchModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public class OutriggerCanoeModel extends ListModel<OutriggerCanoe> implements WaterPatchModel {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(Tiki.id("outrigger_canoe"), "main");

    private final ModelPart leftPaddle;
    private final ModelPart rightPaddle;
    private final ModelPart waterPatch;
    private final ImmutableList<ModelPart> parts;

    public OutriggerCanoeModel(ModelPart root) {
        this.leftPaddle = root.getChild("left_paddle");
        this.rightPaddle = root.getChild("right_paddle");
        this.waterPatch = root.getChild("water_patch");
        // The water patch is left out of this list so it is not drawn with the textured body.
        this.parts = ImmutableList.of(root.getChild("hull"), leftPaddle, rightPaddle);
    }

    @Override
    public void setupAnim(OutriggerCanoe canoe, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        paddle(canoe, 0, leftPaddle, limbSwing);
        paddle(canoe, 1, rightPaddle, limbSwing);
    }

    // swings a paddle from the canoe's rowing time; the right one is mirrored
    private static void paddle(OutriggerCanoe canoe, int side, ModelPart paddle, float limbSwing) {
        // xRot eases between -60 and -15 degrees with sin(-t), and yRot between -45 and 45 degrees
        // with sin(-t + 1), so the two swings are one radian out of step. At t = 0, xRot sits
        // halfway at -37.5 degrees.
        float t = canoe.getRowingTime(side, limbSwing);
        paddle.xRot = Mth.clampedLerp(-(float) Math.PI / 3, -(float) Math.PI / 12,
                (Mth.sin(-t) + 1) / 2);
        paddle.yRot = Mth.clampedLerp(-(float) Math.PI / 4, (float) Math.PI / 4,
                (Mth.sin(-t + 1) + 1) / 2);
        // The right paddle's yaw is reflected as pi minus the angle, so 45 degrees becomes 135.
        if (side == 1)
            paddle.yRot = (float) Math.PI - paddle.yRot;
    }

    @Override
    public Iterable<ModelPart> parts() {
        return parts;
    }

    @Override
    public ModelPart waterPatch() {
        return waterPatch;
    }
}
