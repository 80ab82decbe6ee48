// Stand-in for Minecraft's TextureAtlasSprite: a named sprite; there is no atlas here, so coordinates are 0.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation name() {
        return name;
    }

    public float getU(float fraction) {
        return 0.0F;
    }

    public float getV(float fraction) {
        return 0.0F;
    }
}
