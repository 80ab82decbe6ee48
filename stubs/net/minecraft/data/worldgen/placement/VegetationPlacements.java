// Stand-in for Minecraft's VegetationPlacements: keys of the vanilla placed features the mod names; not the game.
package net.minecraft.data.worldgen.placement;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class VegetationPlacements {
    public static final ResourceKey<PlacedFeature> TREES_WATER =
            ResourceKey.create(Registries.PLACED_FEATURE, ResourceLocation.withDefaultNamespace("trees_water"));
}
