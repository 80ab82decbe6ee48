package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A spout on a wall, pointing away from it. It sprays water until a redstone signal stops it, and
 * falls off when its wall goes.
 */
public class WaterSpoutBlock extends HorizontalDirectionalBlock {

    public static final MapCodec<WaterSpoutBlock> CODEC = simpleCodec(WaterSpoutBlock::new);
    /** A redstone signal reaches the spout, which stops the spray. */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    /** Drawn facing north: the body reaches back to the wall on the south side. */
    private static final VoxelShape NORTH_SHAPE = Block.box(5, 4, 8, 11, 10, 16);
    /**
     * This map is shared by all spouts and filled once in the static block below, with one shape
     * per horizontal facing.
     */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);

    static {
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            // turn takes the north shape to each facing, so the body always reaches back to the
            // wall behind the spout.
            SHAPES.put(facing, TwoLongBlock.turn(NORTH_SHAPE, facing));
        }
    }

    public WaterSpoutBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(POWERED, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The wall is behind the spout, and its face toward the spout must be sturdy.
        Direction facing = state.getValue(FACING);
        BlockPos wall = pos.relative(facing.getOpposite());
        // The wall is opposite FACING, and its face toward the spout is its FACING side. A spout
        // facing north needs the north face of the block to its south.
        return level.getBlockState(wall).isFaceSturdy(level, wall, facing);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Hung on the clicked wall face, pointing out of it; tops and bottoms take no spout.
        Direction face = context.getClickedFace();
        if (!face.getAxis().isHorizontal()) return null;
        BlockState state = defaultBlockState()
                .setValue(FACING, face)
                .setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
        // A null result means nothing is placed, so a spout is never put against a face that
        // cannot hold it.
        return state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Without its wall the spout turns to air and drops.
        if (direction == state.getValue(FACING).getOpposite() && !state.canSurvive(level, pos)) {
            // Only an update from the wall's side can remove the spout; changes on other sides
            // never do.
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
        boolean powered = level.hasNeighborSignal(pos);
        // Writing only on change avoids a block update on every neighbour change.
        if (powered != state.getValue(POWERED)) {
            // UPDATE_CLIENTS sends the new state to clients, where animateTick reads POWERED,
            // without notifying neighbours.
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The spray falls from the spout's mouth while no signal stops it.
        if (state.getValue(POWERED)) return;
        Direction facing = state.getValue(FACING);
        // The mouth is 0.05 out from the centre toward FACING, with up to 0.05 of jitter. Facing
        // north, z falls between z + 0.40 and z + 0.50, and x between x + 0.45 and x + 0.55.
        double x = pos.getX() + 0.5 + facing.getStepX() * 0.05 + (random.nextDouble() * 0.1 - 0.05);
        double z = pos.getZ() + 0.5 + facing.getStepZ() * 0.05 + (random.nextDouble() * 0.1 - 0.05);
        // At 0.25, the bottom of the body (4 of 16 pixels), the drops start at its underside with
        // no velocity.
        level.addParticle(ParticleTypes.FALLING_WATER, x, pos.getY() + 0.25, z, 0, 0, 0);
    }
}
