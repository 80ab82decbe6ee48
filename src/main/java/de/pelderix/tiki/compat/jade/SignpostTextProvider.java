/*
 * Shows a signpost's stored text as one Jade tooltip line, reading it from the looked-at block
 * entity or, failing that, from the block above.
 */
package de.pelderix.tiki.compat.jade;

import de.pelderix.tiki.blockentity.SignpostBlockEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/** Jade tooltip line for the signpost's text. */
public class SignpostTextProvider implements IBlockComponentProvider {

    /**
     * Key tiki:signpost_text, distinct from block_info, so Jade treats the two as separate
     * components.
     */
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("tiki", "signpost_text");

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // Without a block entity here, the text is looked up on the block above.
        BlockEntity be = accessor.getBlockEntity() != null
                ? accessor.getBlockEntity()
                : accessor.getLevel().getBlockEntity(accessor.getPosition().above());
        // A null or non-signpost entity in either place leaves the tooltip untouched.
        if (be instanceof SignpostBlockEntity sign) {
            String text = sign.getText();
            // Null or empty text adds no line, so no blank row appears; the literal component
            // shows the text as typed, not translated.
            if (text != null && !text.isEmpty()) {
                tooltip.add(Component.literal(text));
            }
        }
    }
}
