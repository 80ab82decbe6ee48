/*
 * Game tests that load the English lang file and check that each registered item's and block's
 * description id, plus the creative tab title key, has an entry. They then build the creative tab
 * contents and check that each item appears exactly once, except codex pages, which must appear
 * once per registered cocktail.
 */
package de.pelderix.tiki.gametest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.registry.ModRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Nothing can show a raw key: every item, block, and the creative tab has its English line. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class LangGameTests {

    @GameTest(template = "empty_3x3")
    public static void everythingHasAnEnglishName(GameTestHelper h) {
        JsonObject lang;
        try (InputStream in = Tiki.class.getResourceAsStream("/assets/tiki/lang/en_us.json")) {
            h.assertTrue(in != null, "en_us.json is on the classpath (run ./gradlew runData)");
            lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Gathers every missing key before asserting, so a single failure lists all the gaps.
        List<String> missing = new ArrayList<>();
        ModRegistry.ITEMS.getEntries().forEach(i -> {
            String key = i.get().getDescriptionId();
            if (!lang.has(key)) missing.add(key);
        });
        ModRegistry.BLOCKS.getEntries().forEach(b -> {
            String key = b.get().getDescriptionId();
            if (!lang.has(key)) missing.add(key);
        });
        // The tab title key is not an item or block description id, so it is checked separately.
        if (!lang.has("itemGroup.tiki")) missing.add("itemGroup.tiki");
        h.assertTrue(missing.isEmpty(), "missing en_us keys: " + missing);
        h.succeed();
    }

    /** Every item is in the tab once; codex pages are per drink, so the tab holds one page for each drink in the pack. */
    @GameTest(template = "empty_3x3")
    public static void creativeTabHoldsEveryItem(GameTestHelper h) {
        CreativeModeTab tab = ModRegistry.TIKI_TAB.get();
        // buildContents must run before getDisplayItems. It uses the level's enabled features and
        // passes false for operator permissions.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(
                h.getLevel().enabledFeatures(), false, h.getLevel().registryAccess()));
        List<String> missing = new ArrayList<>();
        ModRegistry.ITEMS.getEntries().forEach(i -> {
            long n = tab.getDisplayItems().stream().filter(s -> s.is(i.get())).count();
            // n counts stacks of the item whatever their components, so with 20 cocktails there
            // must be 20 page stacks, and 1 stack for any other item.
            long want = i.get() == ModRegistry.CODEX_PAGE_ITEM.get()
                    ? h.getLevel().registryAccess().registryOrThrow(Cocktail.REGISTRY).size() : 1;
            if (n != want) missing.add(i.getId() + " x" + n + " (want " + want + ")");
        });
        h.assertTrue(missing.isEmpty(), "not in the tab exactly once: " + missing);
        h.succeed();
    }
}
