package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Palm wood with its bark taken off by an axe; it keeps the wood's axis and burns like it. */
public class StrippedPalmWoodBlock extends RotatedPillarBlock {
    /**
     * Returned by codec(), so stripped wood keeps its own type through the codec.
     */
    public static final MapCodec<StrippedPalmWoodBlock> CODEC = simpleCodec(StrippedPalmWoodBlock::new);

    public StrippedPalmWoodBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends RotatedPillarBlock> codec() {
        return CODEC;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Stripping takes the bark, not the wood: it burns like the wood.
        return 5;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 5;
    }
}
