package de.pelderix.tiki.decor;

import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.logic.WindChimeRules;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * chimes hung under a block. They ring on a rising redstone signal, and now and then by
 * themselves in the wind, as often as {@link WindChimeRules} gives for the weather; every ring is a
 * note of its pentatonic scale.
 */
public class WindChimesBlock extends Block {
    public static final MapCodec<WindChimesBlock> CODEC = simpleCodec(WindChimesBlock::new);
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    /**
     * 6 wide and 15 tall, reaching the top face it hangs from.
     */
    private static final VoxelShape SHAPE = Block.box(5, 1, 5, 11, 16, 11);

    public WindChimesBlock(BlockBehaviour.Properties properties) {
        super(properties);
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
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The block above must hold the centre of its bottom face. A fence post is enough, but a
        // bare edge is not.
        return Block.canSupportCenter(level, pos.above(), Direction.DOWN);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only the block above supports it, so only an update from there can break it.
        if (direction == Direction.UP && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
        boolean powered = level.hasNeighborSignal(pos);
        // Only a change in power is stored, and only the rising edge rings.
        if (powered == state.getValue(POWERED)) {
            return;
        }
        if (powered) {
            // The level's own random serves here, as a redstone update carries none.
            ring(level, pos, level.random);
        }
        // Stored after ringing, so a held signal or a second source returns early and does not
        // ring again.
        level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
    }

    /**
     * The properties ask for no random ticks; the wind is what ticks them.
     */
    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The chimes hang under their support, so the open sky is looked for from above it.
        float chance = WindChimeRules.chance(level.canSeeSky(pos.above(2)), level.isRaining(), level.isThundering());
        // Where chance is 0 the chimes never ring. Where it is 1 or more, they ring on every
        // random tick.
        if (random.nextFloat() < chance) {
            ring(level, pos, random);
        }
    }

    private static void ring(Level level, BlockPos pos, RandomSource random) {
        int note = WindChimeRules.note(random.nextInt());
        // Given no player, so everyone nearby hears it.
        level.playSound(null, pos, NoteBlockInstrument.CHIME.getSoundEvent().value(),
                SoundSource.BLOCKS, 1.0F, NoteBlock.getPitchFromNote(note));
        // Heard as a note block is, so a sculk sensor picks up the ring.
        level.gameEvent(null, GameEvent.NOTE_BLOCK_PLAY, pos);
    }
}
