/*
 * Defines a chair that stores only a horizontal FACING, set at placement to face the placing
 * player. Its outline is turned from a north-facing shape once per direction and looked up by
 * state. Through the Seat methods it gives SeatEntity.sit the seat height and the sitter's yaw,
 * and a click without an item tries to seat the player. It also burns, with fixed fire values.
 */
package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The bamboo chair: a seat on four legs with a back. It faces the player who places it, and the
 * sitter looks the way it faces.
 */
public class BambooChairBlock extends HorizontalDirectionalBlock implements Seat {

    public static final MapCodec<BambooChairBlock> CODEC = simpleCodec(BambooChairBlock::new);

    /** Drawn facing north: the seat, four legs, and the back on the south side. */
    private static final VoxelShape NORTH_SHAPE = Shapes.or(
            Block.box(2, 8, 2, 14, 10, 14),    // seat
            Block.box(2, 0, 2, 4, 8, 4),       // front legs
            Block.box(12, 0, 2, 14, 8, 4),
            Block.box(2, 0, 12, 4, 16, 14),    // back posts
            Block.box(12, 0, 12, 14, 16, 14),
            Block.box(4, 13, 12, 12, 16, 14)); // crossbar
    /**
     * Filled once below with one turned shape per horizontal direction, so getShape is a plain
     * lookup; FACING only holds those four, so no lookup misses.
     */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);

    static {
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            SHAPES.put(facing, TwoLongBlock.turn(NORTH_SHAPE, facing));
        }
    }

    public BambooChairBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is the facing NORTH_SHAPE is drawn in.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces back toward the player: a player looking south places it facing north.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * Matches the seat box in NORTH_SHAPE, 8 to 10 pixels high; change both together.
     */
    @Override
    public int seatPixels(BlockState state) {
        // The top of the seat board.
        return 10;
    }

    @Override
    public float seatYaw(BlockState state) {
        // The sitter looks the chair's way: north turns into a yaw of 180 degrees, south into 0.
        return state.getValue(FACING).toYRot();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // sidedSuccess swings the arm on the client and consumes the click on the server; PASS
        // leaves the click unhandled when the player could not sit.
        return SeatEntity.sit(level, pos, state, player)
                ? InteractionResult.sidedSuccess(level.isClientSide)
                : InteractionResult.PASS;
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Burns like the bar: bamboo wood.
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // This 5 and the flammability of 20 are the pair vanilla gives wooden planks.
        return 5;
    }
}
