/*
 * Loads the mod's English language file from the classpath and gathers every item, block, tab and
 * info-page key it lacks, so one failure lists them all. It then builds the creative tab and
 * counts each registered item in it. Every item must appear once, except codex pages, which appear
 * once per registered cocktail.
 */
package de.pelderix.tiki.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.compat.TikiBlockInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;

import org.junit.jupiter.api.Test;

/** J51: every item and block has an English name, and the creative tab holds each item once. */
class LangAndTabTest {

    @Test
    void everythingHasAnEnglishNameAndTheTabHoldsEachItemOnce() throws IOException {
        ServerLevel level = TestGame.level();
        JsonObject lang;
        // assertNotNull fails plainly when the file is not on the classpath, before any parsing is
        // tried.
        try (InputStream in = LangAndTabTest.class.getResourceAsStream("/assets/tiki/lang/en_us.json")) {
            assertNotNull(in);
            lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<String> missing = new ArrayList<>();
        ModRegistry.ITEMS.getEntries().forEach(i -> {
            if (!lang.has(i.get().getDescriptionId())) {
                missing.add(i.get().getDescriptionId());
            }
        });
        ModRegistry.BLOCKS.getEntries().forEach(b -> {
            if (!lang.has(b.get().getDescriptionId())) {
                missing.add(b.get().getDescriptionId());
            }
        });
        if (!lang.has("itemGroup.tiki")) {
            missing.add("itemGroup.tiki");
        }
        TikiBlockInfo.INFO_PAGES.values().stream().filter(key -> !lang.has(key)).forEach(missing::add);
        assertEquals(List.of(), missing);
        // Checks that the entry's placeholder takes the argument 45.
        assertEquals("Bone meal: 45% chance to sprout a palm",
                Component.translatable("info.tiki.coconut.sprouts", 45).getString());

        CreativeModeTab tab = ModRegistry.TIKI_TAB.get();
        // getDisplayItems is filled only once buildContents has run; here it runs without operator
        // permissions, from the level's enabled features and registries.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(level.enabledFeatures(), false, level.registryAccess()));
        int cocktails = level.registryAccess().registryOrThrow(Cocktail.REGISTRY).size();
        List<String> wrong = new ArrayList<>();
        ModRegistry.ITEMS.getEntries().forEach(i -> {
            long n = tab.getDisplayItems().stream().filter(s -> s.is(i.get())).count();
            // With 12 cocktails, for example, 12 codex pages are expected and 1 of every other
            // item.
            long want = i.get() == ModRegistry.CODEX_PAGE_ITEM.get() ? cocktails : 1;
            if (n != want) {
                // Records the id with the actual count, such as x0 for an item the tab lacks or x2
                // for a duplicate.
                wrong.add(i.getId() + " x" + n);
            }
        });
        assertEquals(List.of(), wrong);
    }
}
