/*
 * Game tests for the palm boardwalk block check its POSTS property and its placement. POSTS
 * follows whether something below holds the boardwalk up, or whether a high section meets a low
 * one. Placement must choose HIGH, WATERLOGGED, POSTS and AXIS from the click and the
 * surroundings. The first two tests set blocks directly into an empty 3x3 template, so they depend
 * on the block updating POSTS itself when a neighbour changes. The third calls
 * getStateForPlacement directly before placing the low result.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.palm.BoardwalkBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Boardwalk lays itself out along the way the player faces, stands on posts and holds water. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class BoardwalkGameTests {
    /**
     * A default boardwalk state with only HIGH chosen; AXIS, POSTS and the rest keep their
     * defaults until neighbour updates change them.
     */
    private static BlockState walk(boolean high) {
        return ModRegistry.PALM_BOARDWALK.get().defaultBlockState()
                .setValue(BoardwalkBlock.HIGH, high);
    }

    @GameTest(template = "empty_3x3")
    public static void boardwalkStandsOnPostsWhereSomethingHoldsItUp(GameTestHelper h) {
        BlockPos pos = new BlockPos(1, 2, 1);
        // With air below, a high boardwalk is expected to show no posts.
        h.setBlock(pos, walk(true));
        h.assertBlockProperty(pos, BoardwalkBlock.POSTS, false);

        // Stone below must switch POSTS on through a neighbour update, and removing the stone must
        // switch it off again.
        h.setBlock(pos.below(), Blocks.STONE);
        h.assertBlockProperty(pos, BoardwalkBlock.POSTS, true);

        h.setBlock(pos.below(), Blocks.AIR);
        h.assertBlockProperty(pos, BoardwalkBlock.POSTS, false);
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void highBoardwalkMeetingALowOneStandsOnPosts(GameTestHelper h) {
        // Both high pieces touch the low one, high from the north and across from the west, but
        // only high is expected to get posts. All three keep their default axis, so this shows
        // that a neighbour on just any side is not enough.
        BlockPos high = new BlockPos(1, 2, 0);
        BlockPos across = new BlockPos(0, 2, 1);
        BlockPos low = new BlockPos(1, 2, 1);
        h.setBlock(high, walk(true));
        h.setBlock(across, walk(true));
        h.setBlock(low, walk(false));

        h.assertBlockProperty(high, BoardwalkBlock.POSTS, true);
        h.assertBlockProperty(across, BoardwalkBlock.POSTS, false);
        // The low piece gets no posts from meeting high ones, and none of the three has anything
        // below.
        h.assertBlockProperty(low, BoardwalkBlock.POSTS, false);
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void boardwalkPlacedInTheSeaHoldsWater(GameTestHelper h) {
        BlockPos pos = new BlockPos(1, 2, 1);
        BlockPos below = pos.below();
        BlockPos beside = pos.west();
        h.setBlock(below, Blocks.STONE);
        h.setBlock(beside, Blocks.STONE);
        // The target is filled with water, with stone below and to the west to serve as the two
        // surfaces clicked later.
        h.setBlock(pos, Blocks.WATER);

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        ItemStack stack = new ItemStack(ModRegistry.PALM_BOARDWALK_ITEM.get());
        Vec3 abs = Vec3.atBottomCenterOf(h.absolutePos(pos));

        // getStateForPlacement only computes a state and places nothing. The click hits the top of
        // the stone below, at the bottom centre of the target.
        BlockState low = ModRegistry.PALM_BOARDWALK.get().getStateForPlacement(new BlockPlaceContext(h.getLevel(),
                player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(abs, Direction.UP, h.absolutePos(below), false)));
        h.assertTrue(low != null && !low.getValue(BoardwalkBlock.HIGH), "a click on the block below: low");
        h.assertTrue(low.getValue(BoardwalkBlock.WATERLOGGED), "placed in water, it holds the water");
        h.assertTrue(low.getValue(BoardwalkBlock.POSTS), "the stone below holds it up");
        // The test only requires AXIS to match whatever direction the mock player faces by
        // default.
        h.assertTrue(low.getValue(BoardwalkBlock.AXIS) == player.getDirection().getAxis(),
                "along the way the player faces");

        // The second click hits the east face of the stone to the west. The x offset of -0.5
        // reaches that shared face, and 0.75 up puts the hit in the upper part of the target,
        // which should choose HIGH.
        BlockState high = ModRegistry.PALM_BOARDWALK.get().getStateForPlacement(new BlockPlaceContext(h.getLevel(),
                player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(abs.add(-0.5, 0.75, 0), Direction.EAST, h.absolutePos(beside), false)));
        h.assertTrue(high != null && high.getValue(BoardwalkBlock.HIGH), "a click high on the side: high");

        // Only the low state is placed, and the water must remain in it as its waterlogged fluid.
        h.setBlock(pos, low);
        h.assertTrue(h.getLevel().getFluidState(h.absolutePos(pos)).is(Fluids.WATER), "water stays in the block");
        h.succeed();
    }
}
