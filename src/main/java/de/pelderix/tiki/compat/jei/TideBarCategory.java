/*
 * Lays out a Tide Bar drink on a 160 by 64 JEI page. The result slot is placed first; when
 * hidden(d) holds, setRecipe stops there and draw prints only the unknown note. Otherwise pour
 * slots fill the top row, optional float and seal slots and the vessel catalyst share the middle
 * row, and two text lines sit at the bottom.
 */
package de.pelderix.tiki.compat.jei;

import de.pelderix.tiki.bar.KnownDrinksSync;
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
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** JEI: the Tide Bar page — an unknown drink shows only its result and an "unknown"
    note; a known one shows its ingredients, steps, number and vessel. */
public class TideBarCategory implements IRecipeCategory<BarRecipes.DrinkView> {

    public static final RecipeType<BarRecipes.DrinkView> TYPE =
            RecipeType.create("tiki", "tide_bar", BarRecipes.DrinkView.class);

    private final IDrawable icon;

    public TideBarCategory(IGuiHelper gui) {
        this.icon = gui.createDrawableItemLike(ModRegistry.BREWERS_BOWL_ITEM.get());
    }

    @Override public RecipeType<BarRecipes.DrinkView> getRecipeType() { return TYPE; }
    @Override public Component getTitle() { return Component.translatable("jei.tiki.tide_bar"); }
    @Override public IDrawable getIcon() { return icon; }
    static final int WIDTH = 160;
    static final int HEIGHT = 64;

    @Override public int getWidth() { return WIDTH; }
    @Override public int getHeight() { return HEIGHT; }

    /**
     * Asks KnownDrinksSync whether this client knows the drink's key and lets BarRecipes.hidden
     * decide; setRecipe and draw both call it so slots and text agree.
     */
    private static boolean hidden(BarRecipes.DrinkView d) {
        return BarRecipes.hidden(KnownDrinksSync.clientKnows(d.key().location()));
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, BarRecipes.DrinkView d, IFocusGroup focuses) {
        // Right edge, vertically centred: x 160 - 18 = 142, y 32 - 9 = 23.
        builder.addSlot(RecipeIngredientRole.OUTPUT, WIDTH - 18, HEIGHT / 2 - 9)
                .addItemStack(d.result());
        if (hidden(d)) return; // unknown drinks reveal nothing
        for (int i = 0; i < d.pours().size(); i++) {
            // Each pour gets its own slot in the top row at x 1, 19, 37 and so on, listing all its
            // alternative stacks.
            builder.addSlot(RecipeIngredientRole.INPUT, 1 + 18 * i, 1)
                    .addItemStacks(d.pours().get(i));
        }
        // x tracks the next free spot in the middle row so absent optional slots leave no gap;
        // with float and seal both present they sit at 1 and 19 and the vessel at 41, with neither
        // the vessel sits at 5.
        int x = 1;
        if (!d.floatPour().isEmpty()) {
            builder.addSlot(RecipeIngredientRole.INPUT, x, HEIGHT / 2 - 9).addItemStacks(d.floatPour());
            x += 18;
        }
        if (!d.seal().isEmpty()) {
            builder.addSlot(RecipeIngredientRole.INPUT, x, HEIGHT / 2 - 9).addItemStacks(d.seal());
            x += 18;
        }
        builder.addSlot(RecipeIngredientRole.CATALYST, x + 4, HEIGHT / 2 - 9).addItemStacks(d.vessels());
    }

    @Override
    public void draw(BarRecipes.DrinkView d, IRecipeSlotsView slots, GuiGraphics g,
                     double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        if (hidden(d)) {
            g.drawString(font, Component.translatable("jei.tiki.tide_bar.unknown"), 1, 4, 0x606060, false);
            return;
        }
        // Steps at y 44 and the codex number at y 55 fill the bottom 20 pixels below the slots.
        g.drawString(font, BarRecipes.steps(d.drink()), 1, HEIGHT - 20, 0x404040, false);
        g.drawString(font,
                Component.translatable("jei.tiki.tide_bar.number", d.drink().codex()),
                1, HEIGHT - 9, 0x808080, false);
    }
}
