// Stand-in for Minecraft's GameTestInfo: one running game test: its level, origin, ticks, tasks and outcome; not the game.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class GameTestInfo {
    private final ServerLevel level;
    private final BlockPos origin;
    private final int timeoutTicks;
    private final TreeMap<Long, List<Runnable>> delayed = new TreeMap<>();
    private final List<Runnable> everyTick = new ArrayList<>();
    final List<GameTestSequence> sequences = new ArrayList<>();
    private long tickCount;
    private boolean done;
    private Throwable error;

    public GameTestInfo(ServerLevel level, BlockPos origin, int timeoutTicks) {
        this.level = level;
        this.origin = origin;
        this.timeoutTicks = timeoutTicks;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos getOrigin() {
        return origin;
    }

    public long getTick() {
        return tickCount;
    }

    void runAtTick(long tick, Runnable task) {
        delayed.computeIfAbsent(tick, t -> new ArrayList<>()).add(task);
    }

    void onEachTick(Runnable task) {
        everyTick.add(task);
    }

    // Runs the tasks due this tick, the every-tick tasks and the sequences; an exception fails the test.
    public void tick() {
        if (done) {
            return;
        }
        tickCount++;
        try {
            while (!delayed.isEmpty() && delayed.firstKey() <= tickCount && !done) {
                Map.Entry<Long, List<Runnable>> due = delayed.pollFirstEntry();
                due.getValue().forEach(Runnable::run);
            }
            for (Runnable r : List.copyOf(everyTick)) {
                if (!done) {
                    r.run();
                }
            }
            for (GameTestSequence s : List.copyOf(sequences)) {
                if (!done) {
                    s.tick(tickCount);
                }
            }
        } catch (Throwable t) {
            fail(t);
        }
        if (!done && tickCount >= timeoutTicks) {
            fail(new GameTestAssertException("timed out after " + timeoutTicks + " ticks"));
        }
    }

    public void succeed() {
        if (!done) {
            done = true;
        }
    }

    public void fail(Throwable error) {
        if (!done) {
            done = true;
            this.error = error;
        }
    }

    public boolean isDone() {
        return done;
    }

    public boolean hasSucceeded() {
        return done && error == null;
    }

    public Throwable getError() {
        return error;
    }
}
