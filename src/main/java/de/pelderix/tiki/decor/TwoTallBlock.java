package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * a block two blocks tall, placed from a plain item and broken as one: the lower half goes where
 * the item is used, the upper half above it. Loot tables drop the item from one half only.
 */
public class TwoTallBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    /**
     * Both maps are filled once in the constructor, one shape per horizontal facing, so getShape
     * only looks them up.
     */
    private final Map<Direction, VoxelShape> lowerShapes = new EnumMap<>(Direction.class);
    private final Map<Direction, VoxelShape> upperShapes = new EnumMap<>(Direction.class);

    /**
     * Both shapes are drawn for NORTH, each within its own block, and turned with FACING.
     */
    public TwoTallBlock(VoxelShape lower, VoxelShape upper, BlockBehaviour.Properties properties) {
        super(properties);
        // FACING takes only these four values, so every lookup in getShape finds a shape.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            // The upper shape is drawn from y 0 to 16 inside its own block, not 16 to 32.
            lowerShapes.put(facing, WallHungBlock.turnShape(lower, facing));
            upperShapes.put(facing, WallHungBlock.turnShape(upper, facing));
        }
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // The shapes are given in code and have no codec, so none is provided; any call fails at
        // once.
        throw new UnsupportedOperationException("built in code");
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HALF);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // HALF chooses the set and FACING the shape in it.
        Map<Direction, VoxelShape> shapes = state.getValue(HALF) == DoubleBlockHalf.LOWER ? lowerShapes : upperShapes;
        return shapes.get(state.getValue(FACING));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();
        // The upper half needs a free spot inside the build height, or nothing is placed.
        if (pos.getY() >= level.getMaxBuildHeight() - 1 || !level.getBlockState(pos.above()).canBeReplaced(context)) {
            // Null cancels the placement, and the item is kept.
            return null;
        }
        // Faces back toward the player: a player looking south places it facing north.
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(HALF, DoubleBlockHalf.LOWER);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // The superclass runs first. The upper half is added only once the lower half is in the
        // world.
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only the server writes the upper half; the client gets it through the block update.
        if (level.isClientSide) {
            return;
        }
        // The upper half copies every other property of the lower one.
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.getValue(HALF);
        // Only the partner's side matters: up for the lower half, down for the upper one. Without
        // its partner a half turns to air, and through that breaks with its own drops.
        if (direction.getAxis() == Direction.Axis.Y && (half == DoubleBlockHalf.LOWER) == (direction == Direction.UP)) {
            return isPartner(state, neighborState) ? state : Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // In creative the partner is removed first without drops, so it cannot drop the item the
        // player did not earn; and without shape updates, or this half would break with its drops.
        if (!level.isClientSide && player.isCreative()) {
            BlockPos other = partnerPos(state, pos);
            // Checked first, so a block above or below that is not this block's other half is
            // never cleared.
            if (isPartner(state, level.getBlockState(other))) {
                level.setBlock(other, Blocks.AIR.defaultBlockState(),
                        Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
        // This half then breaks the usual way, which in creative drops nothing.
        return super.playerWillDestroy(level, pos, state, player);
    }

    /** Where this half's partner stands: above the lower half, below the upper one. */
    static BlockPos partnerPos(BlockState state, BlockPos pos) {
        // The lower half's partner is at y+1, the upper half's at y-1.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
    }

    /** Whether {@code other} is the other half of the same block. */
    boolean isPartner(BlockState state, BlockState other) {
        // Only this same block counts, and it must be the other half. Another TwoTallBlock, or a
        // second lower half, is no partner.
        return other.is(this) && other.getValue(HALF) != state.getValue(HALF);
    }
}
