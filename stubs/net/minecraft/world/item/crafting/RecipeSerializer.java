// Stand-in for Minecraft's RecipeSerializer: the codec of one recipe kind, registered in BuiltInRegistries.RECIPE_SERIALIZER; not the game.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", ShapedRecipe.CODEC);
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = register("crafting_shapeless", ShapelessRecipe.CODEC);

    /**
     * Serializers here carry only this map codec; the game's also carry a stream codec for sending
     * recipes over the network.
     */
    MapCodec<T> codec();

    static <S extends Recipe<?>> RecipeSerializer<S> register(String name, MapCodec<S> codec) {
        RecipeSerializer<S> serializer = () -> codec;
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, ResourceLocation.withDefaultNamespace(name), serializer);
    }
}
