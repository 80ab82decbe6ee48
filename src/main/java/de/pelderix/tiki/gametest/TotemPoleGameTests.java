package de.pelderix.tiki.gametest;

import de.pelderix.tiki.block.TikiTotemBlock;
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
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for the tiki totem pole: stacked placement gives neighbouring segments different
 * faces, a click pulses the foot segment, and a pulsing segment blocks pistons.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class TotemPoleGameTests {
    /**
     * Each segment's state comes from getStateForPlacement, as if a player had placed it. This way
     * the FACE choice for every segment sees the segment below it.
     */
    @GameTest(template = "empty_3x3")
    public static void stackThreeTotems(final GameTestHelper h) {
        final BlockPos bottomTarget = new BlockPos(1, 1, 1);
        h.setBlock(bottomTarget.below(), Blocks.STONE);

        // Simulate player placing totem on stone at (1,0,1).
        // The player must look exactly where we intend to aim the placement,
        // and the hit vector must correspond to the top face of the stone block.
        final Player player = h.makeMockPlayer(GameType.CREATIVE);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.TIKI_TOTEM_ITEM.get()));
        // Stand just north of the column, facing it.
        player.moveTo(h.absoluteVec(new Vec3(bottomTarget.getX() + 0.5, bottomTarget.getY() + 0.5,
                bottomTarget.getZ() - 1.5)));
        // A yaw of 0 faces south, towards the column. This matches standing at z - 1.5, north of
        // it.
        player.setYRot(0f);

        final BlockPos floor = h.absolutePos(bottomTarget.below());
        // The hit point is the centre of the top face of the block below, at +0.5 in y. It uses
        // absolute coordinates because BlockHitResult works in world space.
        final BlockHitResult hit0 = new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false);
        final BlockPlaceContext ctx0 = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, player.getMainHandItem(), hit0);
        final BlockState bottomState = ModRegistry.TIKI_TOTEM.get().getStateForPlacement(ctx0);
        // Each state is set into the world before the next one is computed, because the next
        // placement reads the segment beneath it.
        h.setBlock(bottomTarget, bottomState);

        // Middle lands on top of bottom (top face of bottom block at y=2).
        final BlockPos midTarget = bottomTarget.above();
        // The support block is the bottom segment that was just placed, not the stone.
        final BlockPos below1 = h.absolutePos(bottomTarget);
        final BlockHitResult hit1 = new BlockHitResult(Vec3.atCenterOf(below1).add(0, 0.5, 0), Direction.UP, below1, false);
        final BlockPlaceContext ctx1 = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, player.getMainHandItem(), hit1);
        final BlockState midState = ModRegistry.TIKI_TOTEM.get().getStateForPlacement(ctx1);
        h.setBlock(midTarget, midState);

        // Top lands on top of middle.
        final BlockPos topTarget = midTarget.above();
        final BlockPos below2 = h.absolutePos(midTarget);
        final BlockHitResult hit2 = new BlockHitResult(Vec3.atCenterOf(below2).add(0, 0.5, 0), Direction.UP, below2, false);
        final BlockPlaceContext ctx2 = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, player.getMainHandItem(), hit2);
        final BlockState topState = ModRegistry.TIKI_TOTEM.get().getStateForPlacement(ctx2);
        h.setBlock(topTarget, topState);

        // Verify all three are TikiTotemBlock
        h.assertTrue(h.getBlockState(bottomTarget).getBlock() == ModRegistry.TIKI_TOTEM.get(), "bottom should be totem");
        h.assertTrue(h.getBlockState(midTarget).getBlock() == ModRegistry.TIKI_TOTEM.get(), "middle should be totem");
        h.assertTrue(h.getBlockState(topTarget).getBlock() == ModRegistry.TIKI_TOTEM.get(), "top should be totem");

        // Verify neighbouring FACE values differ.
        final int bottomFace = h.getBlockState(bottomTarget).getValue(TikiTotemBlock.FACE);
        final int midFace = h.getBlockState(midTarget).getValue(TikiTotemBlock.FACE);
        final int topFace = h.getBlockState(topTarget).getValue(TikiTotemBlock.FACE);

        // Only neighbouring faces must differ. The bottom and top segments may have the same face.
        h.assertTrue(bottomFace != midFace, "bottom and middle faces should differ");
        h.assertTrue(midFace != topFace, "middle and top faces should differ");
        h.succeed();
    }

    /** Pole foot at (1,1,1), stacked upward. */
    private static final BlockPos FOOT = new BlockPos(1, 1, 1);

    /** Three segments with faces 0 to 2 standing on stone, and redstone dust east of the foot. */
    private static void buildPole(final GameTestHelper h) {
        h.setBlock(FOOT.below(), Blocks.STONE);
        for (int i = 0; i < 3; i++) {
            // Faces 0, 1 and 2 are fixed here to make the setup repeatable, so this pole does not
            // rely on placement logic.
            h.setBlock(FOOT.above(i), ModRegistry.TIKI_TOTEM.get().defaultBlockState().setValue(TikiTotemBlock.FACE, i));
        }
        // Redstone wire needs a solid block under it, or it would not stay in place.
        h.setBlock(FOOT.east().below(), Blocks.STONE);
        h.setBlock(FOOT.east(), Blocks.REDSTONE_WIRE);
    }

    /**
     * A right-click on the top segment pulses the foot segment, which powers the dust beside it
     * for 30 ticks.
     */
    @GameTest(template = "empty_3x3", timeoutTicks = 60)
    public static void totemTopClickPowersTheFoot(final GameTestHelper h) {
        buildPole(h);
        h.assertValueEqual(h.getBlockState(FOOT.east()).getValue(RedStoneWireBlock.POWER), 0, "dust is off before the click");

        // The top segment is clicked so the test shows that the pulse passes down to the foot, not
        // to the clicked segment.
        h.useBlock(FOOT.above(2), h.makeMockPlayer(GameType.SURVIVAL));

        h.assertTrue(h.getBlockState(FOOT).getValue(TikiTotemBlock.POWERED), "the foot segment pulses");
        h.assertFalse(h.getBlockState(FOOT.above(2)).getValue(TikiTotemBlock.POWERED), "the clicked top segment does not");
        // These checks run in the same tick as the click. The foot segment and the dust are
        // expected to update at once.
        h.assertValueEqual(h.getBlockState(FOOT.east()).getValue(RedStoneWireBlock.POWER), 15, "dust at the foot reads 15");

        // Tick 31 is one tick after the 30-tick pulse ends, and still well inside the 60-tick
        // timeout.
        h.runAfterDelay(31, () -> {
            h.assertFalse(h.getBlockState(FOOT).getValue(TikiTotemBlock.POWERED), "the pulse ends after 30 ticks");
            h.assertValueEqual(h.getBlockState(FOOT.east()).getValue(RedStoneWireBlock.POWER), 0, "dust is off again");
            h.succeed();
        });
    }

    /**
     * A second click during a pulse does not extend it, and a pulsing segment cannot be pushed
     * by pistons while a quiet one can.
     */
    @GameTest(template = "empty_3x3", timeoutTicks = 60)
    public static void totemPulseIsNotExtendedAndBlocksPistons(final GameTestHelper h) {
        buildPole(h);
        final Player player = h.makeMockPlayer(GameType.SURVIVAL);
        h.useBlock(FOOT, player);
        // A pulsing segment has to stay where it is. If it moved, its scheduled power-off tick
        // would be left behind at the old position.
        h.assertValueEqual(h.getBlockState(FOOT).getPistonPushReaction(), PushReaction.BLOCK,
                "a pulsing segment can't be pushed (its power-off tick stays here)");
        h.assertValueEqual(h.getBlockState(FOOT.above()).getPistonPushReaction(), PushReaction.NORMAL,
                "a quiet segment pushes as in 0.1");

        // The second click comes five ticks into the pulse. If it started a new pulse, the foot
        // would still be powered at tick 31.
        h.runAfterDelay(5, () -> h.useBlock(FOOT.above(), player));
        h.runAfterDelay(31, () -> {
            h.assertFalse(h.getBlockState(FOOT).getValue(TikiTotemBlock.POWERED), "a second click does not extend the pulse");
            h.succeed();
        });
    }

    /** A fresh totem is unpowered. */
    @GameTest(template = "empty_3x3")
    public static void totemDefaultsToUnpowered(final GameTestHelper h) {
        h.assertFalse(ModRegistry.TIKI_TOTEM.get().defaultBlockState().getValue(TikiTotemBlock.POWERED),
                "default is unpowered");
        h.succeed();
    }
}
