package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Palm fronds' leaves: vanilla leaves, decaying by the same DISTANCE count, which the palm
 *  grower sets so that generated fronds stay below the decay distance. */
public class PalmLeavesBlock extends LeavesBlock {
    /**
     * Building this class, not plain leaves, keeps the block's own type when it is written and
     * read back through its codec.
     */
    public static final MapCodec<PalmLeavesBlock> CODEC = simpleCodec(PalmLeavesBlock::new);

    public PalmLeavesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends LeavesBlock> codec() {
        return CODEC;
    }
}
