package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Palm stairs: vanilla stairs on the planks of their wood, burning like those planks. */
public class PalmStairsBlock extends StairBlock {
    /**
     * The base state is part of the codec, so one class serves the palm and the dark palm stairs.
     */
    public static final MapCodec<PalmStairsBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            BlockState.CODEC.fieldOf("base_state").forGetter(b -> b.baseState),
            propertiesCodec()
    ).apply(i, PalmStairsBlock::new));

    /**
     * base is the planks state the stairs copy; the codec writes it as base_state, so palm and
     * dark palm stairs each decode to their own base.
     */
    public PalmStairsBlock(BlockState base, BlockBehaviour.Properties properties) {
        super(base, properties);
    }

    @Override
    public MapCodec<? extends StairBlock> codec() {
        return CODEC;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Cut from planks, so it burns like them.
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 5;
    }
}
