package de.pelderix.tiki.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Codex;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** J52: the data run writes a codex advancement and an Ink Codex entry for every cocktail, and the mod's own. */
class InkCodexDataTest {

    @Test
    void everyCocktailHasItsCodexAdvancementAndEntry() throws IOException {
        MinecraftServer server = TestGame.server();
        List<ResourceLocation> drinks = List.copyOf(server.overworld().registryAccess().registryOrThrow(Cocktail.REGISTRY).keySet());
        assertFalse(drinks.isEmpty());
        List<ResourceLocation> missing = drinks.stream()
                .filter(id -> server.getAdvancements().get(Codex.advancement(id)) == null).toList();
        assertEquals(List.of(), missing);
        assertNotNull(server.getAdvancements().get(Tiki.id("tiki/how_low")));
        for (ResourceLocation drink : drinks) {
            String path = "/assets/tiki/patchouli_books/ink_codex/en_us/entries/" + drink.getPath() + ".json";
            try (InputStream in = InkCodexDataTest.class.getResourceAsStream(path)) {
                assertNotNull(in, path);
                JsonObject entry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(Codex.advancement(drink).toString(), entry.get("advancement").getAsString());
            }
        }
    }
}
