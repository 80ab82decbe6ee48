/*
 * Checks the generated cocktail codex data against a running test server and the test classpath.
 * Every registered cocktail must have a codex advancement and a handbook entry file that names
 * that advancement. The two handbook recipe files must carry load conditions that are false under
 * the test's loaded tags. The second test also calls two GameTest methods directly, so any
 * assertion failure inside them fails this JUnit test.
 */
package de.pelderix.tiki.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Codex;
import de.pelderix.tiki.gametest.InfoGameTests;
import de.pelderix.tiki.gametest.RegressionGameTests;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.conditions.ICondition;

import org.junit.jupiter.api.Test;

/**
 * J52: the data run writes a codex advancement and an Ink Codex entry for every cocktail, and the mod's own; and the
 * handbook, read by the mod's own GameTests.
 */
class InkCodexDataTest {

    @Test
    void everyCocktailHasItsCodexAdvancementAndEntry() throws IOException {
        MinecraftServer server = TestGame.server();
        // The registry's key set is copied once into an immutable list, so the advancement check
        // and the file loop both walk the same ids.
        List<ResourceLocation> drinks = List.copyOf(server.overworld().registryAccess().registryOrThrow(Cocktail.REGISTRY).keySet());
        // An empty registry would let both checks below pass without testing anything, so at least
        // one cocktail must be registered.
        assertFalse(drinks.isEmpty());
        // Every cocktail without an advancement is collected before asserting, so a failure
        // reports all of them at once instead of only the first.
        List<ResourceLocation> missing = drinks.stream()
                .filter(id -> server.getAdvancements().get(Codex.advancement(id)) == null).toList();
        assertEquals(List.of(), missing);
        // This advancement must be loaded as well, though it is not derived from any cocktail id.
        assertNotNull(server.getAdvancements().get(Tiki.id("tiki/how_low")));
        for (ResourceLocation drink : drinks) {
            // Only the id's path picks the file, so the namespace is dropped: a cocktail whose
            // path is "zombie" is looked up at .../entries/zombie.json.
            String path = "/assets/tiki/patchouli_books/ink_codex/en_us/entries/" + drink.getPath() + ".json";
            try (InputStream in = InkCodexDataTest.class.getResourceAsStream(path)) {
                // getResourceAsStream returns null for a file that is not on the classpath, and
                // the path is used as the failure message.
                assertNotNull(in, path);
                JsonObject entry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // The entry's "advancement" string must match the id's namespace:path text
                // exactly.
                assertEquals(Codex.advancement(drink).toString(), entry.get("advancement").getAsString());
            }
        }
    }

    /** Every item shown by a handbook entry; the recipe twin takes dark palm planks; neither twin loads without Patchouli. */
    @Test
    void theHandbookShowsEveryItemAndItsRecipesWaitForPatchouli() throws IOException {
        // The helper gives the two GameTest checks below a real level to work in.
        GameTestHelper h = TestGame.helper(new BlockPos(1600, 64, 1000), 20);
        InfoGameTests.handbookShowsEveryItem(h);
        RegressionGameTests.tikiOnlyPalmRecipesTakeDarkPalmWood(h);
        for (String name : List.of("handbook", "handbook_tiki_palm")) {
            try (InputStream in = InkCodexDataTest.class.getResourceAsStream("/data/tiki/recipe/" + name + ".json")) {
                JsonObject recipe = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // The "neoforge:conditions" array is decoded with the conditions list codec, and
                // getOrThrow fails the test if the array does not decode.
                List<ICondition> conditions = ICondition.LIST_CODEC.parse(JsonOps.INSTANCE, recipe.get("neoforge:conditions")).getOrThrow();
                // At least one condition must be false under the test's loaded tags, so the recipe
                // would be skipped there. The recipe name is the failure message.
                assertTrue(conditions.stream().anyMatch(c -> !c.test(TestGame.LOADED_TAGS)), name);
            }
        }
    }
}
