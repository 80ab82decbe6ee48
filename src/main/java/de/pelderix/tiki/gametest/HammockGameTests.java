/*
 * Runs GameTests for the hammock, a two-block piece placed through BeachSeatGameTests.place into
 * the shared empty_3x3 template. The foot is expected at FOOT and the head one block south at
 * HEAD, with the block facing SOUTH. The tests check that both halves break together and drop one
 * item, that using it by day puts the player lying on a SeatEntity without sleeping, and that at
 * night it acts as a bed with a spawn point. Day-time changes are undone in finally blocks so the
 * level's clock returns to what it was.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.furniture.HammockBlock;
import de.pelderix.tiki.furniture.SeatEntity;
import de.pelderix.tiki.furniture.TwoLongBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The hammock: two blocks, a place to lie by day, a bed at night. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class HammockGameTests {

    /**
     * These are relative positions, and HEAD is one block toward +z, south of FOOT.
     */
    private static final BlockPos FOOT = new BlockPos(1, 1, 0);
    private static final BlockPos HEAD = new BlockPos(1, 1, 1);

    /** Both halves in the world, but one item. */
    @GameTest(template = FurnitureGameTests.EMPTY)
    public static void theHammockPlacesTwoBlocksAndBreaksAsOne(GameTestHelper h) {
        BeachSeatGameTests.place(h, ModRegistry.HAMMOCK.get());
        h.assertBlockPresent(ModRegistry.HAMMOCK.get(), FOOT);
        h.assertBlockPresent(ModRegistry.HAMMOCK.get(), HEAD);
        h.assertBlockProperty(HEAD, TwoLongBlock.PART, BedPart.HEAD);
        h.assertBlockProperty(FOOT, TwoLongBlock.FACING, Direction.SOUTH);

        // With no entity, the foot half's loot must be exactly one stack, a hammock. Two stacks,
        // or a stack of any other item, fail.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(FOOT), h.getLevel(), h.absolutePos(FOOT), null);
        h.assertTrue(drops.size() == 1 && drops.get(0).is(ModRegistry.HAMMOCK_ITEM.get()),
                "one hammock, got " + drops);

        // Breaks without drops, since only the head's removal is checked here.
        h.getLevel().destroyBlock(h.absolutePos(FOOT), false);
        h.assertBlockNotPresent(ModRegistry.HAMMOCK.get(), HEAD);
        h.succeed();
    }

    /** By day a player lies in it without sleeping. */
    @GameTest(template = FurnitureGameTests.EMPTY)
    public static void byDayAPlayerLiesInIt(GameTestHelper h) {
        BeachSeatGameTests.place(h, ModRegistry.HAMMOCK.get());
        ServerLevel level = h.getLevel();
        long time = level.getDayTime();
        try {
            // 6000 is noon, and updateSkyBrightness lets daylight checks see it.
            level.setDayTime(6000);
            level.updateSkyBrightness();

            Player p = h.makeMockPlayer(GameType.SURVIVAL);
            h.useBlock(HEAD, p);
            // Using the head half by day must put the player on a SeatEntity whose shouldRiderSit
            // is false, the lying pose.
            h.assertTrue(p.getVehicle() instanceof SeatEntity seat && !seat.shouldRiderSit(), "lying in the hammock");
            h.assertFalse(p.isSleeping(), "resting, not sleeping");
        } finally {
            level.setDayTime(time);
            level.updateSkyBrightness();
        }
        h.succeed();
    }

    /** At night it is a bed to the game. */
    @GameTest(template = FurnitureGameTests.EMPTY)
    public static void atNightItIsABed(GameTestHelper h) {
        BeachSeatGameTests.place(h, ModRegistry.HAMMOCK.get());
        ServerLevel level = h.getLevel();
        long time = level.getDayTime();
        try {
            level.setDayTime(18000);
            level.updateSkyBrightness();
            // Confirms the premise first, because if sleepsNow were false the use below would not
            // reach the bed path.
            h.assertTrue(HammockBlock.sleepsNow(level), "night in the overworld");

            // Right-clicking the foot half puts the player in the head part
            Player p = h.makeMockPlayer(GameType.SURVIVAL);
            h.useBlock(FOOT, p);
            h.assertTrue(p.isSleeping(), "asleep");
            // Sleep must land on the head block even though the foot half was used.
            h.assertValueEqual(p.getSleepingPos().orElse(null), h.absolutePos(HEAD), "in the head part");
            // Ends sleep inside the try, before finally restores the time.
            p.stopSleeping();
        } finally {
            level.setDayTime(time);
            level.updateSkyBrightness();
        }

        // And the game counts it as one, too
        BlockState state = h.getBlockState(HEAD);
        // These run after the time is restored and with no entity, so the bed and respawn answers
        // come from the head state alone, not from it being night.
        h.assertTrue(state.isBed(level, h.absolutePos(HEAD), null), "a bed to the game");
        h.assertTrue(state.getRespawnPosition(EntityType.PLAYER, level, h.absolutePos(HEAD), 0).isPresent(),
                "a spawn point");
        h.succeed();
    }
}
