/*
 * Game tests for tiki bar counters and seats. counter sets a bar block with a given facing, and
 * the assertions expect its SHAPE to follow its neighbours the way stair shapes do, including a
 * change back when a neighbour is removed. The seat tests place a stool or a chair, have mock
 * players use it, and then check whether they ride a SeatEntity, how high the seat is, and that no
 * SeatEntity is left at the block. Where removal may take ticks, succeedWhen polls the condition.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.furniture.SeatEntity;
import de.pelderix.tiki.furniture.TikiBarBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Tiki bar counters joining at corners like stairs, and sitting on stools and
 * chairs.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class TikiBarGameTests {
    /**
     * setBlock with a facing only; the SHAPE values asserted later are whatever the block works
     * out from its neighbours.
     */
    private static void counter(GameTestHelper h, BlockPos pos, Direction facing) {
        h.setBlock(pos, ModRegistry.TIKI_BAR.get().defaultBlockState()
                .setValue(TikiBarBlock.FACING, facing));
    }

    @GameTest(template = "empty_15x15")
    public static void tikiBarCountersJoinAtCorners(GameTestHelper h) {
        // The three groups stand at least three blocks apart, so no counter touches a counter from
        // another group.
        BlockPos outer = new BlockPos(2, 1, 2);
        BlockPos inner = new BlockPos(7, 1, 2);
        BlockPos run = new BlockPos(2, 1, 8);
        counter(h, outer, Direction.EAST);
        // outer was set before this neighbour existed, so OUTER_LEFT below needs outer's shape to
        // be updated when its neighbour changes.
        counter(h, outer.east(), Direction.NORTH);
        counter(h, inner, Direction.EAST);
        // A south-facing counter west of an east-facing one must make that one INNER_RIGHT.
        counter(h, inner.west(), Direction.SOUTH);
        counter(h, run, Direction.EAST);
        // Two east-facing counters in a line along the north-south axis both stay STRAIGHT.
        counter(h, run.south(), Direction.EAST);

        h.assertBlockProperty(outer, TikiBarBlock.SHAPE, StairsShape.OUTER_LEFT);
        h.assertBlockProperty(inner, TikiBarBlock.SHAPE, StairsShape.INNER_RIGHT);
        h.assertBlockProperty(run, TikiBarBlock.SHAPE, StairsShape.STRAIGHT);
        h.assertBlockProperty(run.south(), TikiBarBlock.SHAPE, StairsShape.STRAIGHT);

        // Removing the north-facing neighbour must turn outer back to STRAIGHT.
        h.setBlock(outer.east(), net.minecraft.world.level.block.Blocks.AIR);
        h.assertBlockProperty(outer, TikiBarBlock.SHAPE, StairsShape.STRAIGHT);
        h.succeed();
    }

    private static int seats(GameTestHelper h, BlockPos pos) {
        // Counts SeatEntity objects inside the one-block box at the given spot. A result of 0
        // means no seat is left behind there.
        return h.getLevel().getEntitiesOfClass(SeatEntity.class, new AABB(h.absolutePos(pos))).size();
    }

    @GameTest(template = "empty_15x15")
    public static void aPlayerSitsOnTheStoolAndGetsOff(GameTestHelper h) {
        BlockPos stool = new BlockPos(7, 1, 7);
        h.setBlock(stool, ModRegistry.TIKI_STOOL.get());

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // h.useBlock is the same right-click used for every seat in these tests; the seat is a
        // SeatEntity that the player rides.
        h.useBlock(stool, player);
        h.assertTrue(player.getVehicle() instanceof SeatEntity, "the player sits");

        // The seat is at the stool's top, 12 px of its 16 px.
        double seatY = player.getVehicle().getY() - h.absolutePos(stool).getY();
        // Worked value: 12 / 16 = 0.75 above the block's base, allowing for a rounding error of
        // 1e-6.
        h.assertTrue(Math.abs(seatY - 0.75) < 1.0E-6, "the seat is at the stool's top, 12 px up: " + seatY);

        // A taken seat can't be taken by a second player.
        Player other = h.makeMockPlayer(GameType.SURVIVAL);
        // The second player uses the same stool while the first still rides its seat.
        h.useBlock(stool, other);
        h.assertFalse(other.isPassenger(), "a second player took a taken seat");

        player.stopRiding();
        // Getting off leaves the player outside the stool and free of blocks,
        h.assertFalse(player.isPassenger(), "the player got off");
        // Comparing block positions shows that the player was moved off the stool's block, not
        // just detached.
        h.assertFalse(player.blockPosition().equals(h.absolutePos(stool)), "the player got off inside the stool");
        h.assertTrue(h.getLevel().noCollision(player, player.getBoundingBox()),
                "the player got off into a block");
        // and the empty seat is removed.
        h.succeedWhen(() -> h.assertTrue(seats(h, stool) == 0, "the empty seat went"));
    }

    /**
     * Each case is a different block, a stool with a block on top and a chair used while sneaking,
     * and neither may seat the player.
     */
    @GameTest(template = "empty_15x15")
    public static void noSittingUnderABlockOrSneaking(GameTestHelper h) {
        BlockPos stool = new BlockPos(4, 1, 4);
        BlockPos chair = new BlockPos(9, 1, 4);
        h.setBlock(stool, ModRegistry.TIKI_STOOL.get());
        h.setBlock(stool.above(), Blocks.OAK_PLANKS);

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        h.useBlock(stool, player);
        h.assertFalse(player.isPassenger(), "sat with a block overhead");

        h.setBlock(chair, ModRegistry.BAMBOO_CHAIR.get());
        player.setShiftKeyDown(true);
        h.useBlock(chair, player);
        h.assertFalse(player.isPassenger(), "sat while sneaking");
        // Refused seating must not leave a SeatEntity at either block.
        h.assertTrue(seats(h, stool) == 0 && seats(h, chair) == 0, "a seat was left behind");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void breakingTheChairStandsTheSitterUp(GameTestHelper h) {
        BlockPos chair = new BlockPos(7, 1, 7);
        h.setBlock(chair, ModRegistry.BAMBOO_CHAIR.get());

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        h.useBlock(chair, player);
        h.assertTrue(player.getVehicle() instanceof SeatEntity, "the player sits on the chair");

        // The chair's seat is 10 px above its position.
        double seatY = player.getVehicle().getY() - h.absolutePos(chair).getY();
        // Worked value: 10 / 16 = 0.625 above the chair's base.
        h.assertTrue(Math.abs(seatY - 0.625) < 1.0E-6, "the seat is at the chair's seat, 10 px up: " + seatY);

        // The chair is replaced directly with air; the player must then be dismounted and the seat
        // removed.
        h.setBlock(chair, Blocks.AIR);
        // Both checks are polled until they pass, so dismounting and seat removal may happen ticks
        // after the chair is gone.
        h.succeedWhen(() -> {
            h.assertFalse(player.isPassenger(), "still sitting on a broken chair");
            h.assertTrue(seats(h, chair) == 0, "the seat outlived its chair");
        });
    }
}
