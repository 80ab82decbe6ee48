// Stand-in for Minecraft's LevelTickAccess: scheduled block or fluid ticks of a level; not the game.
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

public interface LevelTickAccess<T> {
    boolean hasScheduledTick(BlockPos pos, T type);
    void schedule(ScheduledTick<T> tick);
}
