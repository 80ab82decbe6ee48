// Stand-in for Minecraft's IronBarsBlock: bars and panes joining their neighbours; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class IronBarsBlock extends CrossCollisionBlock {
    public static final MapCodec<IronBarsBlock> CODEC = simpleCodec(IronBarsBlock::new);

    public IronBarsBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public MapCodec<? extends IronBarsBlock> codec() { return CODEC; }

    // A side joins other bars or panes, a wall, or a sturdy face turned towards it.
    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState other, LevelAccessor level, BlockPos pos, BlockPos otherPos) {
        if (!dir.getAxis().isHorizontal()) return state;
        // Unlike Minecraft, no sturdy block is excepted from joining here; leaves, for one, would
        // join.
        boolean joins = other.getBlock() instanceof IronBarsBlock || other.is(BlockTags.WALLS)
                || other.isFaceSturdy(level, otherPos, dir.getOpposite());
        return state.setValue(PROPERTY_BY_DIRECTION.get(dir), joins);
    }
}
