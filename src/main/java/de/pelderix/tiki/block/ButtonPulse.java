/*
 * Static helpers a block can delegate to for a pulse-style powered state kept in the POWERED
 * property. press switches it on, notifies neighbours and schedules a tick 30 ticks later, while
 * release switches it off again. removed and placed keep neighbour signals, capabilities and the
 * pending tick consistent when the block changes, and signal and directSignal report the redstone
 * output.
 */
package de.pelderix.tiki.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.Nullable;

/** Button-style powered bookkeeping: a press powers the block and schedules its
 *  release 30 ticks later, so it acts as a timed trigger rather than a sticky latch. */
public final class ButtonPulse {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    private ButtonPulse() {}

    /**
     * Returns false without side effects when already powered, so pressing again inside the
     * 30-tick window neither extends nor restarts the pulse.
     */
    public static boolean press(BlockState state, Level level, BlockPos pos, @Nullable Player player) {
        if (state.getValue(POWERED)) return false;
        BlockState on = state.setValue(POWERED, true);
        // Flag 3 triggers block updates and sends the new state to clients.
        level.setBlock(pos, on, 3);
        updateNeighbours(on, level, pos);
        level.scheduleTick(pos, on.getBlock(), 30); // ~1.5 s
        level.playSound(player, pos, SoundEvents.NOTE_BLOCK_BASEDRUM.value(), SoundSource.BLOCKS, 0.6f, 1.0f);
        level.gameEvent(player, GameEvent.BLOCK_ACTIVATE, pos);
        return true;
    }

    public static void release(BlockState state, ServerLevel level, BlockPos pos) {
        // Skipping an already-unpowered state avoids redundant block updates and a spurious
        // deactivate event.
        if (!state.getValue(POWERED)) return;
        BlockState off = state.setValue(POWERED, false);
        level.setBlock(pos, off, 3);
        updateNeighbours(off, level, pos);
        level.gameEvent(null, GameEvent.BLOCK_DEACTIVATE, pos);
    }

    public static void removed(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // A powered block that is removed, not moved and not replaced by itself must notify
        // neighbours so they drop the signal it was giving.
        if (!moved && !state.is(newState.getBlock()) && state.getValue(POWERED))
            updateNeighbours(state, level, pos);
        if (!state.is(newState.getBlock())) {
            level.invalidateCapabilities(pos); // the block is gone, so are its capabilities
        }
    }

    public static void placed(BlockState state, Level level, BlockPos pos, BlockState oldState) {
        if (!oldState.is(state.getBlock())) {
            level.invalidateCapabilities(pos); // a new block brings new capabilities
        }
        // Re-arms the release when a powered state exists with no pending tick. The
        // hasScheduledTick check prevents a second tick, and only ServerLevel exposes block ticks.
        if (state.getValue(POWERED) && level instanceof ServerLevel server
                && !server.getBlockTicks().hasScheduledTick(pos, state.getBlock())) {
            level.scheduleTick(pos, state.getBlock(), 30);
        }
    }

    public static int signal(BlockState state) { return state.getValue(POWERED) ? 15 : 0; }

    public static int directSignal(BlockState state, Direction side) {
        // Strong power goes only toward side UP, the block below, which is why updateNeighbours
        // also updates around pos.below().
        return state.getValue(POWERED) && side == Direction.UP ? 15 : 0;
    }

    private static void updateNeighbours(BlockState state, Level level, BlockPos pos) {
        level.updateNeighborsAt(pos, state.getBlock());
        level.updateNeighborsAt(pos.below(), state.getBlock());
    }
}
