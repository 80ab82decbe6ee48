/*
 * Game tests cover two-block furniture (deck chairs, a sun lounger and beach towels) and riding
 * it. A shared place helper resets the foot and head spots on sand, then places an item as a mock
 * player looking south. The foot lands at FOOT and the head lands one block south, at HEAD. The
 * tests check the properties and drops of both halves and that breaking one half removes the
 * other. They also check that a blocked head spot stops placement and that using a piece mounts
 * the player on a SeatEntity that either sits them up or lays them down.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.furniture.SeatEntity;
import de.pelderix.tiki.furniture.TwoLongBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Long furniture and rideable chairs. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class BeachSeatGameTests {
    /**
     * HEAD is one block south of FOOT along z, which matches a piece placed by a player with yaw
     * 0.
     */
    private static final BlockPos FOOT = new BlockPos(1, 1, 0);
    private static final BlockPos HEAD = new BlockPos(1, 1, 1);

    /**
     * Every long piece checked by the place-and-break test, built anew from the registry entries
     * on each call.
     */
    private static List<Block> pieces() {
        return List.of(
                ModRegistry.DECK_CHAIR_RED.get(), ModRegistry.DECK_CHAIR_TEAL.get(), ModRegistry.DECK_CHAIR_YELLOW.get(),
                ModRegistry.SUN_LOUNGER.get(),
                ModRegistry.BEACH_TOWEL_RED.get(), ModRegistry.BEACH_TOWEL_TEAL.get(), ModRegistry.BEACH_TOWEL_YELLOW.get());
    }

    /** Clears the spot on sand and places the block from a player's hand, facing south. */
    static void place(GameTestHelper h, Block block) {
        // Both spots are cleared first, so a piece left over from an earlier loop pass cannot
        // block the next placement.
        h.setBlock(FOOT, Blocks.AIR);
        h.setBlock(HEAD, Blocks.AIR);
        h.setBlock(FOOT.below(), Blocks.SAND);
        h.setBlock(HEAD.below(), Blocks.SAND);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        // Yaw 0 faces south, the direction asserted for FACING later on.
        p.setYRot(0);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        BlockPos floor = h.absolutePos(FOOT.below());
        // The hit lands on the top face of the sand under FOOT, so the item places into the block
        // above, at FOOT. The second half is then expected at HEAD.
        p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
    }

    @GameTest(template = "empty_3x3")
    public static void longPiecesPlaceAndBreakAsOne(GameTestHelper h) {
        for (Block piece : pieces()) {
            String name = piece.getDescriptionId();
            place(h, piece);
            h.assertTrue(h.getBlockState(FOOT).is(piece) && h.getBlockState(HEAD).is(piece), name + ": two blocks");
            h.assertBlockProperty(FOOT, TwoLongBlock.PART, BedPart.FOOT);
            h.assertBlockProperty(HEAD, TwoLongBlock.PART, BedPart.HEAD);
            h.assertBlockProperty(FOOT, TwoLongBlock.FACING, Direction.SOUTH);

            // Drops are computed with no breaking entity (null). Only the foot half yields the
            // item, so breaking a piece gives one item, not two.
            h.assertTrue(Block.getDrops(h.getBlockState(HEAD), h.getLevel(),
                    h.absolutePos(HEAD), null).isEmpty(), name + ": the head drops nothing");
            List<ItemStack> drops = Block
                    .getDrops(h.getBlockState(FOOT), h.getLevel(), h.absolutePos(FOOT), null);
            h.assertTrue(drops.size() == 1 && drops.get(0).is(piece.asItem()), name + ": the foot drops the piece, got " + drops);

            // Destroying either half must remove the other. The piece is placed again between the
            // two checks because the first destroy removed both halves.
            h.getLevel().destroyBlock(h.absolutePos(HEAD), false);
            h.assertBlockNotPresent(piece, FOOT);
            place(h, piece);
            h.getLevel().destroyBlock(h.absolutePos(FOOT), false);
            h.assertBlockNotPresent(piece, HEAD);

            // No room for the other half, no placement.
            place(h, Blocks.AIR);
            // Placing air through place only resets the spots and the sand. Stone then fills HEAD,
            // so the second half has nowhere to go.
            h.setBlock(HEAD, Blocks.STONE);
            Player p = h.makeMockPlayer(GameType.SURVIVAL);
            p.setYRot(0);
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(piece));
            BlockPos floor = h.absolutePos(FOOT.below());
            // The same south-facing placement as place, done by hand here because place would
            // clear the stone at HEAD first.
            p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
            // Placement must fail as a whole, with no foot half left behind.
            h.assertBlockNotPresent(piece, FOOT);
        }
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void theDeckChairSeatsAPlayerFacingTheFootrest(GameTestHelper h) {
        place(h, ModRegistry.DECK_CHAIR_TEAL.get());
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        // Using the foot of a deck chair puts the seat on the head half, which the test calls the
        // back part.
        h.useBlock(FOOT, p);
        h.assertTrue(p.getVehicle() instanceof SeatEntity, "the player sits");
        SeatEntity seat = (SeatEntity) p.getVehicle();
        h.assertValueEqual(seat.blockPosition(), h.absolutePos(HEAD), "on the back part");
        h.assertTrue(seat.shouldRiderSit(), "sitting up");
        // The footrest at the foot lies to the north of the back part; the player looks at it.
        h.assertTrue(Math.abs(Mth.wrapDegrees(p.getYRot() - 180f)) < 0.01, "facing the footrest (north), yaw " + p.getYRot());

        // The player is turned to face south, away from the footrest, and the seat is told about
        // it. Yaw must end within 105 degrees of north (yaw 180). For example, yaw 0 is 180
        // degrees off, so onPassengerTurned has to pull it back to at most 105.
        p.setYRot(0f);
        seat.onPassengerTurned(p);
        h.assertTrue(Math.abs(Mth.wrapDegrees(p.getYRot() - 180f)) <= 105.01,
                "turned at most 105\u00b0, yaw " + p.getYRot());
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void theLoungerAndTowelsLayAPlayerDown(GameTestHelper h) {
        for (Block piece : List.of(ModRegistry.SUN_LOUNGER.get(), ModRegistry.BEACH_TOWEL_RED.get())) {
            place(h, piece);
            Player p = h.makeMockPlayer(GameType.SURVIVAL);
            // Loungers and towels are used at the head, yet the seat ends up at the foot, the
            // reverse of the deck chair.
            h.useBlock(HEAD, p);
            h.assertTrue(p.getVehicle() instanceof SeatEntity, piece.getDescriptionId() + ": the player lies down");
            SeatEntity seat = (SeatEntity) p.getVehicle();
            h.assertValueEqual(seat.blockPosition(), h.absolutePos(FOOT), "from the foot");
            h.assertFalse(seat.shouldRiderSit(), piece.getDescriptionId() + ": lying, not sitting");
            // Dismounting and discarding the seat means the next piece is placed and sat on with
            // no leftover seat entity around.
            p.stopRiding();
            seat.discard();
        }
        h.succeed();
    }
}
