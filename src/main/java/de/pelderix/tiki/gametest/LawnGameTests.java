package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.LimboBarBlock;
import de.pelderix.tiki.decor.ToyVolcanoBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The toys on the lawn:
 * – a Toy Volcano puffs on the rising edge of a signal and
 *   counts every puff
 * – the Limbo Bar steps down one notch per click and wraps back up,
 *   its steps spanning both halves
 * – crawling under the lowest step earns <em>How Low Can You Go</em>
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class LawnGameTests {

    /**
     * Shared spot for every lawn test; the block below it is always set to stone first so placed
     * blocks have ground.
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    /** Rising edge only: a held signal and a second pulse behave. */
    @GameTest(template = "empty_3x3")
    public static void theVolcanoPuffsOnAPulse(GameTestHelper h) {
        // Ground under the volcano
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT, ModRegistry.TOY_VOLCANO.get());
        // PUFFS is a static counter shared across tests, so each check measures the difference
        // from this baseline rather than an absolute count.
        int before = ToyVolcanoBlock.PUFFS.get();

        h.setBlock(AT.east(), Blocks.REDSTONE_BLOCK);
        h.assertBlockProperty(AT, ToyVolcanoBlock.POWERED, true);
        h.assertValueEqual(ToyVolcanoBlock.PUFFS.get() - before, 1, "one puff on the rising edge");

        // A second source keeps the block powered: no second puff
        h.setBlock(AT.west(), Blocks.REDSTONE_BLOCK);
        h.assertValueEqual(ToyVolcanoBlock.PUFFS.get() - before, 1, "still one while the signal holds");

        // Both sources must go before the block can unpower; removing only one leaves it held by
        // the other.
        h.setBlock(AT.east(), Blocks.AIR);
        h.setBlock(AT.west(), Blocks.AIR);
        h.assertBlockProperty(AT, ToyVolcanoBlock.POWERED, false);

        // A fresh rising edge after the unpowered state checked above, so exactly one more puff is
        // expected.
        h.setBlock(AT.east(), Blocks.REDSTONE_BLOCK);
        h.assertValueEqual(ToyVolcanoBlock.PUFFS.get() - before, 2, "a second pulse, a second puff");
        h.succeed();
    }

    /** The step moves one notch per right click and wraps around, upper half included. */
    @GameTest(template = "empty_3x3")
    public static void theLimboBarStepsDownAndBackUp(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        TwoTallGameTests.place(h, ModRegistry.LIMBO_BAR.get());
        h.assertBlockProperty(AT, LimboBarBlock.HALF, DoubleBlockHalf.LOWER);

        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        // One click per step, so the last click wraps STEP back to 0.
        int clicks = LimboBarBlock.BAR.length;
        for (int click = 1; click <= clicks; click++) {
            // Every second click on the upper half: both blocks must move together
            h.useBlock(click % 2 == 0 ? AT.above() : AT, p);
            // Worked example: with four steps, clicks 1, 2, 3, 4 expect steps 1, 2, 3, 0.
            int step = click % clicks;
            // Both halves are checked after every click, whichever half was clicked.
            h.assertBlockProperty(AT, LimboBarBlock.STEP, step);
            h.assertBlockProperty(AT.above(), LimboBarBlock.STEP, step);
        }
        // The steps span both blocks
        h.assertTrue(LimboBarBlock.BAR[clicks - 1] < 16 && LimboBarBlock.BAR[0] >= 16,
                "the steps span both halves");
        h.succeed();
    }


    @GameTest(template = "empty_3x3")
    public static void crawlingUnderTheLowestBarEarnsTheAdvancement(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        TwoTallGameTests.place(h, ModRegistry.LIMBO_BAR.get());

        // A Reader supplies a player with a server reference and advancement tracking, which the
        // mock player from the helper is not used for here.
        InkCodexGameTests.Reader player = new InkCodexGameTests.Reader(h.getLevel());
        AdvancementHolder advancement = player.server
                .getAdvancements().get(LimboBarBlock.ADVANCEMENT);
        // Fails early if the advancement is missing from the server, which would otherwise make
        // the later checks meaningless.
        h.assertTrue(advancement != null, "the advancement exists");

        BlockPos lower = h.absolutePos(AT);
        Vec3 at = Vec3.atBottomCenterOf(lower);

        // Standing upright under the top step earns nothing
        player.moveTo(at.x, at.y, at.z);
        // entityInside is called directly instead of waiting for a tick, so the check runs with
        // the exact position and pose set just before.
        h.getBlockState(AT).entityInside(h.getLevel(), lower, player);
        h.assertFalse(player.getAdvancements().getOrStartProgress(advancement).isDone(),
                "not for walking under the top step");

        // Lower the bar to its last step
        for (int i = 0; i < LimboBarBlock.BAR.length - 1; i++) h.useBlock(AT, player);
        // BAR.length - 1 clicks from step 0 land on the last step without wrapping.
        h.assertBlockProperty(AT, LimboBarBlock.STEP, LimboBarBlock.BAR.length - 1);

        // The swimming pose gives a crawling height; refreshDimensions is needed so the bounding
        // box actually shrinks before the bar checks it.
        player.setPose(Pose.SWIMMING);
        player.refreshDimensions();
        player.moveTo(at.x, at.y, at.z);
        h.getBlockState(AT).entityInside(h.getLevel(), lower, player);
        h.assertTrue(player.getAdvancements().getOrStartProgress(advancement).isDone(),
                "How Low Can You Go");
        h.succeed();
    }
}
