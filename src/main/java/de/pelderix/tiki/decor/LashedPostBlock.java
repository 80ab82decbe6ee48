package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** a palm post lashed with cord, set upright or on its side like a log. */
public class LashedPostBlock extends RotatedPillarBlock {
    /**
     * Built from properties alone. The axis is a state property that RotatedPillarBlock adds and
     * sets from the clicked face.
     */
    public static final MapCodec<LashedPostBlock> CODEC = simpleCodec(LashedPostBlock::new);

    public LashedPostBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends RotatedPillarBlock> codec() {
        return CODEC;
    }
}
