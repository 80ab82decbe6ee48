// Stand-in for Minecraft's ModelManager: the baked models; none are baked here (null).
package net.minecraft.client.resources.model;

public class ModelManager {
    public BakedModel getModel(ModelResourceLocation location) {
        // Always null here; the game returns its missing model for an unknown location.
        return null;
    }
}
