/*
 * Checks what TikiJeiPlugin hands to JEI by giving it small recording registrations: an anonymous
 * IRecipeRegistration and lambdas for subtypes and catalysts. Recipe registration needs a client
 * level, so one built on the server's registry access is put on the Minecraft client for the call
 * and always put back. The other tests look at how stacks are subtyped, which items are catalysts,
 * and how the server config hides unknown drinks.
 */
package de.pelderix.tiki.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.CodexPageItem;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.compat.jei.RumCaskCategory;
import de.pelderix.tiki.compat.jei.TideBarCategory;
import de.pelderix.tiki.compat.jei.TikiJeiPlugin;
import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** J53: JEI, calling the mod's plugin on a client with a level open, gets a drink page per cocktail and the cask steps. */
class JeiTest {

    @Test
    void jeiGetsEveryDrinkInCodexOrderAndTheCaskSteps() {
        RegistryAccess access = TestGame.level().registryAccess();
        Map<RecipeType<?>, List<?>> recipes = new LinkedHashMap<>();
        List<Component> info = new ArrayList<>();
        IRecipeRegistration registration = new IRecipeRegistration() {
            @Override
            public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... description) {
                // All description components from every call are collected together, so the size
                // check below counts components, not calls.
                info.addAll(List.of(description));
            }

            @Override
            public <T> void addRecipes(RecipeType<T> type, List<T> list) {
                // A second call for the same type would replace the earlier list.
                recipes.put(type, list);
            }
        };
        Minecraft client = Minecraft.getInstance();
        // The previous client level is kept and restored in the finally block, even if the plugin
        // throws, so later code sees the level it had.
        ClientLevel was = client.level;
        client.level = new ClientLevel(Level.OVERWORLD, access, 0L) { };
        try {
            new TikiJeiPlugin().registerRecipes(registration);
        } finally {
            client.level = was;
        }

        List<?> drinks = recipes.get(TideBarCategory.TYPE);
        // There is one drink view per entry in the cocktail registry.
        assertEquals(access.registryOrThrow(Cocktail.REGISTRY).size(), drinks.size());
        // Starting at MIN_VALUE lets the first drink pass, and each later one must have a codex at
        // least as high, so the list is non-decreasing.
        int codex = Integer.MIN_VALUE;
        for (Object o : drinks) {
            BarRecipes.DrinkView d = (BarRecipes.DrinkView) o;
            assertTrue(!d.pours().isEmpty() && !d.vessels().isEmpty() && d.result().is(ModRegistry.COCKTAIL.get()), d.key().toString());
            assertTrue(d.drink().codex() >= codex, "codex order at " + d.key());
            codex = d.drink().codex();
            // Punch drinks must also offer the volcano bowl as a vessel.
            if (d.drink().flags().punch()) {
                assertTrue(d.vessels().stream().anyMatch(s -> s.is(ModRegistry.VOLCANO_BOWL_ITEM.get())), d.key().toString());
            }
        }
        // Each cask step is written as "item days" with " heated" appended when heated. Ember rum,
        // for example, reads as its item followed by "7 heated".
        List<String> steps = recipes.get(RumCaskCategory.TYPE).stream().map(o -> (BarRecipes.CaskStep) o)
                .map(s -> s.rum().getItem() + " " + s.days() + (s.heated() ? " heated" : "")).toList();
        assertEquals(List.of(ModRegistry.WHITE_RUM.get() + " 1", ModRegistry.GOLD_RUM.get() + " 3",
                ModRegistry.DARK_RUM.get() + " 7", ModRegistry.EMBER_RUM.get() + " 7 heated"), steps);
        // The total number of description components must match the number of info pages.
        assertEquals(TikiBlockInfo.INFO_PAGES.size(), info.size());
    }

    @Test
    void pagesAndDrinksAreSubtypedByTheirDrinkAndTheBenchesAreCatalysts() {
        TestGame.server();
        Map<Item, ISubtypeInterpreter<ItemStack>> subtypes = new LinkedHashMap<>();
        new TikiJeiPlugin().registerItemSubtypes((item, interpreter) -> subtypes.put(item, interpreter));
        ResourceKey<Cocktail> maiTai = ResourceKey.create(Cocktail.REGISTRY, Tiki.id("mai_tai"));
        ISubtypeInterpreter<ItemStack> pages = subtypes.get(ModRegistry.CODEX_PAGE_ITEM.get());
        // A page made for a drink key is subtyped by that key's id. A bare page has no subtype
        // data and gives null.
        assertEquals(Tiki.id("mai_tai"), pages.getSubtypeData(CodexPageItem.page(maiTai), UidContext.Ingredient));
        assertNull(pages.getSubtypeData(new ItemStack(ModRegistry.CODEX_PAGE_ITEM.get()), UidContext.Ingredient));
        ISubtypeInterpreter<ItemStack> drinks = subtypes.get(ModRegistry.COCKTAIL.get());
        ItemStack house = new ItemStack(ModRegistry.COCKTAIL.get());
        // A drink with no cocktail key is a house drink. Its subtype reads "house:" plus the
        // second constructor value, here 3.
        house.set(ModRegistry.DRINK.get(), new Drink(Optional.empty(), 3, Items.GLASS_BOTTLE, 80, 0xFFFFFF, false, 1,
                List.of(), List.of()));
        assertEquals("house:3", drinks.getLegacyStringSubtypeInfo(house, UidContext.Recipe));
        ItemStack served = new ItemStack(ModRegistry.COCKTAIL.get());
        served.set(ModRegistry.DRINK.get(), new Drink(Optional.of(maiTai), 0, Items.GLASS_BOTTLE, 100, 0xFFFFFF, false, 2,
                List.of(), List.of()));
        assertEquals("tiki:mai_tai", drinks.getLegacyStringSubtypeInfo(served, UidContext.Recipe));

        Map<Item, RecipeType<?>> catalysts = new LinkedHashMap<>();
        // Only the first recipe type of each catalyst call is recorded, keyed by the item.
        new TikiJeiPlugin().registerRecipeCatalysts((item, types) -> catalysts.put(item.asItem(), types[0]));
        assertEquals(Map.of(ModRegistry.BREWERS_BOWL_ITEM.get(), TideBarCategory.TYPE,
                ModRegistry.RUM_CASK_ITEM.get(), RumCaskCategory.TYPE), catalysts);
    }

    @Test
    void unknownDrinksHideOnlyWhenTheServerSaysSo() {
        TestGame.server();
        // With the config at its default the call returns false. Setting HIDE_UNKNOWN_RECIPES
        // flips the result for false but not for true.
        assertFalse(BarRecipes.hidden(false));
        ServerConfig.HIDE_UNKNOWN_RECIPES.set(true);
        try {
            assertTrue(BarRecipes.hidden(false));
            assertFalse(BarRecipes.hidden(true));
        } finally {
            // The flag is reset in finally so other tests see the default.
            ServerConfig.HIDE_UNKNOWN_RECIPES.set(false);
        }
    }
}
