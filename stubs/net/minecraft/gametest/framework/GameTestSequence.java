// Stand-in for Minecraft's GameTestSequence: steps of a game test run one after another over ticks; not the game.
package net.minecraft.gametest.framework;

import java.util.ArrayDeque;
import java.util.Deque;

public class GameTestSequence {
    private final GameTestInfo info;
    private final Deque<Step> steps = new ArrayDeque<>();
    private long waitUntilTick = -1;

    // A step either runs once (after an optional idle) or, for waitUntil, retries each tick until it passes.
    private record Step(int idle, Runnable action, boolean retry) {
    }

    GameTestSequence(GameTestInfo info) {
        this.info = info;
    }

    void tick(long tick) {
        while (!steps.isEmpty()) {
            Step step = steps.peekFirst();
            if (step.idle() > 0) {
                if (waitUntilTick < 0) {
                    waitUntilTick = tick + step.idle();
                }
                if (tick < waitUntilTick) {
                    return;
                }
                waitUntilTick = -1;
            }
            if (step.retry()) {
                try {
                    step.action().run();
                } catch (GameTestAssertException e) {
                    return;
                }
            } else {
                step.action().run();
            }
            steps.pollFirst();
            if (step.idle() == 0 && step.retry()) {
                return;
            }
        }
    }

    public GameTestSequence thenWaitUntil(Runnable assertion) {
        steps.add(new Step(0, assertion, true));
        return this;
    }

    public GameTestSequence thenExecute(Runnable action) {
        steps.add(new Step(0, action, false));
        return this;
    }

    public GameTestSequence thenExecuteAfter(int ticks, Runnable action) {
        steps.add(new Step(ticks, action, false));
        return this;
    }

    public GameTestSequence thenIdle(int ticks) {
        steps.add(new Step(ticks, () -> { }, false));
        return this;
    }

    public void thenSucceed() {
        steps.add(new Step(0, info::succeed, false));
    }

    public void thenFail(java.util.function.Supplier<Exception> error) {
        steps.add(new Step(0, () -> info.fail(error.get()), false));
    }
}
