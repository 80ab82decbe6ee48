// Stand-in for Minecraft's FluidTags: the vanilla tag keys the mod and the stand-in name; not the game.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = bind("water");

    private FluidTags() {
    }

    private static TagKey<Fluid> bind(String id) {
        return TagKey.create(Registries.FLUID, ResourceLocation.withDefaultNamespace(id));
    }
}
