// Stand-in for NeoForge's ICustomIngredient: an ingredient that tests stacks itself; not the game.
package net.neoforged.neoforge.common.crafting;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface ICustomIngredient {

    boolean test(ItemStack stack);

    Stream<ItemStack> getItems();

    boolean isSimple();

    default Ingredient toVanilla() {
        return new Ingredient(this);
    }
}
