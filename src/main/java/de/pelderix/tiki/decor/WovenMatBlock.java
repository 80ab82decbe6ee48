/*
 * A ThatchBlock subtype that adds no behaviour and passes its properties straight to ThatchBlock.
 */
package de.pelderix.tiki.decor;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class WovenMatBlock extends ThatchBlock {
    public WovenMatBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
