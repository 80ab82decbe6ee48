package de.pelderix.tiki.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The outrigger canoe's model layer: a long hull with an outrigger float on two booms, two
 * paddles, and the water patch that hides water inside the hull. Model space as the renderer
 * uses it: x runs along the hull, y points down, and y 24 is the waterline's floor.
 */
public final class OutriggerCanoeLayer {

    /** Texture size of textures/entity/outrigger_canoe.png. */
    private static final int TEXTURE_WIDTH = 128;
    private static final int TEXTURE_HEIGHT = 64;

    private OutriggerCanoeLayer() {
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("hull", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-16, -2, -4, 32, 2, 8)      // bottom
                        .texOffs(0, 10).addBox(-16, -7, -5, 32, 5, 1)     // left side
                        .texOffs(0, 16).addBox(-16, -7, 4, 32, 5, 1)      // right side
                        .texOffs(0, 22).addBox(16, -7, -4, 2, 5, 8)       // bow
                        .texOffs(20, 22).addBox(-18, -7, -4, 2, 5, 8)     // stern
                        .texOffs(0, 35).addBox(-9, -8, -20, 2, 1, 24)     // booms out to the float, on one region
                        .texOffs(0, 35).addBox(7, -8, -20, 2, 1, 24)
                        .texOffs(52, 35).addBox(-12, -4, -22, 24, 3, 3),  // outrigger float
                PartPose.offset(0, 24, 0));
        // Both paddles point out along +z; the model turns the right one round as it rows.
        CubeListBuilder paddle = CubeListBuilder.create()
                .texOffs(80, 0).addBox(-1, 0, -5, 2, 2, 16)               // shaft
                .texOffs(80, 18).addBox(-0.5f, -3, 8, 1, 6, 7);           // blade
        root.addOrReplaceChild("left_paddle", paddle, PartPose.offset(0, 17, 5));
        root.addOrReplaceChild("right_paddle", paddle, PartPose.offset(0, 17, -5));
        // A flat sheet across the inside of the hull at the sides' top, laid flat by the turn.
        root.addOrReplaceChild("water_patch", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-16, -4, -3, 32, 8, 3),
                PartPose.offsetAndRotation(0, 17, 0, (float) Math.PI / 2, 0, 0));
        return LayerDefinition.create(mesh, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }
}
