/*
 * Game tests for the coconut block, each building a small scene in an empty template through the
 * helper, which takes positions relative to the test structure and converts them with absolutePos
 * wherever the level is called directly. They cover what breaking drops, the standing and hanging
 * shapes, bone meal turning a coconut on sand into a palm log, and stacking into a heap of up to
 * three. Each test ends with succeed, so a failed assertion stops it before that point, and no
 * test shares state with another.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The coconut - placing, breaking, its shape, taking bone meal and stacking into a heap. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class CoconutGameTests {

    @GameTest(template = "empty_3x3")
    public static void placingAndBreakingCoconutBlock(GameTestHelper h) {
        // (1,1,1) is the middle column of the 3x3 template; positions in these tests are relative
        // to the test structure.
        BlockPos pos = new BlockPos(1, 1, 1);

        h.setBlock(pos, ModRegistry.COCONUT_BLOCK.get());
        h.assertTrue(h.getBlockState(pos).is(ModRegistry.COCONUT_BLOCK.get()), "coconut block is placed");

        // destroyBlock is called on the level itself, so it needs the absolute position; true
        // makes the block drop its loot as item entities.
        h.getLevel().destroyBlock(h.absolutePos(pos), true);
        h.assertTrue(
                !h.getBlockState(pos).is(ModRegistry.COCONUT_BLOCK.get()),
                "coconut block is gone after breaking");

        // The drop is checked two ticks later, giving the item entity time to appear; it must be a
        // COCONUT item, a separate registry entry from the block item, within 1.0 of pos.
        h.runAfterDelay(2, () -> {
            h.assertItemEntityPresent(ModRegistry.COCONUT.get(), pos, 1.0D);
            h.succeed();
        });
    }

    @GameTest(template = "empty_3x3")
    public static void coconutBlockIs8x8(GameTestHelper h) {
        CoconutBlock block = ModRegistry.COCONUT_BLOCK.get();
        // The shape is taken from the default state at BlockPos.ZERO with an empty collision
        // context, not from a placed block.
        VoxelShape shape = block.getShape(block.defaultBlockState(), h.getLevel(), BlockPos.ZERO, CollisionContext.empty());

        // Shapes are measured in whole blocks of 16 pixels, so 0.25 to 0.75 on X and Z with 0 to
        // 0.5 on Y is an 8x8x8 pixel box centred on the block's floor; these values are exact in
        // binary, so == comparisons hold.
        h.assertTrue(shape.min(Direction.Axis.X) == 0.25D, "min X == 0.25, got " + shape.min(Direction.Axis.X));
        h.assertTrue(shape.max(Direction.Axis.X) == 0.75D, "max X == 0.75, got " + shape.max(Direction.Axis.X));
        h.assertTrue(shape.min(Direction.Axis.Y) == 0.0D, "min Y == 0.0, got " + shape.min(Direction.Axis.Y));
        h.assertTrue(shape.max(Direction.Axis.Y) == 0.5D, "max Y == 0.5, got " + shape.max(Direction.Axis.Y));
        h.assertTrue(shape.min(Direction.Axis.Z) == 0.25D, "min Z == 0.25, got " + shape.min(Direction.Axis.Z));
        h.assertTrue(shape.max(Direction.Axis.Z) == 0.75D, "max Z == 0.75, got " + shape.max(Direction.Axis.Z));
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void hangingCoconutNeedsTheBlockAbove(GameTestHelper h) {
        BlockPos nut = new BlockPos(1, 1, 1);

        // Palm wood goes in first, so the hanging coconut has a block above it when it is placed.
        h.setBlock(nut.above(), ModRegistry.PALM_WOOD.get());
        h.setBlock(nut, ModRegistry.COCONUT_BLOCK.get().defaultBlockState()
                .setValue(CoconutBlock.HANGING, true));

        // Unlike the previous test, this shape comes from the placed state at its real absolute
        // position.
        VoxelShape shape = h.getBlockState(nut)
                .getShape(h.getLevel(), h.absolutePos(nut), CollisionContext.empty());
        // The hanging coconut fills the top half, y 0.5 to 1.0: the same height of 0.5 as the
        // standing shape, moved up by 0.5.
        h.assertTrue(
                shape.min(Direction.Axis.Y) == 0.5D && shape.max(Direction.Axis.Y) == 1.0D,
                "hanging shape spans y 0.5 to 1, got " + shape.bounds());

        // The support is broken without drops, and the absence is asserted in the same tick, so
        // the coconut has to go during the updates that destroyBlock itself triggers.
        h.getLevel().destroyBlock(h.absolutePos(nut.above()), false);
        h.assertBlockNotPresent(ModRegistry.COCONUT_BLOCK.get(), nut);
        h.succeed();
    }

    @GameTest(template = "empty_15x15", timeoutTicks = 100)
    public static void boneMealSproutsACoconutIntoAPalm(GameTestHelper h) {
        // Sand at y 0 in the centre of the 15x15 template, with the coconut on top of it.
        BlockPos sand = new BlockPos(7, 0, 7);
        BlockPos nut = sand.above();
        h.setBlock(sand, Blocks.SAND);
        h.setBlock(nut, ModRegistry.COCONUT_BLOCK.get());

        CoconutBlock block = ModRegistry.COCONUT_BLOCK.get();
        // The check runs on the state actually placed, before any bone meal is used.
        h.assertTrue(
                block.isValidBonemealTarget(h.getLevel(), h.absolutePos(nut), h.getBlockState(nut)),
                "a coconut on sand takes bone meal");

        // Growing may take several tries: keep applying bone meal until the coconut is gone.
        for (int i = 0; i < 40 && h.getBlockState(nut).is(block); i++) {
            // growCrop is the routine the bone meal item uses, and it gets a fresh stack each
            // time; the loop ends after 40 tries or as soon as the block at nut stops being a
            // coconut, all within one tick.
            BoneMealItem.growCrop(new ItemStack(Items.BONE_MEAL), h.getLevel(), h.absolutePos(nut));
        }

        // The coconut became the trunk, standing on the sand.
        h.assertBlockPresent(ModRegistry.PALM_LOG.get(), nut);
        // The sand under the new trunk must still be there after growth.
        h.assertBlockPresent(Blocks.SAND, sand);

        // A coconut on stone and a hanging one take no bone meal.
        BlockPos stone = new BlockPos(1, 0, 1);
        // Same check as on sand, with only the block underneath changed to stone.
        h.setBlock(stone, Blocks.STONE);
        h.setBlock(stone.above(), ModRegistry.COCONUT_BLOCK.get());
        h.assertTrue(
                !block.isValidBonemealTarget(h.getLevel(), h.absolutePos(stone.above()), h.getBlockState(stone.above())),
                "a coconut on stone takes bone meal");
        // This hanging state is passed in directly rather than placed, at the nut position, which
        // now holds the palm log.
        h.assertTrue(
                !block.isValidBonemealTarget(h.getLevel(), h.absolutePos(nut), block.defaultBlockState()
                        .setValue(CoconutBlock.HANGING, true)),
                "a hanging coconut takes bone meal");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void coconutsPileUpToAHeap(GameTestHelper h) {
        // y 2 leaves room for sand at y 1; sand also goes under the north neighbour, where the
        // overflow coconut is expected later.
        BlockPos pos = new BlockPos(1, 2, 1);
        h.setBlock(pos.below(), Blocks.SAND);
        h.setBlock(pos.north().below(), Blocks.SAND);
        h.setBlock(pos, ModRegistry.COCONUT_BLOCK.get());

        // A fresh stack is put in the mock player's hand before every use.
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Each use of a coconut block item on the coconut adds one to COCONUTS: the first use
        // takes it to 2, the second to 3.
        for (int n = 2; n <= 3; n++) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.COCONUT_BLOCK_ITEM.get()));
            h.useBlock(pos, player);
            h.assertBlockProperty(pos, CoconutBlock.COCONUTS, n);
        }

        // A heap doesn't sprout, and breaks into 3 coconuts.
        BlockState state = h.getBlockState(pos);
        h.assertFalse(
                ((CoconutBlock) state.getBlock()).isValidBonemealTarget(h.getLevel(), h.absolutePos(pos), state),
                "a heap doesn't sprout");
        // The loot is rolled for this state with no breaking entity, and the counts of coconut
        // items are summed over all stacks, so three single stacks and one stack of three both
        // pass.
        List<ItemStack> drops = Block.getDrops(state, h.getLevel(), h.absolutePos(pos), null);
        h.assertTrue(
                drops.stream().filter(d -> d.is(ModRegistry.COCONUT.get())).mapToInt(ItemStack::getCount).sum() == 3,
                "a heap breaks into 3 coconuts, got " + drops);

        // At 3 the stack is full: the next one lands beside it.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.COCONUT_BLOCK_ITEM.get()));
        // A fourth use on the full heap leaves COCONUTS at 3, and a new coconut block is expected
        // at pos.north() instead.
        h.useBlock(pos, player);
        h.assertBlockProperty(pos, CoconutBlock.COCONUTS, 3);
        h.assertBlockPresent(ModRegistry.COCONUT_BLOCK.get(), pos.north());

        // Dark palm nuts stack the same way.
        BlockPos nut = new BlockPos(0, 2, 1);
        // (0,2,1) is the block west of the heap and separate from it; the dark palm nut block is
        // checked with the same COCONUTS property.
        h.setBlock(nut, ModRegistry.DARK_PALM_NUT.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.DARK_PALM_NUT_ITEM.get()));
        h.useBlock(nut, player);
        h.assertBlockProperty(nut, CoconutBlock.COCONUTS, 2);
        h.succeed();
    }
}
