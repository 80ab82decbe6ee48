// Stand-in for Minecraft's SimpleWaterloggedBlock: a block that can hold a water source; not the game.
package net.minecraft.world.level.block;

/**
 * Empty here; Minecraft's interface gives default methods to take up and place water.
 */
public interface SimpleWaterloggedBlock {
}
