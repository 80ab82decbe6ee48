/*
 * Game tests for the beach cooler check that its block entity is a nine-slot container a
 * comparator can read. They also check that hoppers above and below move items into and out of it.
 * The first test checks state right after placement. The second waits up to 100 ticks for the
 * items to pass through.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.furniture.BeachCoolerBlockEntity;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** A beach cooler keeps nine stacks, a comparator reads it, and hoppers pass items through it. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class BeachCoolerGameTests {
    /**
     * Cooler position inside the 3x3 template. The tests also use the blocks directly below and
     * above it.
     */
    private static final BlockPos COOLER = new BlockPos(1, 2, 1);

    @GameTest(template = "empty_3x3")
    public static void theCoolerKeepsNineStacks(GameTestHelper h) {
        // Here the cooler sits on stone, while the hopper test sits it on a hopper instead.
        h.setBlock(COOLER.below(), Blocks.STONE);
        h.setBlock(COOLER, ModRegistry.BEACH_COOLER.get());
        BeachCoolerBlockEntity cooler =
                (BeachCoolerBlockEntity) h.getBlockEntity(COOLER);
        h.assertValueEqual(cooler.getContainerSize(), 9, "slots");
        // Slot 8 is the last of the nine, so writing there also checks the upper bound of the
        // container.
        cooler.setItem(8, new ItemStack(ModRegistry.COCONUT_JUICE.get(), 3));
        h.assertTrue(cooler.getItem(8).is(ModRegistry.COCONUT_JUICE.get()) && cooler.getItem(8).getCount() == 3,
                "it keeps what goes in");
        // Only a non-zero signal is required; with three items in one of nine slots, the exact
        // strength is not checked.
        h.assertTrue(h.getBlockState(COOLER).getAnalogOutputSignal(h.getLevel(), h.absolutePos(COOLER)) > 0,
                "a comparator reads it");
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void hoppersFillAndEmptyIt(GameTestHelper h) {
        // The lower hopper faces down, so it pulls from the cooler above and pushes only downward,
        // never back into the cooler.
        h.setBlock(COOLER.below(), Blocks.HOPPER.defaultBlockState().setValue(
                HopperBlock.FACING, Direction.DOWN));
        h.setBlock(COOLER, ModRegistry.BEACH_COOLER.get());
        // The upper hopper points down into the cooler and starts with two slices. Nothing else
        // supplies items, so two slices in the bottom hopper means each one passed through the
        // cooler.
        h.setBlock(COOLER.above(),
                Blocks.HOPPER.defaultBlockState().setValue(
                        HopperBlock.FACING, Direction.DOWN));
        ((HopperBlockEntity) h.getBlockEntity(COOLER.above()))
                .setItem(0, new ItemStack(Items.MELON_SLICE, 2));
        // succeedWhen reruns the check every tick until it passes, or until the 100-tick timeout
        // fails the test.
        h.succeedWhen(() -> {
            var bottom = (HopperBlockEntity) h.getBlockEntity(COOLER.below());
            h.assertTrue(bottom.countItem(Items.MELON_SLICE) == 2,
                    "both slices went through the cooler, bottom has " + bottom.countItem(Items.MELON_SLICE));
        });
    }
}
