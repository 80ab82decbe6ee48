// Stand-in for Minecraft's Climate: the noise sampler biome sources read (carries nothing here); not the game.
package net.minecraft.world.level.biome;

public class Climate {
    public static class Sampler {
    }
}
