package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Palm fence gates: vanilla gates with the palm wood type, burning like the planks. */
public class PalmFenceGateBlock extends FenceGateBlock {
    /**
     * simpleCodec rebuilds the gate from its properties; the wood type is fixed in the
     * constructor, not carried by the codec.
     */
    public static final MapCodec<PalmFenceGateBlock> CODEC = simpleCodec(PalmFenceGateBlock::new);

    /**
     * One class serves palm and dark palm, so both take the palm wood type; it only sets the
     * gate's open and close sounds, which the two woods share.
     */
    public PalmFenceGateBlock(BlockBehaviour.Properties properties) {
        super(PalmWoodType.PALM, properties);
    }

    @Override
    public MapCodec<FenceGateBlock> codec() {
        // Raw cast, since FenceGateBlock's codec type is narrower than this subclass's codec.
        return (MapCodec) CODEC;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The gate burns from every side and in every state.
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Cut from planks, so it burns like them.
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // This pairs with getFlammability's 20. Change both together to keep the gate burning like
        // the planks.
        return 5;
    }
}
