// Stand-in for Minecraft's HumanoidModel: the model of players and armor stands; nothing is drawn here.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart body;

    public HumanoidModel(ModelPart root) {
        this.body = root.getChild("body");
    }

    /**
     * Empty here, unlike the game's HumanoidModel, which poses the head, arms and legs from these
     * values.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay, int colour) {
    }
}
