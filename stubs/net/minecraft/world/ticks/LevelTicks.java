// Stand-in for Minecraft's LevelTicks: a plain list of scheduled ticks, run in order when due; not the game.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;

public class LevelTicks<T> implements LevelTickAccess<T> {
    private final List<ScheduledTick<T>> ticks = new ArrayList<>();

    @Override
    public boolean hasScheduledTick(BlockPos pos, T type) {
        for (ScheduledTick<T> t : ticks) if (t.pos().equals(pos) && t.type() == type) return true;
        return false;
    }

    @Override
    public void schedule(ScheduledTick<T> tick) {
        if (!hasScheduledTick(tick.pos(), tick.type())) ticks.add(tick);
    }

    /** Runs (and drops) every tick due at gameTime, earliest first. */
    public void tick(long gameTime, BiConsumer<BlockPos, T> runner) {
        List<ScheduledTick<T>> due = new ArrayList<>();
        for (ScheduledTick<T> t : ticks) if (t.triggerTick() <= gameTime) due.add(t);
        // The game also sorts by priority, between time and subTickOrder.
        due.sort(Comparator.comparingLong((ScheduledTick<T> t) -> t.triggerTick()).thenComparingLong(ScheduledTick::subTickOrder));
        ticks.removeAll(due);
        for (ScheduledTick<T> t : due) runner.accept(t.pos(), t.type());
    }
}
