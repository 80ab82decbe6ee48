/*
 * Checks the two-block bamboo bed and hammock from the world side: placing them with a player's
 * click, breaking one half and counting what drops, and sleeping in the hammock at night.
 * Placement reuses SeatJobTest.placeFacingSouth, so the foot is at the given spot and the head is
 * one block south. The world's day time is changed for the sleep check and restored in a finally
 * block, so a failing assertion does not leave the level at night.
 */
package de.pelderix.tiki.furniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** J31: the bamboo bed breaks as one with one bed; at night the hammock is a bed. */
class BedJobTest {

    @Test
    void theBambooBedBreaksAsOneAndTheHammockIsABedAtNight() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 200), 100);
        BlockPos foot = new BlockPos(1, 1, 1);
        // Both halves need a floor, under the foot and under the head spot south of it.
        h.setBlock(foot.below(), Blocks.STONE);
        h.setBlock(foot.south().below(), Blocks.STONE);
        SeatJobTest.placeFacingSouth(h, ModRegistry.BAMBOO_BED.get(), foot);
        // The head half showing up south of the foot proves the placement filled both blocks.
        h.assertBlockPresent(ModRegistry.BAMBOO_BED.get(), foot.south());
        AABB around = new AABB(h.absolutePos(foot)).inflate(3);
        // Item entities already near the bed are cleared first, so the count below sees only what
        // this break drops.
        h.getLevel().getEntitiesOfClass(ItemEntity.class, around).forEach(ItemEntity::discard);
        // Breaking the foot with drops on must also remove the head and yield exactly one bed item
        // in total; summing the counts would catch a second item even if it merged into one stack.
        h.getLevel().destroyBlock(h.absolutePos(foot), true);
        h.assertBlockPresent(Blocks.AIR, foot.south());
        assertEquals(1, h.getLevel().getEntitiesOfClass(ItemEntity.class, around).stream()
                .filter(e -> e.getItem().is(ModRegistry.BAMBOO_BED_ITEM.get())).mapToInt(e -> e.getItem().getCount()).sum());

        // The hammock at 18000: the player sleeps in its head part, which is a bed and a spawn point.
        BlockPos hammock = new BlockPos(5, 1, 1);
        h.setBlock(hammock.below(), Blocks.SAND);
        h.setBlock(hammock.south().below(), Blocks.SAND);
        SeatJobTest.placeFacingSouth(h, ModRegistry.HAMMOCK.get(), hammock);
        ServerLevel level = h.getLevel();
        long time = level.getDayTime();
        try {
            // Tick 18000 is midnight; updateSkyBrightness recomputes the sky darkening so the
            // night check reads the new time rather than the old one.
            level.setDayTime(18000);
            level.updateSkyBrightness();
            assertTrue(HammockBlock.sleepsNow(level));
            Player p = h.makeMockPlayer(GameType.SURVIVAL);
            h.useBlock(hammock, p);
            assertTrue(p.isSleeping());
            // The sleeping position is the head block, one south of where the hammock was placed.
            assertEquals(h.absolutePos(hammock.south()), p.getSleepingPos().orElse(null));
            p.stopSleeping();
        } finally {
            // Restoring the saved time and sky keeps this level's day state from reaching other
            // tests.
            level.setDayTime(time);
            level.updateSkyBrightness();
        }
        BlockState head = h.getBlockState(hammock.south());
        // isBed with a null sleeper checks that the head block counts as a bed, and
        // getRespawnPosition for the player type checks that it offers a respawn spot.
        assertTrue(head.isBed(level, h.absolutePos(hammock.south()), null));
        assertTrue(head.getRespawnPosition(EntityType.PLAYER, level, h.absolutePos(hammock.south()), 0).isPresent());
    }
}
