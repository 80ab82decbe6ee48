/*
 * Checks the mod's config in use: every common config key has a label in the English lang file,
 * removed island keys are gone, and unknown config flags neither hold nor can be built through
 * ConfigCondition.of. The recipe JSON files are read from the class path, and their NeoForge
 * condition lists are parsed with the list codec and tested against TestGame.LOADED_TAGS. The
 * palm-wood flag is set both ways and put back afterwards, and each palm piece must have a twin
 * recipe guarded by the opposite condition.
 */
package de.pelderix.tiki.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import de.pelderix.tiki.TestGame;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.NotCondition;

import org.junit.jupiter.api.Test;

/** J50 config options and J49 the recipes' config conditions, with the mod loaded and its server started. */
class ConfigTest {

    static JsonObject json(String path) throws IOException {
        // The leading slash resolves from the class path root. A missing file fails the assertion
        // with its path rather than a parse error. try-with-resources closes the stream.
        try (InputStream in = ConfigTest.class.getResourceAsStream("/" + path)) {
            assertNotNull(in, path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static boolean holds(JsonElement conditions) {
        // A malformed condition list throws through getOrThrow. An empty list holds, because
        // allMatch is true on no elements.
        return ICondition.LIST_CODEC.parse(JsonOps.INSTANCE, conditions).getOrThrow().stream()
                .allMatch(c -> c.test(TestGame.LOADED_TAGS));
    }

    /**
     * Recurses into sections, so section names and the keys inside them each need a
     * "tiki.configuration." label. Only an entry's own key is used: a key "count" in section
     * "islands" is looked up as "tiki.configuration.count", not with its section name.
     */
    private static void collectUnlabelled(UnmodifiableConfig config, JsonObject en, List<String> missing) {
        for (UnmodifiableConfig.Entry entry : config.entrySet()) {
            if (!en.has("tiki.configuration." + entry.getKey())) {
                missing.add(entry.getKey());
            }
            if (entry.getValue() instanceof UnmodifiableConfig section) {
                collectUnlabelled(section, en, missing);
            }
        }
    }

    @Test
    void everyCommonKeyHasALabelAndUnknownFlagsNeverHold() throws IOException {
        TestGame.server();
        assertTrue(CommonConfig.SPEC.isLoaded() && ServerConfig.SPEC.isLoaded());
        List<String> missing = new ArrayList<>();
        collectUnlabelled(CommonConfig.SPEC.getSpec(), json("assets/tiki/lang/en_us.json"), missing);
        assertEquals(List.of(), missing);
        assertFalse(CommonConfig.SPEC.getSpec().contains(List.of("islands", "spacing")));
        assertFalse(CommonConfig.SPEC.getSpec().contains(List.of("islands", "separation")));
        // The constructor accepts an unknown flag but it never holds. The of factory rejects it
        // with IllegalArgumentException.
        assertFalse(new ConfigCondition("no_such_flag").test(TestGame.LOADED_TAGS));
        assertThrows(IllegalArgumentException.class, () -> ConfigCondition.of("no_such_flag"));
    }

    @Test
    void recipesPickOneOfEachPalmPairByTheFlag() throws IOException {
        TestGame.server();
        JsonObject tags = json("data/tiki/recipe/tiki_statue.json");
        JsonObject tikiOnly = json("data/tiki/recipe/tiki_statue_tiki_palm.json");
        // The current value is saved and restored in finally so other tests see it unchanged.
        boolean was = CommonConfig.PALM_USE_OTHER_MOD_LOGS.get();
        try {
            CommonConfig.PALM_USE_OTHER_MOD_LOGS.set(true);
            assertTrue(holds(tags.get("neoforge:conditions")));
            assertFalse(holds(tikiOnly.get("neoforge:conditions")));
            // The tag-based recipe takes planks and logs from the shared palm tags under the "#"
            // and "L" keys.
            assertEquals("c:planks/palm", tags.getAsJsonObject("key").getAsJsonObject("#").get("tag").getAsString());
            assertEquals("c:logs/palm", tags.getAsJsonObject("key").getAsJsonObject("L").get("tag").getAsString());
            CommonConfig.PALM_USE_OTHER_MOD_LOGS.set(false);
            assertFalse(holds(tags.get("neoforge:conditions")));
            assertTrue(holds(tikiOnly.get("neoforge:conditions")));
            // With the flag off, the negated other_palm_wood condition holds, as the tiki-only
            // twins rely on.
            assertTrue(new NotCondition(ConfigCondition.of("other_palm_wood")).test(TestGame.LOADED_TAGS));
        } finally {
            CommonConfig.PALM_USE_OTHER_MOD_LOGS.set(was);
        }
    }

    @Test
    void everyPalmPieceHasItsTwinAndTheWoodSetTakesTikiPlanks() throws IOException {
        // Each piece's twin must start its conditions with a not of other_palm_wood and produce
        // the same tiki item as the main recipe.
        for (String piece : List.of("tiki_statue", "water_basin", "fountain", "lashed_palm_post", "tiki_totem", "signpost")) {
            JsonObject twin = json("data/tiki/recipe/" + piece + "_tiki_palm.json");
            JsonObject not = twin.getAsJsonArray("neoforge:conditions").get(0).getAsJsonObject();
            assertEquals("neoforge:not", not.get("type").getAsString(), piece);
            assertEquals("other_palm_wood", not.getAsJsonObject("value").get("flag").getAsString(), piece);
            assertEquals("tiki:" + piece, twin.getAsJsonObject("result").get("id").getAsString());
        }
        // The palm wood set has no conditions and always uses tiki:palm_planks for its "#" key.
        for (String piece : List.of("palm_stairs", "palm_slab", "palm_fence", "palm_fence_gate", "palm_door",
                "palm_trapdoor", "palm_sign")) {
            JsonObject recipe = json("data/tiki/recipe/" + piece + ".json");
            assertFalse(recipe.has("neoforge:conditions"), piece);
            assertEquals("tiki:palm_planks", recipe.getAsJsonObject("key").getAsJsonObject("#").get("item").getAsString(), piece);
        }
        JsonObject totem = json("data/tiki/recipe/tiki_totem.json");
        // The totem pattern is three rows of " L", a column of logs in the right-hand slot.
        assertEquals(List.of(" L", " L", " L"), totem.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList());
    }
}
