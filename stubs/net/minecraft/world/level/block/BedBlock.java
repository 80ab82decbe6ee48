// Stand-in for Minecraft's BedBlock: a two-block bed, head and foot; not the game.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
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

    /** The first spot beside the bed (around this half, then around the other half, then on top) with room to stand. */
    public static Optional<Vec3> findStandUpPosition(LevelReader level, BlockPos pos) {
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
