// Stand-in for Minecraft's GameTestInfo: one game test: its level, origin, tick and the tasks queued on it (nothing here ticks them); not the game.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class GameTestInfo {
    private final ServerLevel level;
    private final BlockPos origin;
    private final TreeMap<Long, List<Runnable>> delayed = new TreeMap<>();
    private final List<Runnable> everyTick = new ArrayList<>();
    final List<GameTestSequence> sequences = new ArrayList<>();
    private long tickCount;
    private boolean done;

    /**
     * timeoutTicks is ignored in this stub, so a test here never times out; the game fails a test
     * that runs past its timeout.
     */
    public GameTestInfo(ServerLevel level, BlockPos origin, int timeoutTicks) {
        this.level = level;
        this.origin = origin;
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

    public void succeed() {
        if (!done) {
            done = true;
        }
    }
}
