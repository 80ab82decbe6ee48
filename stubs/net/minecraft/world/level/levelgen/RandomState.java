// Stand-in for Minecraft's RandomState: the world seed's noise samplers; here only a climate sampler; not the game.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public final class RandomState {
    private final Climate.Sampler sampler = new Climate.Sampler();

    /**
     * The seed is ignored here; Minecraft seeds its noise samplers from it.
     */
    public RandomState(long seed) {}

    public Climate.Sampler sampler() {
        return sampler;
    }
}
