// Stand-in for Minecraft's TooltipFlag: how tooltips are shown; not the game.
package net.minecraft.world.item;

/**
 * Has no methods, unlike the game's advanced and creative checks.
 */
public interface TooltipFlag {
}
