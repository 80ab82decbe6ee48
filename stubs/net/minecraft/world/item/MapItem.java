// Stand-in for Minecraft's MapItem: makes filled maps; not the game.
package net.minecraft.world.item;

import net.minecraft.world.level.Level;

public class MapItem extends Item {
    public MapItem(Item.Properties properties) {
        super(properties);
    }

    // The map's pixels and id are not kept; the stack carries its decorations as components.
    public static ItemStack create(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        return new ItemStack(Items.FILLED_MAP);
    }

    /**
     * Empty here; the game draws biome colours.
     */
    public static void renderBiomePreviewMap(Level level, ItemStack stack) {
    }
}
