/*
 * Adds Jade tooltip lines for a looked-at block by passing its state, level and position to
 * TikiBlockInfo.lines and appending each returned line in order.
 */
package de.pelderix.tiki.compat.jade;

import de.pelderix.tiki.compat.TikiBlockInfo;

import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/** Jade tooltip component for Tiki blocks. Every line comes from the shared
    {@link TikiBlockInfo#lines}. */
public class BlockInfoProvider implements IBlockComponentProvider {

    /**
     * Key tiki:block_info, returned by getUid to identify this component to Jade.
     */
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("tiki", "block_info");

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // An empty result from lines adds nothing to the tooltip.
        TikiBlockInfo.lines(accessor.getBlockState(), accessor.getLevel(), accessor.getPosition())
                .forEach(tooltip::add);
    }
}
