// Stand-in for Minecraft's Font: text measuring and drawing; nothing is drawn here.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

public class Font {
    /**
     * Always 0, unlike Minecraft.
     */
    public int width(String text) {
        return 0;
    }

    public int drawInBatch(String text, float x, float y, int colour, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int background, int packedLight) {
        return 0;
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}
