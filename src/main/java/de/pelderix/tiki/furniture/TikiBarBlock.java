/*
 * A horizontally facing bar block whose outline is a top slab plus a body that bends into inner
 * and outer corners depending on neighbouring bars. The static block precomputes one shape per
 * facing and stair shape; getShape only looks them up. Placement and horizontal neighbour updates
 * ask CounterRules for a shape from the neighbours' facings and store it in SHAPE. Rotating turns
 * only FACING, while mirroring can also swap left and right corners.
 */
package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.logic.CounterRules;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The bar. It connects to other bar blocks like stairs and mirrors like them.
 * The shape rules are the counter's own, so a bar has the same elbows as a
 * counter.
 */
public class TikiBarBlock extends HorizontalDirectionalBlock {

    /**
     * Builds the block from its properties alone; codec() returns it.
     */
    public static final MapCodec<TikiBarBlock> CODEC = simpleCodec(TikiBarBlock::new);

    /** Reuses the stairs' shape property. */
    public static final EnumProperty<StairsShape> SHAPE = BlockStateProperties.STAIRS_SHAPE;

    /** Top slab: a full-width horizontal box. */
    private static final double[] TOP = {0, 14, 0, 16, 16, 16};
    /** Body: the fitting boxes (overlapping spans merge into one shape, so a corner can be two boxes). */
    private static final Map<CounterRules.Shape, double[][]> BODY = Map.of(
            CounterRules.Shape.STRAIGHT, new double[][] {{3, 0, 0, 16, 14, 16}},
            CounterRules.Shape.OUTER_RIGHT, new double[][] {{3, 0, 3, 16, 14, 16}},
            CounterRules.Shape.INNER_RIGHT, new double[][] {{0, 0, 3, 16, 14, 16}, {3, 0, 0, 16, 14, 3}});

    /**
     * Filled once in the static block for all four horizontal facings and every StairsShape, so
     * the lookup in getShape finds an entry for any state.
     */
    private static final Map<Direction, Map<StairsShape, VoxelShape>> SHAPES = new EnumMap<>(Direction.class);

    static {
        // A left corner uses the right corner's boxes, turned around.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            Map<StairsShape, VoxelShape> byShape = new EnumMap<>(StairsShape.class);
            for (StairsShape stairs : StairsShape.values()) {
                // CounterRules.Shape must have a constant named like each StairsShape, or valueOf
                // throws and the class fails to load.
                CounterRules.Shape ruleShape = CounterRules.Shape.valueOf(stairs.name());
                // Left corners are drawn with the right-corner boxes; the rotation CounterRules
                // returns for the left shape turns them into place.
                CounterRules.Shape bodyShape = switch (ruleShape) {
                    case INNER_LEFT -> CounterRules.Shape.INNER_RIGHT;
                    case OUTER_LEFT -> CounterRules.Shape.OUTER_RIGHT;
                    default -> ruleShape;
                };
                // The authored box rotates clockwise by rotation/90 to reach
                // this facing.
                int turns = CounterRules.yRotation(facing.get2DDataValue(), ruleShape) / 90;
                VoxelShape voxel = turned(TOP, turns);
                for (double[] b : BODY.get(bodyShape)) {
                    voxel = Shapes.or(voxel, turned(b, turns));
                }
                // optimize merges the top and body boxes into a simpler shape, done once here
                // rather than on every lookup.
                byShape.put(stairs, voxel.optimize());
            }
            SHAPES.put(facing, byShape);
        }
    }

    /** Turns a box clockwise around the block's centre, a quarter turn per step: north becomes east. */
    public static VoxelShape turned(double[] b, int turns) {
        double x0 = b[0], z0 = b[2], x1 = b[3], z1 = b[5];
        for (int i = 0; i < turns; i++) {
            double nx0 = 16 - z1, nx1 = 16 - z0, nz0 = x0, nz1 = x1;
            x0 = nx0;
            x1 = nx1;
            z0 = nz0;
            z1 = nz1;
        }
        return Block.box(x0, b[1], z0, x1, b[4], z1);
    }

    public TikiBarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Both values are overwritten at placement.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(SHAPE, StairsShape.STRAIGHT));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // SHAPE must be registered here, or setValue on it fails.
        builder.add(new Property[] {FACING, SHAPE});
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.getValue(FACING)).get(state.getValue(SHAPE));
    }

    /**
     * Light is blocked by the slab and body boxes, not by a full cube.
     */
    @Override
    protected boolean useShapeForLightOcclusion(BlockState state) {
        return true;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The shape is computed here and on neighbour updates only.
        BlockState state = defaultBlockState().setValue(FACING, context.getHorizontalDirection());
        // The shape is worked out against the new facing, so a bar placed next to others forms its
        // corner at once.
        return state.setValue(SHAPE, shape(state, context.getLevel(), context.getClickedPos()));
    }

    /**
     * Vertical neighbours are ignored because only the four horizontal sides feed the shape rules.
     */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // A horizontal neighbour appearing or disappearing reshapes the ends, like a stair's.
        return direction.getAxis().isHorizontal() ? state.setValue(SHAPE, shape(state, level, pos)) : state;
    }

    /**
     * Each side is given as a 2D data value. The callback returns the neighbour's facing when it
     * is a bar and -1 otherwise, so other blocks never form corners. The rule's result maps back
     * to StairsShape by name.
     */
    static StairsShape shape(BlockState state, BlockGetter level, BlockPos pos) {
        CounterRules.Shape shape = CounterRules.shape(state.getValue(FACING).get2DDataValue(), side -> {
            BlockState n = level.getBlockState(pos.relative(Direction.from2DDataValue(side)));
            return n.getBlock() instanceof TikiBarBlock ? n.getValue(FACING).get2DDataValue() : -1;
        });
        return StairsShape.valueOf(shape.name());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // The shape is relative to the facing, so only FACING turns.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror across the facing turns the bar around and swaps its corners.
        Direction facing = state.getValue(FACING);
        StairsShape shape = state.getValue(SHAPE);
        // Across means the mirror flips the axis the bar faces along, so the front and back trade
        // places.
        boolean across = (mirror == Mirror.LEFT_RIGHT && facing.getAxis() == Direction.Axis.Z)
                || (mirror == Mirror.FRONT_BACK && facing.getAxis() == Direction.Axis.X);
        if (!across) {
            // Otherwise the parent mirrors FACING and SHAPE is left as it is.
            return super.mirror(state, mirror);
        }
        // This goes through rotate above, so only FACING flips here.
        BlockState turned = state.rotate(Rotation.CLOCKWISE_180);
        // Outer corners always swap sides. Inner corners swap only under LEFT_RIGHT and keep their
        // side under FRONT_BACK.
        return switch (shape) {
            case OUTER_LEFT -> turned.setValue(SHAPE, StairsShape.OUTER_RIGHT);
            case OUTER_RIGHT -> turned.setValue(SHAPE, StairsShape.OUTER_LEFT);
            case INNER_LEFT -> turned.setValue(SHAPE,
                    mirror == Mirror.LEFT_RIGHT ? StairsShape.INNER_RIGHT : StairsShape.INNER_LEFT);
            case INNER_RIGHT -> turned.setValue(SHAPE,
                    mirror == Mirror.LEFT_RIGHT ? StairsShape.INNER_LEFT : StairsShape.INNER_RIGHT);
            case STRAIGHT -> turned;
        };
    }

    /**
     * Flammable from every side, with the same values whatever the state or direction.
     */
    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 5;
    }
}
