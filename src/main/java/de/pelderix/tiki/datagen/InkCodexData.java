package de.pelderix.tiki.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Codex;
import de.pelderix.tiki.bar.CodexPageItem;
import de.pelderix.tiki.bar.CodexText;
import de.pelderix.tiki.registry.ModRegistry;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * The Ink Codex: one advancement per drink, which Codex.learn awards when the drink is read or
 * mixed, and the Patchouli book whose entries those advancements unlock.
 */
final class InkCodexData {

    /**
     * Not instantiable; the class only hands out providers.
     */
    private InkCodexData() {
    }

    /** The book's folder under patchouli_books. */
    private static final String BOOK = "tiki/patchouli_books/ink_codex/";

    /**
     * All of the mod's advancements in one provider: the codex's and the tiki tab's, which the
     * limbo bar awards. A second provider would repeat the name "Advancements", which the
     * generator refuses.
     */
    static DataProvider advancements(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup,
            ExistingFileHelper files) {
        // Both generators share this one provider; the codex advancements use
        // TikiAdvancements.ROOT as their parent.
        return new AdvancementProvider(out, lookup, files, List.of(new TikiAdvancements(), InkCodexData::codex));
    }

    /**
     * Each drink's advancement hangs under the tiki tab's root, hidden until learned and without a
     * toast, since the page already says so. It needs a display all the same: the game sends the
     * client no advancement without one, and the book unlocks entries from what the client has.
     * Its one criterion never fires on its own; Codex.learn awards it.
     */
    private static void codex(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver,
            ExistingFileHelper files) {
        // One advancement per drink in the registry lookup the generator is given.
        registries.lookupOrThrow(Cocktail.REGISTRY).listElementIds().forEach(drink ->
                Advancement.Builder.advancement().parent(TikiAdvancements.ROOT)
                        .display(ModRegistry.CODEX_PAGE_ITEM.get(),
                                Component.translatable("cocktail." + drink.location().getNamespace()
                                        + "." + drink.location().getPath()),
                                Component.translatable("book.tiki.ink_codex"),
                                null, AdvancementType.TASK, false, false, true)
                        .addCriterion("learned", CriteriaTriggers.IMPOSSIBLE.createCriterion(
                                new ImpossibleTrigger.TriggerInstance()))
                        .save(saver, Codex.advancement(drink.location()), files));
    }

    /** The book, one category, and an entry per drink that its codex advancement unlocks. */
    static DataProvider book(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) {
        return new DataProvider() {
            @Override
            public CompletableFuture<?> run(CachedOutput cache) {
                // Waits for the lookup, since the entries are built from the registered drinks.
                return lookup.thenCompose(registries -> {
                    // book.json goes to the data pack; with use_resource_pack the category and
                    // entries are read from the resource pack.
                    Path data = out.getOutputFolder(PackOutput.Target.DATA_PACK).resolve(BOOK);
                    Path assets = out.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(BOOK + "en_us/");
                    List<CompletableFuture<?>> writes = new ArrayList<>();

                    JsonObject book = new JsonObject();
                    book.addProperty("name", "book.tiki.ink_codex");
                    book.addProperty("landing_text", "book.tiki.ink_codex.landing");
                    // The item model shown for this book.
                    book.addProperty("model", "tiki:ink_codex");
                    book.addProperty("use_resource_pack", true);
                    book.addProperty("i18n", true);
                    writes.add(DataProvider.saveStable(cache, book, data.resolve("book.json")));

                    JsonObject drinks = new JsonObject();
                    drinks.addProperty("name", "book.tiki.ink_codex");
                    drinks.addProperty("description", "book.tiki.ink_codex.landing");
                    drinks.addProperty("icon", "tiki:codex_page");
                    writes.add(DataProvider.saveStable(cache, drinks, assets.resolve("categories/drinks.json")));

                    // Each drink yields one entry, unlocked by the advancement that codex writes
                    // for the same id.
                    registries.lookupOrThrow(Cocktail.REGISTRY).listElements().forEach(drink -> {
                        ResourceLocation id = drink.key().location();
                        // The page reads as the codex page's tooltip does without Patchouli.
                        JsonObject page = new JsonObject();
                        page.addProperty("type", "patchouli:text");
                        // $(br2) is Patchouli's paragraph break between the recipe text and the
                        // effects text.
                        page.addProperty("text", CodexText.build(drink.value(), CodexPageItem.GAME_NAMES)
                                + "$(br2)" + CodexText.effects(drink.value(), CodexPageItem.GAME_NAMES));
                        JsonArray pages = new JsonArray();
                        pages.add(page);

                        JsonObject entry = new JsonObject();
                        // The same translation key as the advancement's title in codex.
                        entry.addProperty("name", "cocktail." + id.getNamespace() + "." + id.getPath());
                        entry.addProperty("icon", "tiki:codex_page");
                        entry.addProperty("category", "tiki:drinks");
                        // Must equal the id codex saves under, or the entry never unlocks.
                        entry.addProperty("advancement", Codex.advancement(id).toString());
                        entry.add("pages", pages);
                        // Laid out like the advancements: flat for tiki drinks, by namespace for
                        // the others.
                        String file = Codex.advancement(id).getPath().substring("codex/".length());
                        // Strips the first "codex/".length() characters, so this relies on every
                        // path from Codex.advancement starting with codex/.
                        writes.add(DataProvider.saveStable(cache, entry, assets.resolve("entries/" + file + ".json")));
                    });
                    // Completes once every write has, and completes exceptionally if any write
                    // fails.
                    return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
                });
            }

            @Override
            public String getName() {
                return "Tiki: the Ink Codex book";
            }
        };
    }
}
