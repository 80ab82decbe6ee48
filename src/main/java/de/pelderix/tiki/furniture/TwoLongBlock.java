package de.pelderix.tiki.furniture;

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
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A block two blocks long, placed from one item and broken as one, like a bed: the foot goes where
 * the item is used, the head one block further in the direction the player looks, and FACING points
 * from foot to head. Loot tables drop the item from the foot only.
 */
public class TwoLongBlock extends HorizontalDirectionalBlock {
    /**
     * This is the vanilla bed part property, reused here for FOOT and HEAD.
     */
    public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART;

    /**
     * There is one shape per horizontal facing for each instance, since each piece passes in its
     * own shapes. getShape expects all four facings to be present.
     */
    private final Map<Direction, VoxelShape> footShapes = new EnumMap<>(Direction.class);
    private final Map<Direction, VoxelShape> headShapes = new EnumMap<>(Direction.class);

    /**
     * Both shapes are drawn for FACING north, each within its own block, and turned with FACING.
     */
    public TwoLongBlock(VoxelShape footNorth, VoxelShape headNorth, BlockBehaviour.Properties properties) {
        super(properties);
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            footShapes.put(facing, turn(footNorth, facing));
            headShapes.put(facing, turn(headNorth, facing));
        }
        // A fresh state is a north-facing foot. Placement sets both values anyway.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(PART, BedPart.FOOT));
    }

    /** Turns a shape drawn facing north to face {@code facing}. */
    static VoxelShape turn(VoxelShape north, Direction facing) {
        // get2DDataValue counts SOUTH, WEST, NORTH, EAST from 0, so adding 2 makes NORTH zero turns.
        int turns = (facing.get2DDataValue() + 2) % 4;
        // For example, EAST has data value 3, so (3 + 2) % 4 = 1 turn; SOUTH (0) gives 2 and WEST
        // (1) gives 3. The one-element array lets the lambda below replace the growing union.
        VoxelShape[] turned = {Shapes.empty()};
        // Boxes come in block units; TikiBarBlock.turned works in sixteenths, as Block.box does.
        north.forAllBoxes((x0, y0, z0, x1, y1, z1) -> turned[0] = Shapes.or(turned[0],
                TikiBarBlock.turned(new double[] {x0 * 16, y0 * 16, z0 * 16, x1 * 16, y1 * 16, z1 * 16}, turns)));
        return turned[0];
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // The shapes are given in code and have no codec, so none is provided; any call fails at
        // once.
        throw new UnsupportedOperationException("built in code");
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, PART);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Map<Direction, VoxelShape> shapes = state.getValue(PART) == BedPart.FOOT ? footShapes : headShapes;
        return shapes.get(state.getValue(FACING));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // FACING is the way the player looks, so the head lands one block further along that line.
        Direction facing = context.getHorizontalDirection();
        BlockPos head = context.getClickedPos().relative(facing);
        // The head needs a free spot, or nothing is placed.
        if (!context.getLevel().getBlockState(head).canBeReplaced(context)) return null;
        // Only the foot is returned here; setPlacedBy writes the head afterwards.
        return defaultBlockState().setValue(FACING, facing).setValue(PART, BedPart.FOOT);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only the server writes the head; the client gets it through the block update.
        if (level.isClientSide) return;
        // The head is written after the foot exists. The foot's shape update from this write
        // therefore finds its partner, and the foot stays.
        level.setBlock(headOf(pos, state), state.setValue(PART, BedPart.HEAD), Block.UPDATE_ALL);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only the partner's side matters. Without its partner a half turns to air, and through
        // that breaks with its own drops.
        if (direction == partnerDirection(state)) {
            // Breaking either half sets the other to air here, which in turn takes the whole
            // piece.
            return isPartner(state, neighborState) ? state : Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // In creative the partner is removed first without drops, so breaking the head cannot
        // drop the item through the foot; and without shape updates, or the broken foot would.
        if (!level.isClientSide && player.isCreative()) {
            BlockPos other = pos.relative(partnerDirection(state));
            // This is checked first, so a different block standing there is never cleared.
            if (isPartner(state, level.getBlockState(other))) {
                level.setBlock(other, Blocks.AIR.defaultBlockState(),
                        Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    /** Where the head of the piece that includes this half stands. */
    public BlockPos headOf(BlockPos pos, BlockState state) {
        return state.getValue(PART) == BedPart.HEAD ? pos : pos.relative(state.getValue(FACING));
    }

    /** Where the foot of the piece that includes this half stands. */
    public BlockPos footOf(BlockPos pos, BlockState state) {
        return state.getValue(PART) == BedPart.FOOT ? pos : pos.relative(state.getValue(FACING).getOpposite());
    }

    /** The side this half's partner is on: toward FACING from the foot, against it from the head. */
    static Direction partnerDirection(BlockState state) {
        Direction facing = state.getValue(FACING);
        return state.getValue(PART) == BedPart.FOOT ? facing : facing.getOpposite();
    }

    /** Whether {@code other} is the other half of the same piece. */
    boolean isPartner(BlockState state, BlockState other) {
        // other.is(this) compares against this block, so a different two-long piece beside it
        // never counts. FACING is not compared.
        return other.is(this) && other.getValue(PART) != state.getValue(PART);
    }
}
