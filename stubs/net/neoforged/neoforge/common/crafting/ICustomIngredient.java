// Stand-in for NeoForge's ICustomIngredient: an ingredient that tests stacks itself; not the game.
package net.neoforged.neoforge.common.crafting;

import com.mojang.serialization.Codec;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface ICustomIngredient {

    // The one custom type the tree uses, read at coding time.
    Codec<ICustomIngredient> CODEC = ResourceLocation.CODEC.dispatch("type",
            i -> ResourceLocation.fromNamespaceAndPath("neoforge", "components"), id -> DataComponentIngredient.CODEC);

    boolean test(ItemStack stack);

    Stream<ItemStack> getItems();

    default Ingredient toVanilla() {
        return new Ingredient(this);
    }
}
