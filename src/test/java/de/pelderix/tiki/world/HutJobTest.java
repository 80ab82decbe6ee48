package de.pelderix.tiki.world;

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
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J25: the island hut's site, its lime ring and its chest (the hut itself is the game's, from its template). */
class HutJobTest {

    @Test
    void aMainIslandKeepsAHutSiteRingedWithLimes() {
        ServerLevel level = TestGame.level();
        BlockPos origin = new BlockPos(2500, 64, 0);
        TropicalIslandPiece island = new TropicalIslandPiece(origin.getX() + 16, origin.getZ() + 16, origin.getY() + 10, 20261108L,
                11, 13, 2, 5, 6, true, Direction.SOUTH, origin.getY());
        IslandJobTest.build(island, IslandJobTest.sea(origin));
        int limes = 0;
        for (BlockPos p : BlockPos.betweenClosed(origin.offset(1, 1, 1), origin.offset(30, 31, 30))) {
            BlockState s = level.getBlockState(p);
            int d = Math.max(Math.abs(p.getX() - island.hutX()), Math.abs(p.getZ() - island.hutZ()));
            if (s.is(ModRegistry.LIME_BUSH.get())) {
                limes++;
                assertTrue(d >= 6 && d <= 9, "a lime " + d + " from the hut");
            }
            assertFalse(s.is(TikiDataGen.PALM_TRUNKS) && d <= 7, "a palm " + d + " from the hut");
        }
        assertTrue(limes >= 1);
        assertFalse(TropicalIslandStructure.hutFits(4) || TropicalIslandStructure.hutFits(5));

        // The hut chest's table rolls two or three pages, each naming a drink of the pack.
        LootTable table = level.getServer().reloadableRegistries().getLootTable(TikiDataGen.ISLAND_HUT_CHEST);
        for (int n = 0; n < 20; n++) {
            List<ItemStack> pages = table.getRandomItems(new LootParams.Builder(level)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(origin)).create(LootContextParamSets.CHEST))
                    .stream().filter(s -> s.is(ModRegistry.CODEX_PAGE_ITEM.get())).toList();
            assertTrue(pages.size() >= 2 && pages.size() <= 3, pages.size() + " pages");
            pages.forEach(page -> assertTrue(level.registryAccess().registryOrThrow(Cocktail.REGISTRY)
                    .containsKey(page.get(ModRegistry.CODEX_PAGE.get()))));
        }
    }
}
