package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Palm fences: vanilla fences that burn like the planks. */
public class PalmFenceBlock extends FenceBlock {
    /**
     * simpleCodec rebuilds the fence from its properties alone, through the one-argument
     * constructor.
     */
    public static final MapCodec<PalmFenceBlock> CODEC = simpleCodec(PalmFenceBlock::new);

    public PalmFenceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<FenceBlock> codec() {
        // Raw cast, since FenceBlock's codec type is narrower than this subclass's codec.
        return (MapCodec) CODEC;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The fence burns from every side and in every state.
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Cut from planks, so it burns like them.
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // This pairs with getFlammability's 20. Change both together to keep the fence burning
        // like the planks.
        return 5;
    }
}
