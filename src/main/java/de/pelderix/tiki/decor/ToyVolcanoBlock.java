package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** a toy volcano that puffs smoke once each time a redstone signal rises. */
public class ToyVolcanoBlock extends Block {
    public static final MapCodec<ToyVolcanoBlock> CODEC = simpleCodec(ToyVolcanoBlock::new);
    /**
     * The stored power lets a change in signal be told apart from a repeat.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    /**
     * Every puff of every volcano since start, so a caller can tell a puff happened by the
     * difference.
     */
    public static final AtomicInteger PUFFS = new AtomicInteger();
    /**
     * 12 wide, centred, 10 tall, so the cone's top sits at 10/16 of a block.
     */
    private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 10, 14);

    public ToyVolcanoBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new volcano counts as unpowered.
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
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
        boolean powered = level.hasNeighborSignal(pos);
        // A second source or a held signal changes nothing; only a change in power is stored.
        if (powered == state.getValue(POWERED)) {
            return;
        }
        // Only the rising edge puffs.
        if (powered) {
            puff(level, pos);
        }
        // Stored after the puff, so the next update sees the same power and returns early instead
        // of puffing again.
        level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
    }

    private static void puff(Level level, BlockPos pos) {
        // Counted wherever this runs, before sound and smoke, so a caller comparing counts sees
        // each puff.
        PUFFS.incrementAndGet();
        // With no player given, everyone nearby hears it.
        level.playSound(null, pos, SoundEvents.LAVA_POP, SoundSource.BLOCKS, 1.0F, 1.0F);
        // Only a server level can send particles. A client level gets the sound alone.
        if (level instanceof ServerLevel server) {
            // The smoke rises from the crater at the top of the cone.
            server.sendParticles(ParticleTypes.LARGE_SMOKE, pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5,
                    8, 0.1, 0.05, 0.1, 0.02);
        }
    }
}
