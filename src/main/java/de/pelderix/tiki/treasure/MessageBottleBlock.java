package de.pelderix.tiki.treasure;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.decor.FloorDecorBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A message in a bottle, lying on the ground.
 */
public class MessageBottleBlock extends FloorDecorBlock {

    /**
     * The box is 4 wide and 10 long along z, 4 high, matching a bottle lying flat.
     */
    public MessageBottleBlock(BlockBehaviour.Properties properties) {
        // a bottle lying on its side
        super(
                Block.box(6.0, 0.0, 3.0, 10.0, 4.0, 13.0),
                properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // No codec is provided; any call fails at once.
        throw new UnsupportedOperationException("built in code");
    }
}
