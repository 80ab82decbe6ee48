package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.TikiDrumBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SculkSensorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SculkSensorPhase;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * How a tiki drum reads to a vanilla sculk sensor. A beat is a <em>pulse</em>, never a held
 * line: a signal held on the drum is heard once, not again and again.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class TikiDrumGameTests {
    /**
     * The drum sits five blocks west of the sensor on the same row, close enough for the sensor to
     * hear it. The redstone block goes on the drum's west side, away from the sensor.
     */
    private static final BlockPos DRUM = new BlockPos(4, 1, 7);
    private static final BlockPos SENSOR = new BlockPos(9, 1, 7);

    /**
     * A sensor counts as having heard only while it is ACTIVE. Its cooldown phase and its quiet
     * phase both read as not heard.
     */
    private static boolean heard(final GameTestHelper h) {
        return SculkSensorBlock.getPhase(h.getBlockState(SENSOR)) == SculkSensorPhase.ACTIVE;
    }

    /** A redstone pulse powers the drum, and the sculk sensor nearby hears the beat. */
    @GameTest(template = "empty_15x15", timeoutTicks = 60)
    public static void tikiDrumBeatsOnAPulse(final GameTestHelper h) {
        final BlockState drum = ModRegistry.MEDIUM_TIKI_DRUM.get().defaultBlockState();
        h.setBlock(DRUM, drum);
        h.setBlock(SENSOR, Blocks.SCULK_SENSOR);
        // Power arrives five ticks after setup, so the drum starts out unpowered and the beat
        // comes from a real off-to-on edge.
        h.runAfterDelay(5, () -> h.setBlock(DRUM.west(), Blocks.REDSTONE_BLOCK));
        // The check is run each tick until it passes, so it tolerates the delay before the sensor
        // reacts. It fails only when the 60-tick timeout runs out.
        h.succeedWhen(() -> {
            h.assertBlockProperty(DRUM, TikiDrumBlock.POWERED, true);
            h.assertTrue(heard(h), "the sensor heard the beat");
        });
    }

    /**
     * A held signal beats once. Repeated neighbour updates from the same redstone block are
     * not heard again. After the signal is removed, the next pulse beats.
     */
    @GameTest(template = "empty_15x15", timeoutTicks = 200)
    public static void tikiDrumHeldSignalDoesNotRepeat(final GameTestHelper h) {
        h.setBlock(DRUM, ModRegistry.LARGE_TIKI_DRUM.get().defaultBlockState());
        h.setBlock(SENSOR, Blocks.SCULK_SENSOR);
        final BlockPos power = DRUM.west();
        // The test waits until the sensor is INACTIVE again before the repeat updates. Otherwise a
        // sensor still on its first beat would hide a second beat.
        h.startSequence().thenExecute(() -> h.setBlock(power, Blocks.REDSTONE_BLOCK))
                .thenWaitUntil(() -> h.assertTrue(heard(h), "the first beat"))
                .thenWaitUntil(() -> h.assertTrue(
                        SculkSensorBlock.getPhase(h.getBlockState(SENSOR)) == SculkSensorPhase.INACTIVE, "quiet"))
                // Send the same held signal to the drum a few more times.
                .thenExecute(() -> {
                    for (int i = 0; i < 3; i++) {
                        // These updates come from the same block that is still standing, so the
                        // drum sees no change in power, only repeated neighbour notices.
                        h.getLevel().updateNeighborsAt(h.absolutePos(power), Blocks.REDSTONE_BLOCK);
                    }
                })
                .thenIdle(10)
                .thenExecute(() -> h.assertFalse(heard(h), "a held signal beat again"))
                .thenExecute(() -> h.setBlock(power, Blocks.AIR)).thenIdle(2)
                .thenExecute(() -> h.assertBlockProperty(DRUM, TikiDrumBlock.POWERED, false))
                .thenExecute(() -> h.setBlock(power, Blocks.REDSTONE_BLOCK))
                .thenWaitUntil(() -> h.assertTrue(heard(h), "the next pulse beats"))
                .thenSucceed();
    }
}
