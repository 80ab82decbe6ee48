package de.pelderix.tiki.palm;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Palm walls: vanilla walls, so they join other walls and lose their post on a straight
 *  run; they burn like the planks. */
public class PalmWallBlock extends WallBlock {
    public static final MapCodec<PalmWallBlock> CODEC = simpleCodec(PalmWallBlock::new);

    public PalmWallBlock(BlockBehaviour.Properties properties) {
        // Posts, side heights and waterlogging all come from WallBlock; only the codec and the
        // fire values are set here.
        super(properties);
    }

    @Override
    public MapCodec<WallBlock> codec() {
        // Raw cast, since WallBlock's codec type is narrower than this subclass's codec.
        return (MapCodec) CODEC;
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
