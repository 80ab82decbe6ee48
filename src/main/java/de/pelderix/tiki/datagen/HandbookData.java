package de.pelderix.tiki.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import de.pelderix.tiki.registry.ModRegistry;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.component.DataComponents;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.ModLoadedCondition;
import net.neoforged.neoforge.common.conditions.NotCondition;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * The Tiki Handbook: a Patchouli book written as the Ink Codex is, with an entry per item of the
 * mod, and its recipe twins, which load only where Patchouli is.
 */
final class HandbookData {

    /**
     * Not instantiable; the class only hands out the two providers.
     */
    private HandbookData() {
    }

    /** The book's folder under patchouli_books. */
    private static final String BOOK = "tiki/patchouli_books/handbook/";

    /**
     * The book; four categories named as the game's creative tabs are: blocks, food, what stacks to
     * one as tools, the rest as ingredients; and an entry per item, named as the item and showing it
     * on a spotlight page. A category's icon is its first item.
     */
    static DataProvider book(PackOutput out) {
        // An anonymous provider, since the book is plain json and needs no registry lookup.
        return new DataProvider() {
            @Override
            public CompletableFuture<?> run(CachedOutput cache) {
                // As for the Ink Codex, book.json goes to the data pack and the rest to the
                // resource pack.
                Path data = out.getOutputFolder(PackOutput.Target.DATA_PACK).resolve(BOOK);
                // With i18n on, every name here is a translation key, so one en_us folder serves
                // all languages.
                Path assets = out.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(BOOK + "en_us/");
                List<CompletableFuture<?>> writes = new ArrayList<>();

                JsonObject book = new JsonObject();
                book.addProperty("name", "book.tiki.handbook");
                book.addProperty("landing_text", "book.tiki.handbook.landing");
                book.addProperty("use_resource_pack", true);
                book.addProperty("i18n", true);
                // book.json alone goes to the data pack; the category and entry files are read
                // from the resource pack.
                writes.add(DataProvider.saveStable(cache, book, data.resolve("book.json")));

                // Holds lower-case category names already written, so each category file is saved
                // once.
                Set<String> categories = new HashSet<>();
                // Registry order decides each category's icon: the first item to land in a
                // category supplies it.
                for (DeferredHolder<Item, ? extends Item> holder : ModRegistry.ITEMS.getEntries()) {
                    Item item = holder.get();
                    String id = holder.getId().toString();
                    // Checks run in this order: a block item that is also food counts as a block,
                    // and a food that stacks to one counts as food, not as a tool.
                    String tab = item instanceof BlockItem ? "buildingBlocks"
                            : item.components().has(DataComponents.FOOD) ? "foodAndDrink"
                            : new ItemStack(item).getMaxStackSize() == 1 ? "tools" : "ingredients";
                    // Resource paths are lower case.
                    String category = tab.toLowerCase(Locale.ROOT);
                    // add returns false for a category already seen, so later items only get their
                    // entry.
                    if (categories.add(category)) {
                        JsonObject kind = new JsonObject();
                        // The name keeps the tab's camel case, e.g. itemGroup.foodAndDrink, while
                        // the file is foodanddrink.json.
                        kind.addProperty("name", "itemGroup." + tab);
                        kind.addProperty("description", "");
                        kind.addProperty("icon", id);
                        writes.add(DataProvider.saveStable(cache, kind, assets.resolve("categories/" + category + ".json")));
                    }
                    JsonObject page = new JsonObject();
                    page.addProperty("type", "patchouli:spotlight");
                    page.addProperty("item", id);
                    JsonArray pages = new JsonArray();
                    pages.add(page);

                    JsonObject entry = new JsonObject();
                    // The item's translation key, resolved by the book since i18n is on.
                    entry.addProperty("name", item.getDescriptionId());
                    entry.addProperty("icon", id);
                    // Must match the category file name, e.g. tiki:buildingblocks for
                    // categories/buildingblocks.json.
                    entry.addProperty("category", "tiki:" + category);
                    entry.add("pages", pages);
                    // Item paths are unique in the registry, so no two entries share a file.
                    writes.add(DataProvider.saveStable(cache, entry,
                            assets.resolve("entries/" + category + "/" + holder.getId().getPath() + ".json")));
                }
                // Completes once every write has, and completes exceptionally if any write fails.
                return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
            }

            @Override
            public String getName() {
                return "Tiki: the handbook";
            }
        };
    }

    /**
     * The twins handbook and handbook_tiki_palm, a book and palm planks, under palmRecipe's two
     * conditions. Their result is Patchouli's guide book, which no registry here holds, so the
     * json is built inline, as for CreateRecipes.
     */
    static DataProvider recipes(PackOutput out) {
        // Both recipes are written inline; no recipe builder is used.
        return new DataProvider() {
            @Override
            public CompletableFuture<?> run(CachedOutput cache) {
                Path recipes = out.getOutputFolder(PackOutput.Target.DATA_PACK).resolve("tiki/recipe/");
                // One recipe loads under this condition and its twin under its negation, so at
                // most one of the pair is active.
                ICondition others = TikiDataGen.Recipes.OTHER_PALMS;
                return CompletableFuture.allOf(
                        DataProvider.saveStable(cache, recipe(TikiDataGen.C_PLANKS_PALM_ITEM, others),
                                recipes.resolve("handbook.json")),
                        DataProvider.saveStable(cache, recipe(TikiDataGen.TIKI_PALM_PLANKS, new NotCondition(others)),
                                recipes.resolve("handbook_tiki_palm.json")));
            }

            @Override
            public String getName() {
                return "Tiki: the handbook's recipes";
            }
        };
    }

    /**
     * Both conditions must hold: Patchouli loaded and the given palm condition. getOrThrow throws
     * if the conditions cannot be encoded.
     */
    private static JsonObject recipe(TagKey<Item> planks, ICondition palms) {
        JsonObject recipe = new JsonObject();
        recipe.add("neoforge:conditions", ICondition.LIST_CODEC.encodeStart(JsonOps.INSTANCE,
                List.of(new ModLoadedCondition("patchouli"), palms)).getOrThrow());
        recipe.addProperty("type", "minecraft:crafting_shapeless");
        recipe.addProperty("category", "misc");
        JsonObject book = new JsonObject();
        // The two ingredients are one book and one item from the planks tag.
        book.addProperty("item", "minecraft:book");
        JsonObject wood = new JsonObject();
        wood.addProperty("tag", planks.location().toString());
        JsonArray ingredients = new JsonArray();
        ingredients.add(book);
        ingredients.add(wood);
        recipe.add("ingredients", ingredients);
        JsonObject components = new JsonObject();
        // This component picks which book the guide book opens.
        components.addProperty("patchouli:book", "tiki:handbook");
        JsonObject result = new JsonObject();
        result.addProperty("id", "patchouli:guide_book");
        result.add("components", components);
        recipe.add("result", result);
        return recipe;
    }
}
