/*
 * Draws the bowl's liquid as one flat, tinted, translucent quad, and draws nothing for an empty
 * bowl. render puts the poured and floated stacks into one list and has Bartender.blend turn them
 * into a packed RGB colour. It also sets the surface height from how many stacks there are. vertex
 * then emits each corner with that colour, the shared light and an upward normal.
 */
package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.pelderix.tiki.bar.Bartender;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/**
 * Draws the bowl's contents as a translucent water surface, tinted with the blended colour
 * of everything poured and floated in it.
 */
public class BrewersBowlRenderer implements BlockEntityRenderer<BrewersBowlBlockEntity> {

    /**
     * The still-water sprite is looked up on the block atlas every frame, and only the same 4/16
     * to 12/16 span of it that the quad covers is sampled.
     */
    private static final ResourceLocation WATER = ResourceLocation.withDefaultNamespace("block/water_still");

    public BrewersBowlRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(BrewersBowlBlockEntity bowl, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        if (bowl.isEmpty())
            return;
        List<ItemStack> all = new ArrayList<>(bowl.pours());
        all.addAll(bowl.floats());
        int colour = Bartender.blend(all);
        // Unpacks 0xRRGGBB into 0–1 floats; for example 0x336699 gives r 0.2, g 0.4 and b 0.6.
        float r = ((colour >> 16) & 0xFF) / 255f;
        float g = ((colour >> 8) & 0xFF) / 255f;
        float b = (colour & 0xFF) / 255f;
        // The surface rises with each ingredient, up to a fixed cap.
        float y = Math.min(4.6F, 1.3F + 0.4F * all.size()) / 16F;
        // Worked heights: one stack gives 1.7/16 and two give 2.1/16, while nine or more (1.3 +
        // 3.6 = 4.9) are held at the 4.6/16 cap. The quad spans x and z from 4/16 to 12/16, an
        // eight-pixel square in the block's middle.
        float lo = 4 / 16F, hi = 12 / 16F;

        TextureAtlasSprite sprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(WATER);
        VertexConsumer vc = buffers.getBuffer(RenderType.translucent());

        Matrix4f m = pose.last().pose();
        float u0 = sprite.getU(lo), u1 = sprite.getU(hi);
        float v0 = sprite.getV(lo), v1 = sprite.getV(hi);
        // The corners go in order around the square, and each UV matches that corner's x and z
        // edge of the sampled span.
        vertex(vc, m, lo, y, lo, u0, v0, r, g, b, light);
        vertex(vc, m, lo, y, hi, u0, v1, r, g, b, light);
        vertex(vc, m, hi, y, hi, u1, v1, r, g, b, light);
        vertex(vc, m, hi, y, lo, u1, v0, r, g, b, light);
    }

    private static void vertex(VertexConsumer vc, Matrix4f m, float x, float y, float z,
            float u, float v, float r, float g, float b, int light) {
        // Alpha is fixed at 0.92 for every corner, so the colour comes only from the blend, and
        // the surface stays slightly see-through in the translucent layer.
        vc.addVertex(m, x, y, z).setColor(r, g, b, 0.92F).setUv(u, v)
                .setLight(light).setNormal(0, 1, 0);
    }
}
