package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Palm trapdoors: vanilla wooden trapdoors with the palm block set's sounds; the registry's
 *  properties keep mobs from spawning on them. */
public class PalmTrapdoorBlock extends TrapDoorBlock {
    public static final MapCodec<PalmTrapdoorBlock> CODEC = simpleCodec(PalmTrapdoorBlock::new);

    /**
     * Palm and dark palm trapdoors share the one palm set type, as the doors do.
     */
    public PalmTrapdoorBlock(BlockBehaviour.Properties properties) {
        // The set type, not this class, gives the trapdoor its open and close sounds and says
        // whether a hand opens it.
        super(PalmWoodType.SET, properties);
    }

    @Override
    public MapCodec<? extends TrapDoorBlock> codec() {
        return CODEC;
    }
}
