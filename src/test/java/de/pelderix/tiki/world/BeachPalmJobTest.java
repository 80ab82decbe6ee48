/*
 * Checks beach palms in two ways. First it reads the generated biome modifier JSON from the
 * classpath and looks up the live beach biome's features. Then it lays a strip of water and sand
 * in a test area and probes the PalmFeatures placement predicate at chosen columns.
 */
package de.pelderix.tiki.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.pelderix.tiki.TestGame;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;

import org.junit.jupiter.api.Test;

/** J23: palms on vanilla beaches. */
class BeachPalmJobTest {

    @Test
    void beachesGetPalmsNearTheWater() throws IOException {
        // The data run writes the modifier under its config switch, and the server adds the palm to the beach.
        JsonObject modifier;
        // getResourceAsStream gives null when the file is missing, and InputStreamReader then
        // throws NullPointerException, so a missing data-run output fails the test here.
        try (Reader in = new InputStreamReader(BeachPalmJobTest.class.getResourceAsStream(
                "/data/tiki/neoforge/biome_modifier/add_beach_palms.json"), StandardCharsets.UTF_8)) {
            modifier = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Only the first entry of the conditions array is read, so its flag must be beach_palms; a
        // condition placed ahead of it would break this check.
        assertEquals("beach_palms", modifier.getAsJsonArray("neoforge:conditions").get(0).getAsJsonObject().get("flag").getAsString());
        Biome beach = TestGame.level().registryAccess().registryOrThrow(Registries.BIOME).getOrThrow(Biomes.BEACH);
        // features() holds one HolderSet per generation step, and flattening them finds the palm
        // whatever step it was added to.
        assertTrue(beach.getGenerationSettings().features().stream().flatMap(HolderSet::stream)
                .anyMatch(f -> f.is(PalmFeatures.BEACH_PALM_PLACED)));

        // Water on x 0..2, sand beyond: a palm takes the sand 3 from the water, not 8 inland.
        GameTestHelper h = TestGame.helper(new BlockPos(2200, 64, 0), 100);
        for (int x = 0; x < 15; x++) {
            for (int z = 0; z < 15; z++) {
                // Ground is set at relative y 1, so the probes at y 2 stand on it. Water fills x
                // 0..2, so x 5 is 3 from the water and x 10 is 8.
                h.setBlock(new BlockPos(x, 1, z), x < 3 ? Blocks.WATER : Blocks.SAND);
            }
        }
        BlockPredicate spot = PalmFeatures.beachPalmSpot();
        assertTrue(spot.test(h.getLevel(), h.absolutePos(new BlockPos(5, 2, 7))));
        assertFalse(spot.test(h.getLevel(), h.absolutePos(new BlockPos(10, 2, 7))));
        // Grass by the water takes none either.
        h.setBlock(new BlockPos(4, 1, 2), Blocks.GRASS_BLOCK);
        // Grass at x 4 is nearer the water than the accepted x 5, so only the ground block differs
        // from a case that passes.
        assertFalse(spot.test(h.getLevel(), h.absolutePos(new BlockPos(4, 2, 2))));
    }
}
