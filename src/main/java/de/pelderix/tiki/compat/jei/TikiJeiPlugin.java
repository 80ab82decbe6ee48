/*
 * Feeds JEI what the tiki mod shows there: it tells codex pages and cocktails apart by their data
 * components, creates the Tide Bar and Rum Cask categories, adds info pages and recipes, and binds
 * the brewers bowl and rum cask items as catalysts. Recipes and catalysts use the categories'
 * static TYPE fields, so all three hooks refer to the same keys.
 */
package de.pelderix.tiki.compat.jei;

import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.compat.BarRecipes;
import de.pelderix.tiki.compat.TikiBlockInfo;
import de.pelderix.tiki.registry.ModRegistry;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** JEI integration: info pages for tiki items, subtypes for codex pages and cocktails,
    and the Tide Bar and Rum Cask recipe categories. */
@JeiPlugin
public class TikiJeiPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("tiki", "jei");
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // Codex pages differ only by the cocktail key in their CODEX_PAGE component, so its
        // location is the subtype; a page without the component yields null.
        registration.registerSubtypeInterpreter(ModRegistry.CODEX_PAGE_ITEM.get(),
                new ISubtypeInterpreter<ItemStack>() {
                    @Override
                    public Object getSubtypeData(ItemStack stack, UidContext context) {
                        ResourceKey<Cocktail> drink = stack.get(ModRegistry.CODEX_PAGE.get());
                        return drink == null ? null : drink.location();
                    }

                    @Override
                    public String getLegacyStringSubtypeInfo(ItemStack stack, UidContext context) {
                        ResourceKey<Cocktail> drink = stack.get(ModRegistry.CODEX_PAGE.get());
                        // The legacy string falls back to an empty string when the component is
                        // missing.
                        return drink == null ? "" : drink.location().toString();
                    }
                });
        registration.registerSubtypeInterpreter(ModRegistry.COCKTAIL.get(),
                new ISubtypeInterpreter<ItemStack>() {
                    @Override
                    public Object getSubtypeData(ItemStack stack, UidContext context) {
                        // A cocktail stack's subtype is its cocktail key's location, or, when the
                        // drink has no cocktail key, the text house: followed by its house value.
                        Drink drink =
                                stack.get(ModRegistry.DRINK.get());
                        // The Object type witness lets map return a ResourceLocation while orElse
                        // supplies a String.
                        return drink == null ? null
                                : drink.cocktail().<Object>map(k -> k.location())
                                        .orElse("house:" + drink.house());
                    }

                    @Override
                    public String getLegacyStringSubtypeInfo(ItemStack stack, UidContext context) {
                        // Reuses getSubtypeData so both forms agree, with an empty string standing
                        // for no data.
                        Object data = getSubtypeData(stack, context);
                        return data == null ? "" : data.toString();
                    }
                });
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper gui = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(new TideBarCategory(gui), new RumCaskCategory(gui));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each INFO_PAGES entry pairs an item supplier with a translation key and becomes one JEI
        // info page for that item.
        TikiBlockInfo.INFO_PAGES.forEach((item, key) ->
                registration.addIngredientInfo(new ItemStack(item.get()),
                        VanillaTypes.ITEM_STACK, Component.translatable(key)));
        // Drinks are read from the client level's registries, so with no level loaded no Tide Bar
        // recipes are added, while cask steps need no level and are always added.
        ClientLevel level = Minecraft.getInstance().level;
        if (level != null) {
            registration.addRecipes(TideBarCategory.TYPE, BarRecipes.drinks(level.registryAccess()));
        }
        registration.addRecipes(RumCaskCategory.TYPE, BarRecipes.caskSteps());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(ModRegistry.BREWERS_BOWL_ITEM.get(), TideBarCategory.TYPE);
        registration.addRecipeCatalyst(ModRegistry.RUM_CASK_ITEM.get(), RumCaskCategory.TYPE);
    }
}
