// Stand-in for Minecraft's BedBlock: a two-block bed, head and foot; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BedBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BedBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final MapCodec<BedBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            DyeColor.CODEC.fieldOf("color").forGetter(BedBlock::getColor),
            propertiesCodec()
    ).apply(i, BedBlock::new));
    public static final EnumProperty<BedPart> PART = BlockStateProperties.BED_PART;
    public static final BooleanProperty OCCUPIED = BlockStateProperties.OCCUPIED;

    private final DyeColor color;

    public BedBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(properties);
        this.color = color;
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(PART, BedPart.FOOT).setValue(OCCUPIED, false));
    }

    @Override
    public MapCodec<BedBlock> codec() { return CODEC; }

    public DyeColor getColor() { return color; }

    /** The way from the foot toward the head: the facing for the foot, the opposite for the head. */
    public static Direction getConnectedDirection(BlockState state) {
        Direction d = state.getValue(FACING);
        return state.getValue(PART) == BedPart.HEAD ? d.getOpposite() : d;
    }

    /** The way from this half to the other one. */
    private static Direction getNeighbourDirection(BedPart part, Direction facing) {
        return part == BedPart.FOOT ? facing : facing.getOpposite();
    }

    /** Clicking either half sleeps in the head half, unless it is taken or this dimension has no beds. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) return InteractionResult.CONSUME;
        if (state.getValue(PART) != BedPart.HEAD) {
            pos = pos.relative(state.getValue(FACING));
            state = level.getBlockState(pos);
            if (!state.is(this)) return InteractionResult.CONSUME;
        }
        // A bed used where canSetSpawn is false just returns SUCCESS in this stub, unlike
        // Minecraft, which removes both halves and explodes.
        if (!canSetSpawn(level)) return InteractionResult.SUCCESS;
        // An occupied bed only shows the message here; Minecraft first tries to kick a sleeping
        // villager out.
        if (state.getValue(OCCUPIED)) {
            player.displayClientMessage(Component.translatable("block.minecraft.bed.occupied"), true);
            return InteractionResult.SUCCESS;
        }
        player.startSleepInBed(pos).ifLeft(problem -> {
            if (problem.getMessage() != null) player.displayClientMessage(problem.getMessage(), true);
        });
        return InteractionResult.SUCCESS;
    }

    /** A half whose partner is gone turns to air; otherwise it follows the partner's OCCUPIED. */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (direction != getNeighbourDirection(state.getValue(PART), state.getValue(FACING))) {
            return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
        }
        return neighborState.is(this) && neighborState.getValue(PART) != state.getValue(PART)
                ? state.setValue(OCCUPIED, neighborState.getValue(OCCUPIED))
                : Blocks.AIR.defaultBlockState();
    }

    /** The foot goes where the player places, the head one block further the way the player looks, if there is room. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction facing = context.getHorizontalDirection();
        BlockPos head = context.getClickedPos().relative(facing);
        Level level = context.getLevel();
        // Only build height is checked here; Minecraft checks that the head lies inside the world
        // border.
        return level.getBlockState(head).canBeReplaced(context) && !level.isOutsideBuildHeight(head)
                ? defaultBlockState().setValue(FACING, facing)
                : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only the head is set here; Minecraft also sends a block update and neighbour shape
        // updates from the foot.
        if (!level.isClientSide) {
            level.setBlock(pos.relative(state.getValue(FACING)), state.setValue(PART, BedPart.HEAD), Block.UPDATE_ALL);
        }
    }

    /** Beds let players set their spawn everywhere but the nether and the end. */
    public static boolean canSetSpawn(Level level) {
        // Decided by dimension key in this stub; Minecraft reads the dimension type's bed flag, so
        // custom dimensions can differ.
        return !level.dimension().equals(Level.NETHER) && !level.dimension().equals(Level.END);
    }

    /** The first spot beside the bed (around this half, then around the other half, then on top) with room to stand. */
    public static Optional<Vec3> findStandUpPosition(LevelReader level, BlockPos pos) {
        // Minecraft's search also weighs the bed's facing, the sleeper's yaw and its entity size.
        BlockState state = level.getBlockState(pos);
        List<BlockPos> halves = new ArrayList<>();
        halves.add(pos);
        if (state.getBlock() instanceof BedBlock) halves.add(pos.relative(getConnectedDirection(state)));
        for (BlockPos half : halves) {
            for (Direction d : Direction.Plane.HORIZONTAL) {
                BlockPos p = half.relative(d);
                if (!halves.contains(p) && free(level, p) && free(level, p.above())) return Optional.of(Vec3.atBottomCenterOf(p));
            }
        }
        BlockPos top = pos.above();
        return free(level, top) && free(level, top.above()) ? Optional.of(Vec3.atBottomCenterOf(top)) : Optional.empty();
    }

    private static boolean free(LevelReader level, BlockPos p) { return level.getBlockState(p).getCollisionShape(level, p).isEmpty(); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, PART, OCCUPIED); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BedBlockEntity(pos, state, color); }
}
