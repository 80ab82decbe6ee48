/*
 * Game tests for two blocks that store items: the bamboo cabinet and the hanging planter. The
 * cabinet is placed on stone to check its slot count, a stored stack and the comparator signal, or
 * between two down-facing hoppers to check items flow through it. The planter is checked for its
 * support rule, for taking and giving back a plant through mock player clicks, and for breaking
 * and dropping the plant when its support goes.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.HangingPlanterBlockEntity;
import de.pelderix.tiki.furniture.BambooCabinetBlockEntity;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The two containers: the cabinet and the hanging planter.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class CabinetPlanterGameTests {
    /**
     * At height 2 it leaves a block below for stone or a hopper and a block above for a hopper or
     * planks.
     */
    private static final BlockPos AT = new BlockPos(1, 2, 1);

    /** The cabinet holds exactly what a chest holds — 27 stacks. */
    @GameTest(template = "empty_3x3")
    public static void theCabinetKeepsAChestsWorth(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT, ModRegistry.BAMBOO_CABINET.get());
        var cabinet = (BambooCabinetBlockEntity) h.getBlockEntity(AT);

        h.assertValueEqual(cabinet.getContainerSize(), 27, "slots");
        // Slot 26 is the last of 27, so this also proves the upper bound is usable.
        cabinet.setItem(26, new ItemStack(Items.BAMBOO, 64));
        h.assertTrue(cabinet.getItem(26).getCount() == 64, "it keeps what goes in");
        // a comparator can read it
        h.assertTrue(h.getBlockState(AT).getAnalogOutputSignal(h.getLevel(), h.absolutePos(AT)) > 0,
                "a comparator reads it");
        h.succeed();
    }

    /** A hopper above fills it and a hopper below empties it. */
    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void hoppersFillAndEmptyTheCabinet(GameTestHelper h) {
        // A hopper pulls from the container above it, so this one drains the cabinet; facing down
        // it has no container to push into, so the items stay in it to be counted.
        h.setBlock(AT.below(), Blocks.HOPPER.defaultBlockState()
                .setValue(net.minecraft.world.level.block.HopperBlock.FACING, Direction.DOWN));
        h.setBlock(AT, ModRegistry.BAMBOO_CABINET.get());
        // The upper hopper faces down into the cabinet and pushes its items there.
        h.setBlock(AT.above(), Blocks.HOPPER.defaultBlockState()
                .setValue(net.minecraft.world.level.block.HopperBlock.FACING, Direction.DOWN));

        var from = (HopperBlockEntity) h.getBlockEntity(AT.above());
        // Two items, so the check only passes once both have moved through the cabinet.
        from.setItem(0, new ItemStack(Items.BAMBOO, 2));

        // Polled every tick until it holds or the 100-tick timeout fails the test.
        h.succeedWhen(() -> h.assertTrue(
                ((HopperBlockEntity) h.getBlockEntity(AT.below())).countItem(Items.BAMBOO) == 2,
                "both through the cabinet"));
    }

    /** Hangs below planks, refuses below air, takes a plant. */
    @GameTest(template = "empty_3x3")
    public static void thePlanterHangsAndHoldsAPlant(GameTestHelper h) {
        var planter = ModRegistry.HANGING_PLANTER.get().defaultBlockState();

        // nothing to hang from yet
        h.assertFalse(planter.canSurvive(h.getLevel(), h.absolutePos(AT)),
                "nothing above: it can't hang");
        h.setBlock(AT.above(), Blocks.OAK_PLANKS);
        h.assertTrue(planter.canSurvive(h.getLevel(), h.absolutePos(AT)),
                "under planks it hangs");
        h.setBlock(AT, planter);

        var p = h.makeMockPlayer(GameType.SURVIVAL);

        // dirt is refused, a plant goes in
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIRT));
        h.useBlock(AT, p);
        var be = (HangingPlanterBlockEntity) h.getBlockEntity(AT);
        // The refused dirt stays in hand and the planter stays empty.
        h.assertTrue(be.plant().isEmpty(), "dirt is no plant");

        // A stack of two, so the hand count of 1 proves exactly one plant was taken.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.RED_HIBISCUS_ITEM.get(), 2));
        h.useBlock(AT, p);
        h.assertTrue(be.plant().is(ModRegistry.RED_HIBISCUS_ITEM.get()) && p.getMainHandItem().getCount() == 1,
                "one hibiscus went in");

        // and it comes back out to an empty hand
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        h.useBlock(AT, p);
        h.assertTrue(be.plant().isEmpty()
                        && p.getInventory().countItem(ModRegistry.RED_HIBISCUS_ITEM.get()) >= 1,
                "an empty hand takes it out");

        // once empty, another plant can go in
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.POPPY));
        h.useBlock(AT, p);
        h.assertTrue(be.plant().is(Items.POPPY), "a poppy went in");

        // the support breaks, the planter breaks, the plant falls down
        h.setBlock(AT.above(), Blocks.AIR);
        h.assertBlockNotPresent(ModRegistry.HANGING_PLANTER.get(), AT);
        // Looks for a poppy item entity within a radius of 2 blocks of the planter's old position.
        h.assertItemEntityPresent(Items.POPPY, AT, 2);
        h.succeed();
    }
}
