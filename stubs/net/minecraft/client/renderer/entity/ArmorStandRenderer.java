// Stand-in for Minecraft's ArmorStandRenderer; nothing is drawn here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ArmorStandArmorModel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;

public class ArmorStandRenderer extends LivingEntityRenderer<ArmorStand, ArmorStandArmorModel> {
    public ArmorStandRenderer(EntityRendererProvider.Context context, ArmorStandArmorModel model) {
        super(context, model, 0.0F);
    }

    /**
     * Block atlas here; the game returns the armor stand's own entity texture.
     */
    @Override
    public ResourceLocation getTextureLocation(ArmorStand entity) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
