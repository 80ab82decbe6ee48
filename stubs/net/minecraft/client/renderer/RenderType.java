// Stand-in for Minecraft's RenderType: a named way to draw; nothing is drawn here.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final RenderType WATER_MASK = new RenderType("water_mask");

    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    public static RenderType waterMask() {
        return WATER_MASK;
    }

    /**
     * Builds a new object on every call, so two calls never give the same instance; the game
     * caches one per texture.
     */
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull " + texture);
    }

    @Override
    public String toString() {
        return name;
    }
}
