/*
 * Registers the Jade tooltip providers on the client: the signpost text provider for signpost
 * blocks, and one shared info provider for eleven tiki block classes. Jade finds this class
 * through the WailaPlugin annotation and then calls registerClient.
 */
package de.pelderix.tiki.compat.jade;

import de.pelderix.tiki.bar.BrewersBowlBlock;
import de.pelderix.tiki.bar.OrderRailBlock;
import de.pelderix.tiki.bar.RumCaskBlock;
import de.pelderix.tiki.bar.VolcanoBowlBlock;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.decor.TikiDrumBlock;
import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.furniture.WaterBasinBlock;
import de.pelderix.tiki.furniture.WaterSpoutBlock;
import de.pelderix.tiki.palm.TikiStatueBlock;

import java.util.List;

import net.minecraft.world.level.block.Block;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/** Jade integration: the tiki blocks get the shared info lines, and the signpost
    also shows its text. */
@WailaPlugin
public class TikiJadePlugin implements IWailaPlugin {

    @Override
    public void registerClient(IWailaClientRegistration r) {
        // Signposts get only the text line here; SignpostBlock is not in the info list below.
        r.registerBlockComponent(new SignpostTextProvider(), SignpostBlock.class);
        // One instance serves every class in the list, which works because the provider holds no
        // per-block state.
        BlockInfoProvider info = new BlockInfoProvider();
        for (Class<? extends Block> block : List.of(
                TikiStatueBlock.class, TikiTotemBlock.class, WaterSpoutBlock.class,
                WaterBasinBlock.class, FountainBlock.class, CoconutBlock.class,
                TikiDrumBlock.class, BrewersBowlBlock.class, RumCaskBlock.class,
                OrderRailBlock.class, VolcanoBowlBlock.class)) {
            r.registerBlockComponent(info, block);
        }
    }
}
