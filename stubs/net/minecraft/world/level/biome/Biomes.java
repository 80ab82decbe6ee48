// Stand-in for Minecraft's Biomes: keys of the vanilla biomes the mod names; not the game.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class Biomes {
    public static final ResourceKey<Biome> BEACH = register("beach");
    public static final ResourceKey<Biome> WARM_OCEAN = register("warm_ocean");

    private static ResourceKey<Biome> register(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
    }
}
