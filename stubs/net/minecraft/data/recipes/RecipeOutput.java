// Stand-in for Minecraft's RecipeOutput: where recipe builders hand their recipes, with load conditions; not the game.
package net.minecraft.data.recipes;

import java.util.Arrays;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.conditions.ICondition;

public interface RecipeOutput {

    default void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement) {
        accept(id, recipe, advancement, new ICondition[0]);
    }

    void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement, ICondition... conditions);

    Advancement.Builder advancement();

    /** An output that adds the given conditions to every recipe saved through it. */
    default RecipeOutput withConditions(ICondition... conditions) {
        RecipeOutput parent = this;
        return new RecipeOutput() {
            @Override
            public void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement, ICondition... more) {
                ICondition[] all = Arrays.copyOf(conditions, conditions.length + more.length);
                System.arraycopy(more, 0, all, conditions.length, more.length);
                parent.accept(id, recipe, advancement, all);
            }

            @Override
            public Advancement.Builder advancement() {
                return parent.advancement();
            }
        };
    }
}
