// Stand-in for Minecraft's ScheduledTick: one tick due at a game time; not the game.
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

/**
 * This stub lacks the game's priority.
 */
public record ScheduledTick<T>(T type, BlockPos pos, long triggerTick, long subTickOrder) {
}
