// Stand-in for Minecraft's DispenseItemBehavior: what a dispenser does with one item; not the game.
package net.minecraft.core.dispenser;

/**
 * The game's interface declares a dispense method; this one declares nothing.
 */
public interface DispenseItemBehavior {
}
