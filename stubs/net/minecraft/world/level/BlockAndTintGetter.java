// Stand-in for Minecraft's BlockAndTintGetter: block reads for colour handlers; not the game.
package net.minecraft.world.level;

/**
 * Empty here; the game's interface adds tint and light methods.
 */
public interface BlockAndTintGetter extends BlockGetter {
}
