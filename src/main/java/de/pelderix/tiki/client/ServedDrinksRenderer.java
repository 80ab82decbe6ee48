/*
 * Draws each non-empty slot of a served-drinks block as a static item. Each one is placed at that
 * slot's spot from ServedDrinksBlock.PLACES, half a block up, and turned in quarter steps by that
 * slot's stored turns. Each slot gets its own pushed pose, so the moves do not build up from one
 * slot to the next.
 */
package de.pelderix.tiki.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.pelderix.tiki.bar.ServedDrinksBlock;
import de.pelderix.tiki.bar.ServedDrinksBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ServedDrinksRenderer implements BlockEntityRenderer<ServedDrinksBlockEntity> {

    private final ItemRenderer items;

    public ServedDrinksRenderer(BlockEntityRendererProvider.Context context) {
        this.items = context.getItemRenderer();
    }

    @Override
    public void render(ServedDrinksBlockEntity served, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        for (int i = 0; i < ServedDrinksBlockEntity.SLOTS; i++) {
            ItemStack stack = served.item(i);
            if (stack.isEmpty())
                continue;
            pose.pushPose();
            // PLACES is given in pixels per slot, so dividing by 16 gives block units; a value of
            // 4 becomes 0.25.
            pose.translate(ServedDrinksBlock.PLACES[i][0] / 16D, 0.5D,
                    ServedDrinksBlock.PLACES[i][1] / 16D);
            // Each turn adds -90 degrees about the vertical axis, so two turns face the item the
            // other way.
            pose.mulPose(Axis.YP.rotationDegrees(-90 * served.turns(i)));
            // seed taken from the block position and the slot
            items.renderStatic(stack, ItemDisplayContext.NONE, light, overlay, pose, buffers,
                    served.getLevel(), (int) served.getBlockPos().asLong() + i);
            pose.popPose();
        }
    }
}
