// Stand-in for Minecraft's FeatureConfiguration: the marker for a feature's settings; not the game.
package net.minecraft.world.level.levelgen.feature.configurations;

/**
 * Minecraft also declares NONE and getFeatures().
 */
public interface FeatureConfiguration {
}
