/*
 * Checks how OverlaplessBridge answers who occupies the island group's box while precise placement
 * is on. In each case a foreign start is recorded, the island start is marked pending, and
 * occupant is asked about the whole start box. An empty string means the group is free, null means
 * the bridge leaves the call to Overlapless, and a recorded name means that start takes the group.
 * The config switch and the bridge state are restored in finally, so later tests see neither
 * changed.
 */
package de.pelderix.tiki.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.compat.overlapless.OverlaplessBridge;
import de.pelderix.tiki.config.CommonConfig;
import de.pelderix.tiki.logic.IslandFootprint;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.junit.jupiter.api.Test;

/** J28: with precise placement on, only starts that reach the island's land take its group (the mixins are the game's). */
class OverlaplessJobTest {

    /**
     * Passes the box as the bridge takes it, x range, then z range, then y range, always for the
     * tropical island id.
     */
    private static String occupant(ResourceLocation dim, BoundingBox box) {
        return OverlaplessBridge.occupant(dim, box.minX(), box.maxX(), box.minZ(), box.maxZ(), box.minY(), box.maxY(),
                OverlaplessBridge.TROPICAL_ISLAND);
    }

    @Test
    void onlyStartsReachingTheLandTakeTheGroup() {
        ResourceLocation dim = TestGame.level().dimension().location();
        StructureStart start = TestIsland.start();
        TropicalIslandPiece main = TestIsland.main();
        int cx = main.centerX();
        int cz = main.centerZ();
        // One below sea level is the top water block, so the test boxes reach the water surface.
        int waterY = TestGame.level().getSeaLevel() - 1;
        BoundingBox box = start.getBoundingBox();
        IslandFootprint.Disc disc = main.footprint();
        int minY = disc.minY();
        boolean before = CommonConfig.COMPAT_OVERLAPLESS_PRECISE.get();
        try {
            CommonConfig.COMPAT_OVERLAPLESS_PRECISE.set(true);
            // Other structures, other boxes and other dimensions are Overlapless's own call.
            OverlaplessBridge.clear();
            // A record in another dimension that covers the main island must not count here; the
            // result of "" below shows it is ignored.
            OverlaplessBridge.recordForeign(ResourceLocation.fromNamespaceAndPath("test", "elsewhere"), "test:other_world",
                    List.of(main.getBoundingBox()), 0);
            OverlaplessBridge.pending(start);
            // Another structure id gives null.
            assertNull(OverlaplessBridge.occupant(dim, box.minX(), box.maxX(), box.minZ(), box.maxZ(), box.minY(), box.maxY(),
                    ResourceLocation.withDefaultNamespace("shipwreck")));
            // A box whose minX is off by one from the start's also gives null, so the bridge
            // answers only for the exact start box.
            assertNull(OverlaplessBridge.occupant(dim, box.minX() + 1, box.maxX(), box.minZ(), box.maxZ(), box.minY(), box.maxY(),
                    OverlaplessBridge.TROPICAL_ISLAND));
            assertEquals("", occupant(dim, box));
            // On the skirt, or buried under the land floor: the group stays free.
            int skirtX = cx + disc.radius() + 20;
            for (BoundingBox free : List.of(new BoundingBox(skirtX, waterY - 4, cz - 2, skirtX + 4, waterY, cz + 2),
                    new BoundingBox(cx - 6, minY - 40, cz - 6, cx + 6, minY - 2, cz + 6))) {
                // clear runs before each case, so each record is judged alone and pending must be
                // set again.
                OverlaplessBridge.clear();
                OverlaplessBridge.recordForeign(dim, "test:free", List.of(free), 0);
                OverlaplessBridge.pending(start);
                assertEquals("", occupant(dim, box), free.toString());
            }
            // In the shallows 2 inside the coast, or reaching the island's lowest blocks: it takes the group.
            int shoreX = cx - (disc.radius() - 2);
            for (BoundingBox taking : List.of(new BoundingBox(shoreX - 3, waterY - 3, cz - 1, shoreX, waterY, cz + 1),
                    new BoundingBox(cx - 6, minY - 40, cz - 6, cx + 6, minY, cz + 6))) {
                OverlaplessBridge.clear();
                OverlaplessBridge.recordForeign(dim, "test:taking", List.of(taking), 0);
                OverlaplessBridge.pending(start);
                assertEquals("test:taking", occupant(dim, box), taking.toString());
            }
        } finally {
            CommonConfig.COMPAT_OVERLAPLESS_PRECISE.set(before);
            OverlaplessBridge.clear();
        }
    }
}
