/*
 * Checks the generated data in two stages. First, it reads JSON files written by the data run from
 * the test classpath and checks a loot table, a blockstate, a cocktail, an item tag, a recipe and
 * a lang entry. Then it starts the shared test server and confirms the same data has reached the
 * cocktail registry, tags, data maps, advancements and block loot.
 */
package de.pelderix.tiki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.Codex;
import de.pelderix.tiki.bar.MixerProfiles;
import de.pelderix.tiki.registry.ModRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

import org.junit.jupiter.api.Test;

/**
 * J57: the build's data run (net.minecraft.data.Main into target/classes) writes the mod's data, and the server
 * start loads it from there.
 */
class DataRunTest {

    /**
     * Resolves the path from the classpath root. assertNotNull fails with the path as its message
     * when the file was not generated. The stream closes on exit, and the file's top level must be
     * a JSON object.
     */
    private static JsonObject file(String path) throws IOException {
        try (InputStream in = DataRunTest.class.getResourceAsStream("/" + path)) {
            assertNotNull(in, path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    void theDataRunWritesTheModsDataAndTheServerLoadsIt() throws IOException {
        // The first entry of the first pool names the log itself, so a palm log drops a palm log.
        JsonObject drop = file("data/tiki/loot_table/blocks/palm_log.json").getAsJsonArray("pools").get(0).getAsJsonObject();
        assertEquals("tiki:palm_log", drop.getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString());
        // The axis=x variant is the log lying on its side, which uses the horizontal model.
        JsonObject lying = file("assets/tiki/blockstates/palm_log.json").getAsJsonObject("variants").getAsJsonObject("axis=x");
        assertEquals("tiki:block/palm_log_horizontal", lying.get("model").getAsString());
        // Two parts of aged rum, then lime, orgeat and syrup.
        JsonArray pours = file("data/tiki/tiki/cocktail/mai_tai.json").getAsJsonArray("pours");
        assertEquals(4, pours.size());
        assertEquals(2, pours.get(0).getAsJsonObject().get("parts").getAsInt());
        assertEquals("tiki:orgeat", pours.get(2).getAsJsonObject().getAsJsonObject("ingredient").get("item").getAsString());
        // The list is compared in order, so the tag file must list the rums in exactly this order.
        assertEquals(List.of("tiki:white_rum", "tiki:gold_rum", "tiki:dark_rum", "tiki:ember_rum"),
                file("data/tiki/tags/item/rums.json").getAsJsonArray("values").asList().stream().map(v -> v.getAsString()).toList());
        // The key "L" takes any item in the dark palm logs tag, not one fixed item.
        JsonObject bowl = file("data/tiki/recipe/brewers_bowl.json");
        assertEquals("minecraft:crafting_shaped", bowl.get("type").getAsString());
        assertEquals("tiki:dark_palm_logs", bowl.getAsJsonObject("key").getAsJsonObject("L").get("tag").getAsString());
        assertEquals("tiki:brewers_bowl", bowl.getAsJsonObject("result").get("id").getAsString());
        assertEquals("Mai Tai", file("assets/tiki/lang/en_us.json").get("cocktail.tiki.mai_tai").getAsString());

        // The first call loads the mod and starts the server, and the server reads the data
        // written above.
        MinecraftServer server = TestGame.server();
        // registryOrThrow fails unless the mod's cocktail registry is present as a datapack
        // registry.
        Registry<Cocktail> cocktails = server.registryAccess().registryOrThrow(Cocktail.REGISTRY);
        Cocktail maiTai = cocktails.get(Tiki.id("mai_tai"));
        assertEquals(2, maiTai.pours().get(0).parts());
        assertTrue(maiTai.pours().get(2).ingredient().test(new ItemStack(ModRegistry.ORGEAT.get())));
        assertEquals("Mai Tai", Component.translatable(maiTai.name()).getString());
        assertTrue(new ItemStack(ModRegistry.WHITE_RUM.get()).is(TagKey.create(Registries.ITEM, Tiki.id("rums"))));
        // Reads the mixer profile data map through white rum's built-in holder; its strength must
        // be 3.
        assertEquals(3, ModRegistry.WHITE_RUM.get().builtInRegistryHolder().getData(MixerProfiles.TYPE).strong());
        // The compost chance comes from NeoForge's compostables data map on the palm leaves item.
        assertEquals(0.3F, ModRegistry.PALM_LEAVES.get().asItem().builtInRegistryHolder().getData(NeoForgeDataMaps.COMPOSTABLES).chance());
        assertNotNull(server.getAdvancements().get(Codex.advancement(Tiki.id("mai_tai"))));
        // No block entity and no breaker are passed, so only the loaded loot table decides the
        // drop: one palm log.
        List<ItemStack> drops = Block.getDrops(ModRegistry.PALM_LOG.get().defaultBlockState(), TestGame.level(), new BlockPos(40, 64, 40), null);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(ModRegistry.PALM_LOG.get().asItem()));
    }
}
