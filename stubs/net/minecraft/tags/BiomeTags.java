// Stand-in for Minecraft's BiomeTags: the vanilla tag keys the mod and the stand-in name; not the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_OCEAN = bind("is_ocean");

    private BiomeTags() {
    }

    private static TagKey<Biome> bind(String id) {
        return TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(id));
    }
}
