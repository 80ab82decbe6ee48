package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A palm trunk log, lying along its axis. It burns like an oak log; an axe strips it
 *  through the strippables data map, which keeps the axis. */
public class PalmLogBlock extends RotatedPillarBlock {
    /**
     * Returned by codec(), so the block goes through its codec and comes back as a palm log.
     */
    public static final MapCodec<PalmLogBlock> CODEC = simpleCodec(PalmLogBlock::new);

    public PalmLogBlock(BlockBehaviour.Properties properties) {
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
        // Slow to catch, like an oak log.
        return 5;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 5;
    }
}
