// Stand-in for Minecraft's WorldPresets: the world types a new world can be made with; not the game.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.WorldDimensions;

public class WorldPresets {
    public static WorldDimensions createNormalWorldDimensions(RegistryAccess registryAccess) {
        // registryAccess is ignored here.
        return new WorldDimensions();
    }
}
