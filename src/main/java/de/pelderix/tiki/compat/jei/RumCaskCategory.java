/*
 * Defines the JEI page for rum cask steps: each CaskStep becomes a 150 by 20 row with molasses in
 * the left slot, the step's rum in the right slot, and a day count drawn between them.
 */
package de.pelderix.tiki.compat.jei;

import de.pelderix.tiki.compat.BarRecipes;
import de.pelderix.tiki.registry.ModRegistry;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** JEI: the Rum Cask recipe page — molasses in, rum out. */
public class RumCaskCategory implements IRecipeCategory<BarRecipes.CaskStep> {

    /**
     * Recipe type tiki:rum_cask; the plugin uses it both to add the cask steps and to bind the rum
     * cask catalyst.
     */
    public static final RecipeType<BarRecipes.CaskStep> TYPE =
            RecipeType.create("tiki", "rum_cask", BarRecipes.CaskStep.class);

    private final IDrawable icon;

    public RumCaskCategory(IGuiHelper gui) {
        this.icon = gui.createDrawableItemLike(ModRegistry.RUM_CASK_ITEM.get());
    }

    @Override public RecipeType<BarRecipes.CaskStep> getRecipeType() { return TYPE; }
    @Override public Component getTitle() { return Component.translatable("jei.tiki.rum_cask"); }
    @Override public IDrawable getIcon() { return icon; }
    @Override public int getWidth() { return 150; }
    @Override public int getHeight() { return 20; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, BarRecipes.CaskStep recipe, IFocusGroup focuses) {
        // The input is plain molasses for every step; only the output and the text vary per
        // recipe.
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 1)
                .addItemStack(new ItemStack(ModRegistry.MOLASSES.get()));
        // At x 131 the 18-pixel slot ends at 149, just inside the 150 width.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 131, 1).addItemStack(recipe.rum());
    }

    @Override
    public void draw(BarRecipes.CaskStep recipe, IRecipeSlotsView slots, GuiGraphics g,
                     double mouseX, double mouseY) {
        // Heated steps use a different translation key; both keys receive the day count as their
        // argument.
        Component text = Component.translatable(
                recipe.heated() ? "jei.tiki.rum_cask.days_heated" : "jei.tiki.rum_cask.days",
                recipe.days());
        // x 22 starts the text just right of the input slot, which ends at 19.
        g.drawString(Minecraft.getInstance().font, text, 22, 6, 0x404040, false);
    }
}
