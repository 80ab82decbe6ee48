// Stand-in for Minecraft's PistonBaseBlock: the piston body and the can-it-be-pushed rule; not the game (no moving).
package net.minecraft.world.level.block.piston;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class PistonBaseBlock extends DirectionalBlock {
    public static final BooleanProperty EXTENDED = BlockStateProperties.EXTENDED;

    public PistonBaseBlock(boolean sticky, BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(EXTENDED, false));
    }

    /**
     * Whether a piston may move the state: never outside the world, unbreakable blocks, extended
     * pistons or block entities; a BLOCK push reaction never, DESTROY only when destroying is
     * allowed, PUSH_ONLY only along the piston's own facing.
     */
    public static boolean isPushable(BlockState state, Level level, BlockPos pos, Direction moveDir, boolean allowDestroy, Direction pistonFacing) {
        // Height only here; the game also refuses positions past the world border, obsidian, and
        // moves off the top or bottom row.
        if (level.isOutsideBuildHeight(pos)) return false;
        if (state.isAir()) return true;
        if (state.getDestroySpeed(level, pos) == -1.0F) return false;
        if (state.getBlock() instanceof PistonBaseBlock) {
            if (state.getValue(EXTENDED)) return false;
        } else {
            switch (state.getPistonPushReaction()) {
                case BLOCK: return false;
                case DESTROY: return allowDestroy;
                case PUSH_ONLY: return moveDir == pistonFacing;
                default: break;
            }
        }
        return !state.hasBlockEntity();
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, EXTENDED); }
}
