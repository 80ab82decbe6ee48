// Stand-in for Minecraft's BiomeFilter: a placement rule, the spot's biome lists the feature (kept, not run here); not the game.
package net.minecraft.world.level.levelgen.placement;

public class BiomeFilter extends PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();

    public static BiomeFilter biome() {
        return INSTANCE;
    }
}
