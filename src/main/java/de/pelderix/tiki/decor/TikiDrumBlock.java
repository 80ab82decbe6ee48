/*
 * A drum whose size, fixed per instance, sets both its outline and, through TikiDrumRules.note,
 * its note. play is reached from a click on the server or from a redstone change that
 * TikiDrumRules.plays accepts. It sounds the bass drum, sends one note particle above the drum's
 * top and emits a note-block game event. POWERED stores the last signal seen, so neighborChanged
 * reacts only when the signal actually changes.
 */
package de.pelderix.tiki.decor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.tiki.logic.TikiDrumRules;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** carved drums at three sizes: they boom when used, or on a redstone change that TikiDrumRules
 *  counts as a hit; the note depends on the size. */
public class TikiDrumBlock extends Block {
    /**
     * On decode, sizes outside 0..2 are rejected; the constructor itself does no range check.
     */
    public static final MapCodec<TikiDrumBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.intRange(0, 2).fieldOf("size").forGetter(b -> b.size),
            propertiesCodec()
    ).apply(i, TikiDrumBlock::new));
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    private final int size;
    private final VoxelShape shape;

    public TikiDrumBlock(int size, BlockBehaviour.Properties properties) {
        super(properties);
        this.size = size;
        // Worked example: size 0 gives w 6, h 10, x0 5, so a body at 5..11 rising to 10 on a base
        // at 6..10. Size 2 gives w 10, h 16, x0 3, so the body reaches the top face.
        int w = 6 + 2 * size;
        int h = 10 + 3 * size;
        // The body is centred; for sizes 0..2, x0 is 5, 4 or 3.
        double x0 = (16 - w) / 2.0;
        // body on a slightly narrower base
        this.shape = Shapes.or(
                Block.box(x0, 4, x0, x0 + w, h, x0 + w),
                Block.box(x0 + 1, 0, x0 + 1, x0 + w - 1, 4, x0 + w - 1));
        registerDefaultState(stateDefinition.any().setValue(POWERED, false));
    }

    public int size() {
        return size;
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
        return shape;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            play(level, pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moved) {
        boolean powered = level.hasNeighborSignal(pos);
        // Repeated neighbour updates with an unchanged signal neither play nor rewrite the state.
        if (powered == state.getValue(POWERED)) {
            return;
        }
        // TikiDrumRules.plays gets the stored and the new signal and decides whether this change
        // sounds the drum.
        if (TikiDrumRules.plays(state.getValue(POWERED), powered)) {
            play(level, pos);
        }
        // The new signal is stored whether or not the drum played, so the next update compares
        // against it.
        level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
    }

    public void play(Level level, BlockPos pos) {
        int note = TikiDrumRules.note(size);
        // A volume of 3.0 widens the range at which the sound is heard beyond that of volume 1.
        level.playSound(null, pos, NoteBlockInstrument.BASEDRUM.getSoundEvent().value(),
                SoundSource.RECORDS, 3.0F, TikiDrumRules.pitch(note));
        // sendParticles exists only on ServerLevel, so the particle is skipped on any other level.
        if (level instanceof ServerLevel server) {
            // The particle starts 0.2 above the top of the outline; for size 0 that is 10/16 =
            // 0.625, so it appears at y + 0.825.
            double top = shape.max(Direction.Axis.Y);
            // With a count of 0, the x offset becomes the particle's motion value, which the note
            // particle reads as its colour, on the note/24 scale note blocks use.
            server.sendParticles(ParticleTypes.NOTE,
                    pos.getX() + 0.5, pos.getY() + top + 0.2, pos.getZ() + 0.5,
                    0, note / 24.0, 0, 0, 1);
        }
        // Vibration listeners such as sculk sensors pick this up as a note-block play.
        level.gameEvent(null, GameEvent.NOTE_BLOCK_PLAY, pos);
    }
}
