// Stand-in for Minecraft's WaterPatchModel: a boat model's water mask part; nothing is drawn here.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public interface WaterPatchModel {
    ModelPart waterPatch();
}
