// Stand-in for Minecraft's GameTestSequence: the steps of a game test, queued in order; not the game.
package net.minecraft.gametest.framework;

import java.util.ArrayDeque;
import java.util.Deque;

public class GameTestSequence {
    private final GameTestInfo info;
    private final Deque<Step> steps = new ArrayDeque<>();

    // A step either runs once (after an optional idle) or, for waitUntil, retries each tick until it passes.
    private record Step(int idle, Runnable action, boolean retry) {
    }

    GameTestSequence(GameTestInfo info) {
        this.info = info;
    }

    public GameTestSequence thenWaitUntil(Runnable assertion) {
        steps.add(new Step(0, assertion, true));
        return this;
    }

    public GameTestSequence thenExecute(Runnable action) {
        steps.add(new Step(0, action, false));
        return this;
    }

    public GameTestSequence thenIdle(int ticks) {
        steps.add(new Step(ticks, () -> { }, false));
        return this;
    }

    public void thenSucceed() {
        steps.add(new Step(0, info::succeed, false));
    }
}
