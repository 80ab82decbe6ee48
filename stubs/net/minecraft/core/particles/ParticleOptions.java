// Stand-in for Minecraft's ParticleOptions: a particle to show; particles are not shown here; not the game.
package net.minecraft.core.particles;

/**
 * The game's interface has getType; this one declares nothing.
 */
public interface ParticleOptions {
}
