// Stand-in for Minecraft's TextureAtlasSprite: a sprite looked up by name; there is no atlas here, so coordinates are 0.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    public TextureAtlasSprite(ResourceLocation name) {
    }

    public float getU(float fraction) {
        return 0.0F;
    }

    public float getV(float fraction) {
        return 0.0F;
    }
}
