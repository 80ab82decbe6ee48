/*
 * Draws the drink in a non-empty volcano bowl as one slightly transparent horizontal quad. The
 * quad uses the still-water sprite tinted with the drink's RGB colour. `level` turns the remaining
 * servings into a surface height. `render` splits the colour into float channels, maps the sprite
 * onto the bowl's inner 12×12 area, and emits four upward-facing vertices to the translucent
 * buffer.
 */
package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.pelderix.tiki.bar.VolcanoBowlBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

import org.joml.Matrix4f;

/**
 * A pool of the served drink in the volcano bowl, drawn with the still-water
 * texture tinted in the drink's colour. Its height follows the remaining
 * servings.
 */
public class VolcanoBowlRenderer implements BlockEntityRenderer<VolcanoBowlBlockEntity> {

    private static final ResourceLocation WATER = ResourceLocation.withDefaultNamespace("block/water_still");

    public VolcanoBowlRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Number of model units above the bowl's base that the surface sits at
     * for a given number of servings remaining (clamped to 1-4).
     */
    public static float level(int servings) {
        // Servings are clamped to the range 1 to 4 before scaling. So 1 serving gives 1.8, 4 gives
        // 4.2, and 0 or 7 give 1.8 and 4.2 respectively.
        return 1.0f + 0.8f * Math.max(1, Math.min(4, servings));
    }

    @Override
    public void render(VolcanoBowlBlockEntity bowl, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        // An empty bowl draws nothing, so the drink is only read when there is one.
        if (bowl.isEmpty()) return;

        int colour = bowl.drink().colour();
        // Splits the 0xRRGGBB colour into channels from 0 to 1. For example, 0xFF8000 gives r = 1,
        // g ≈ 0.502 and b = 0.
        float r = ((colour >> 16) & 0xFF) / 255f;
        float g = ((colour >> 8) & 0xFF) / 255f;
        float b = (colour & 0xFF) / 255f;
        // Converts model units to block units. For example, 2 servings give 2.6 / 16 ≈ 0.1625
        // blocks above the block's base.
        float y = level(bowl.servings()) / 16.0f;
        // Insets the pool by two model units on each side, so it covers the middle 12×12 of the
        // block.
        float lo = 2.0f / 16.0f, hi = 14.0f / 16.0f;
        TextureAtlasSprite sprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(WATER);
        VertexConsumer vc = buffers.getBuffer(RenderType.translucent());
        Matrix4f m = pose.last().pose();
        // Samples the same 2/16 to 14/16 part of the sprite that the quad covers, so the water
        // texture keeps its scale instead of being stretched.
        float u0 = sprite.getU(lo), u1 = sprite.getU(hi);
        float v0 = sprite.getV(lo), v1 = sprite.getV(hi);

        // The four corners go around the square in order, each paired with the matching UV corner,
        // which a single quad needs.
        vertex(vc, m, lo, y, lo, u0, v0, r, g, b, light);
        vertex(vc, m, lo, y, hi, u0, v1, r, g, b, light);
        vertex(vc, m, hi, y, hi, u1, v1, r, g, b, light);
        vertex(vc, m, hi, y, lo, u1, v0, r, g, b, light);
    }

    private static void vertex(VertexConsumer vc, Matrix4f m, float x, float y, float z,
                               float u, float v, float r, float g, float b, int light) {
        // Alpha 0.92 lets the bowl show faintly through the liquid. The upward normal matches the
        // flat, upward-facing surface for lighting.
        vc.addVertex(m, x, y, z).setColor(r, g, b, 0.92f).setUv(u, v).setLight(light).setNormal(0, 1, 0);
    }
}
