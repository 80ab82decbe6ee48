// Stand-in for Minecraft's PlayerRenderer; nothing is drawn here.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, PlayerModel<AbstractClientPlayer> model) {
        super(context, model, 0.5F);
    }

    /**
     * Always the block atlas here; the game's PlayerRenderer returns the player's skin texture.
     */
    @Override
    public ResourceLocation getTextureLocation(AbstractClientPlayer entity) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
