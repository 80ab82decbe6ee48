package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The beach table: furniture whose look is all in its model.
 */
public class BeachTableBlock extends Block {

    /**
     * No shape override, so the outline and collision are a full cube whatever the model shows.
     */
    public static final MapCodec<BeachTableBlock> CODEC = simpleCodec(BeachTableBlock::new);

    public BeachTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }
}
