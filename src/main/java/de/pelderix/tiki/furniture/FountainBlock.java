package de.pelderix.tiki.furniture;

import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.logic.FountainLayout;
import de.pelderix.tiki.logic.FountainSpout;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The tiki fountain: a ten-block cascade, placed and removed as a unit. Each part stores its own
 * index (0..9, layout in {@link FountainLayout}). Part 9 is the column: it stores the redstone power
 * fed to the cascade and runs the particle and sound animation.
 */
public class FountainBlock extends Block {
    /** Which block of the cascade this is: 0..9, see {@link FountainLayout}. */
    public static final IntegerProperty PART = IntegerProperty.create("part", 0, 9);
    /** 0..15 redstone power of the cascade, stored in the column block. */
    public static final IntegerProperty POWER = BlockStateProperties.POWER;

    /**
     * Parts 0..8 are a half-block slab; part 9, the column, is a centred 8x16x8 pillar.
     */
    private static final VoxelShape BASE_SHAPE = Block.box(0, 0, 0, 16, 8, 16);
    private static final VoxelShape COLUMN_SHAPE = Block.box(4, 0, 4, 12, 16, 12);

    public FountainBlock(BlockBehaviour.Properties props) {
        super(props);
        // The item places part 4, the base every other offset is measured from.
        registerDefaultState(this.stateDefinition.any().setValue(PART, FountainLayout.CENTRE).setValue(POWER, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PART, POWER);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return state.getValue(PART) == FountainLayout.COLUMN ? COLUMN_SHAPE : BASE_SHAPE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        // Must the whole ten-block cascade fit: inside the build height and only
        // replaceable spots.
        if (pos.getY() >= level.getMaxBuildHeight() - 1) return null;
        // Every part, part 4 included, must be replaceable or placement is refused with null.
        for (int part = 0; part < FountainLayout.PARTS; part++) {
            int[] offset = FountainLayout.offset(part);
            BlockPos partPos = pos.offset(offset[0], offset[1], offset[2]);
            BlockState partState = level.getBlockState(partPos);
            if (!partState.canBeReplaced(ctx)) return null;
        }
        return defaultBlockState().setValue(PART, FountainLayout.CENTRE);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only the server writes the other parts; the client gets them through the block updates.
        if (level.isClientSide) return;
        // The placed block is part 4; the other nine blocks are set around it.
        int placedPart = state.getValue(PART);
        for (int part = 0; part < FountainLayout.PARTS; part++) {
            // The placed part already exists at pos, so its own offset is skipped.
            if (part == placedPart) continue;
            int[] offset = FountainLayout.offset(part);
            BlockPos partPos = pos.offset(offset[0], offset[1], offset[2]);
            BlockState partState = defaultBlockState().setValue(PART, part);
            level.setBlock(partPos, partState, Block.UPDATE_ALL);
        }
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Any part going away takes the whole fountain with it: the other nine blocks
        // vanish too, without drops.
        if (!moved && !state.is(newState.getBlock())) {
            int part = state.getValue(PART);
            int[] offset = FountainLayout.offset(part);
            // Walks back from this part's offset to part 4, then out to each sibling.
            BlockPos center = pos.offset(-offset[0], -offset[1], -offset[2]);
            for (int i = 0; i < FountainLayout.PARTS; i++) {
                if (i == part) continue;
                int[] o = FountainLayout.offset(i);
                BlockPos partPos = center.offset(o[0], o[1], o[2]);
                BlockState ps = level.getBlockState(partPos);
                // Only blocks that are this fountain with the expected index are cleared, so a
                // foreign block that took a spot survives.
                if (ps.getBlock() == this && ps.getValue(PART) == i) {
                    level.setBlock(partPos, Blocks.AIR.defaultBlockState(),
                            Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                }
            }
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Clockwise quarter turns, fed to FountainLayout so each part's index follows the turned
        // cascade.
        int turns =
                switch (rotation) {
                    case NONE -> 0;
                    case CLOCKWISE_90 -> 1;
                    case CLOCKWISE_180 -> 2;
                    case COUNTERCLOCKWISE_90 -> 3;
                };
        return state.setValue(PART, FountainLayout.rotated(state.getValue(PART), turns));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Each part is relabelled so its index still matches the layout after mirroring.
        return state.setValue(
                PART,
                FountainLayout.mirrored(
                        state.getValue(PART),
                        mirror == Mirror.FRONT_BACK,
                        mirror == Mirror.LEFT_RIGHT));
    }

    /**
     * The fountain's output strength, computed on demand: the larger of the column block's stored
     * redstone power and the rotation power fed to any other part via {@link Compat#createRotationPower}.
     */
    public static int power(Level level, BlockPos columnPos) {
        BlockState column = level.getBlockState(columnPos);
        int max = column.hasProperty(POWER) ? column.getValue(POWER) : 0;
        // Assumes part 9 lies straight above part 4.
        BlockPos centre = columnPos.below(); // part 4, the base
        for (int part = 0; part < FountainLayout.PARTS; part++) {
            if (part == FountainLayout.COLUMN) continue; // the column itself is skipped
            int[] offset = FountainLayout.offset(part);
            BlockPos partPos = centre.offset(offset[0], offset[1], offset[2]);
            max = Math.max(max, Compat.createRotationPower(level, partPos));
        }
        // Rotation power from Compat may exceed redstone range; the result is capped at 15.
        return Math.min(max, FountainSpout.MAX_POWER);
    }

    /** Strongest signal any part of the cascade is fed 0..15 (column excluded: it is our output). */
    static int redstonePower(Level level, BlockPos centre) {
        int max = 0;
        for (int part = 0; part < FountainLayout.PARTS; part++) {
            // Part 9 is left out so the column does not pick up its own output.
            if (part == FountainLayout.COLUMN) continue;
            int[] offset = FountainLayout.offset(part);
            max = Math.max(max, level.getBestNeighborSignal(centre.offset(offset[0], offset[1], offset[2])));
        }
        return Math.min(max, 15);
    }

    /** Writes the cascade's redstone power into the column block's POWER property; server only. */
    private void storePower(Level level, BlockPos pos, BlockState state) {
        // The stored POWER is synced to clients by the block update, which is what animateTick
        // reads there.
        if (level.isClientSide) return;
        int[] o = FountainLayout.offset(state.getValue(PART));
        BlockPos centre = pos.offset(-o[0], -o[1], -o[2]);
        int[] c = FountainLayout.offset(FountainLayout.COLUMN);
        BlockPos columnPos = centre.offset(c[0], c[1], c[2]);
        BlockState column = level.getBlockState(columnPos);
        // If the column is gone or is another block, nothing is written.
        if (!column.is(this) || column.getValue(PART) != FountainLayout.COLUMN) return;
        int power = redstonePower(level, centre);
        // Writing only on change avoids a block update on every neighbor change.
        if (column.getValue(POWER) != power) {
            level.setBlock(columnPos, column.setValue(POWER, power), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void neighborChanged(
            BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
        super.neighborChanged(state, level, pos, neighbor, neighborPos, moved);
        // Any part hearing a neighbor change refreshes the column's stored power.
        storePower(level, pos, state);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        super.onPlace(state, level, pos, oldState, moved);
        // A freshly placed column reads its power right away instead of waiting for a
        // neighbor update.
        if (state.getValue(PART) == FountainLayout.COLUMN && !oldState.is(this)) storePower(level, pos, state);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Only the column emits; spout height and particle count scale with power.
        if (state.getValue(PART) != FountainLayout.COLUMN) return;
        int power = power(level, pos);
        // Spout height and particle count come from FountainSpout for power 0..15.
        double height = pos.getY() + FountainSpout.spoutHeight(power);
        int particles = FountainSpout.particlesPerTick(power);
        for (int i = 0; i < particles; i++) {
            // Particles scatter up to 0.3 blocks around the column centre on x and z.
            double x = pos.getX() + 0.5 + (random.nextDouble() * 0.6 - 0.3);
            double z = pos.getZ() + 0.5 + (random.nextDouble() * 0.6 - 0.3);
            level.addParticle(ParticleTypes.FALLING_WATER, x, height, z, 0, 0, 0);
        }
        // About one tick in three adds a splash.
        if (random.nextInt(3) == 0) { // splash just above the column
            double x = pos.getX() + 0.5 + (random.nextDouble() * 0.4 - 0.2);
            double z = pos.getZ() + 0.5 + (random.nextDouble() * 0.4 - 0.2);
            level.addParticle(ParticleTypes.SPLASH, x, pos.getY() + 1.05, z, 0, 0, 0);
        }
        // About one tick in twenty plays the ambient water sound, locally only.
        if (random.nextInt(20) == 0) {
            level.playLocalSound(
                    pos.getX() + 0.5,
                    pos.getY() + 0.5,
                    pos.getZ() + 0.5,
                    SoundEvents.WATER_AMBIENT,
                    SoundSource.BLOCKS,
                    0.3f,
                    1.0f,
                    false);
        }
    }
}
