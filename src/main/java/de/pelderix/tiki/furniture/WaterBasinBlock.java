package de.pelderix.tiki.furniture;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.compat.Compat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A basin of water. It splashes while it is powered by redstone or turned by Create; POWERED
 * follows the redstone signal from the moment it is placed.
 */
public class WaterBasinBlock extends Block {

    /**
     * simpleCodec rebuilds the block from its properties alone, through the one-argument
     * constructor.
     */
    public static final MapCodec<WaterBasinBlock> CODEC = simpleCodec(WaterBasinBlock::new);
    /** A redstone signal reaches the basin. */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public WaterBasinBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The basin stays unpowered until placement or a neighbour change reads the signal.
        registerDefaultState(stateDefinition.any().setValue(POWERED, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Read at once, so a basin placed beside a powered block is powered without waiting for an
        // update.
        return defaultBlockState().setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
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
        // Redstone or any Create rotation makes it splash.
        if (!state.getValue(POWERED) && Compat.createRotationPower(level, pos) <= 0) return;
        // Drops land within 0.3 of the centre on each axis: a draw of 0.0 gives x + 0.2, and a
        // draw near 1.0 gives nearly x + 0.8.
        double x = pos.getX() + 0.5 + (random.nextDouble() * 0.6 - 0.3);
        double z = pos.getZ() + 0.5 + (random.nextDouble() * 0.6 - 0.3);
        // At 1.05 the splash appears just above the top face of the block.
        level.addParticle(ParticleTypes.SPLASH, x, pos.getY() + 1.05, z, 0, 0, 0);
    }
}
