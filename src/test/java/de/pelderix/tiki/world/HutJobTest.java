/*
 * Checks the hut on the shared test island. The start's single pool piece must sit one block above
 * the island's hut spot and face the island's front. Lime bushes must lie at a chessboard distance
 * of 6 to 9 from it, with no palm trunk within 7. The hut chest's loot table is then rolled twenty
 * times to count and check codex pages.
 */
package de.pelderix.tiki.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J25: the island hut from the structure's start, its lime ring and its chest (the hut's blocks are the game's, from its template). */
class HutJobTest {

    @Test
    void theMainIslandGetsAHutRingedWithLimes() {
        ServerLevel level = TestGame.level();
        TropicalIslandPiece island = TestIsland.main();
        List<PoolElementStructurePiece> huts = TestIsland.start().getPieces().stream()
                .filter(p -> p instanceof PoolElementStructurePiece).map(PoolElementStructurePiece.class::cast).toList();
        assertEquals(1, huts.size());
        assertTrue(island.hasHut());
        // The template's origin is one above hutY, so it stands on the recorded height.
        assertEquals(new BlockPos(island.hutX(), island.hutY() + 1, island.hutZ()), huts.get(0).getPosition());
        // The template's south face, turned by the piece's rotation, must equal front(); for
        // example a clockwise 90 turn makes south into west.
        assertEquals(huts.get(0).getRotation().rotate(Direction.SOUTH), island.front());

        int limes = 0;
        BlockPos hut = huts.get(0).getPosition();
        // Scans 25 by 19 by 25 blocks around the hut origin, from 6 below to 12 above, wide enough
        // for the 9-block ring.
        for (BlockPos p : BlockPos.betweenClosed(hut.offset(-12, -6, -12), hut.offset(12, 12, 12))) {
            BlockState s = level.getBlockState(p);
            // Chessboard distance: a block at dx 3, dz 7 counts as 7, so the allowed band is
            // square, not round.
            int d = Math.max(Math.abs(p.getX() - hut.getX()), Math.abs(p.getZ() - hut.getZ()));
            if (s.is(ModRegistry.LIME_BUSH.get())) {
                limes++;
                assertTrue(d >= 6 && d <= 9, "a lime " + d + " from the hut");
            }
            assertFalse(s.is(TikiDataGen.PALM_TRUNKS) && d <= 7, "a palm " + d + " from the hut");
        }
        assertTrue(limes >= 1);
        // Islets and islands of radius 4 or 5 carry none.
        assertTrue(TestIsland.start().getPieces().stream().noneMatch(p -> p instanceof TropicalIslandPiece i && i != island && i.hasHut()));
        assertFalse(TropicalIslandStructure.hutFits(4) || TropicalIslandStructure.hutFits(5));

        // The hut chest's table rolls two or three pages, each naming a drink of the pack.
        LootTable table = level.getServer().reloadableRegistries().getLootTable(TikiDataGen.ISLAND_HUT_CHEST);
        // Loot is random, so twenty rolls test the page count on many samples rather than one.
        for (int n = 0; n < 20; n++) {
            List<ItemStack> pages = table.getRandomItems(new LootParams.Builder(level)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(hut)).create(LootContextParamSets.CHEST))
                    .stream().filter(s -> s.is(ModRegistry.CODEX_PAGE_ITEM.get())).toList();
            assertTrue(pages.size() >= 2 && pages.size() <= 3, pages.size() + " pages");
            // Each page's codex component is a key that must exist in the level's cocktail
            // registry.
            pages.forEach(page -> assertTrue(level.registryAccess().registryOrThrow(Cocktail.REGISTRY)
                    .containsKey(page.get(ModRegistry.CODEX_PAGE.get()))));
        }
    }
}
