package de.pelderix.tiki.palm;

import de.pelderix.tiki.logic.TikiStatueRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.SplittableRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The statue's flute: it plays now and then, after each wait {@link TikiStatueRules} draws. */
public class TikiStatueBlockEntity extends BlockEntity {
    /**
     * Unseeded, and neither it nor nextCall is saved, so a reloaded statue starts again at
     * nextCall 0 with a fresh sequence.
     */
    private final SplittableRandom random = new SplittableRandom();
    /** The game time of the next call; 0 until the first wait is drawn. */
    private long nextCall;

    public TikiStatueBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.TIKI_STATUE_BE.get(), pos, state);
    }

    /** Plays the flute once the wait is up and draws the next; the pulse's own tick is left alone. */
    public static void fluteTick(Level level, BlockPos pos, BlockState state, TikiStatueBlockEntity statue) {
        long now = level.getGameTime();
        if (now < statue.nextCall) return;
        // With nextCall 0 the first tick only draws a wait: placed at game time 1000 with a drawn
        // delay of 400, it first plays at 1400.
        if (statue.nextCall != 0) {
            level.playSound(null, pos, SoundEvents.NOTE_BLOCK_FLUTE.value(), SoundSource.BLOCKS,
                    (float) TikiStatueRules.ambientVolume(), (float) TikiStatueRules.ambientPitch(statue.random));
        }
        statue.nextCall = now + TikiStatueRules.nextAmbientDelay(statue.random);
    }
}
