/*
 * Pineapple game tests at a single spot above a ground block that each test sets first. The first
 * test checks a crown's footing, grows the crop by bonemeal and checks the ripe drops. It then
 * harvests by use and checks that the crop falls back. The second carves the pineapple and coconut
 * blocks with shears and checks both lanterns' light level.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.coconut.CarvedFruitBlock;
import de.pelderix.tiki.coconut.PineappleCropBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Crown, fruit, growth and carving for the pineapple. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class PineappleGameTests {

    /**
     * One block up, so the ground block below it still lies inside the 3x3 template.
     */
    private static final BlockPos AT = new BlockPos(1, 2, 1);

    /** A crown sits on sand or grass and grows to its fruit-bearing age. */
    @GameTest(template = "empty_3x3")
    public static void thePlantGrowsAndFruits(GameTestHelper helper) {
        PineappleCropBlock crop = ModRegistry.PINEAPPLE_CROP.get();

        helper.setBlock(AT.below(), Blocks.SAND);
        // Survival is checked on the default state with sand below, before anything is placed.
        helper.assertTrue(crop.defaultBlockState().canSurvive(helper.getLevel(), helper.absolutePos(AT)),
                "a crown takes on sand");

        helper.setBlock(AT.below(), Blocks.GRASS_BLOCK);
        helper.setBlock(AT, crop);
        // Three bonemeal passes, each applied to the state as it then stands, must bring the crop
        // to age 3.
        for (int turn = 0; turn < 3; turn++) {
            crop.performBonemeal(helper.getLevel(), helper.getLevel().random, helper.absolutePos(AT),
                    helper.getBlockState(AT));
        }
        helper.assertBlockProperty(AT, PineappleCropBlock.AGE, 3);

        // Broken ripe, it drops the fruit and a crown.
        List<ItemStack> drops = Block.getDrops(
                helper.getBlockState(AT), helper.getLevel(), helper.absolutePos(AT), null);
        helper.assertTrue(drops.stream().anyMatch(s -> s.is(ModRegistry.PINEAPPLE.get()))
                        && drops.stream().anyMatch(s -> s.is(ModRegistry.PINEAPPLE_CROWN.get())),
                "broken ripe: the fruit and a crown, got " + drops);

        // Right-clicked ripe, the fruit drops beside it and the plant falls back to age 1.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // The empty-handed mock player harvests by use rather than by breaking.
        helper.useBlock(AT, player);
        helper.assertBlockProperty(AT, PineappleCropBlock.AGE, 1);
        // The dropped fruit is looked for within 2 blocks of the crop.
        helper.assertItemEntityPresent(ModRegistry.PINEAPPLE.get(), AT, 2.0D);
        helper.succeed();
    }

    /** Shears carve the pineapple and the coconut; both lanterns give full light. */
    @GameTest(template = "empty_3x3")
    public static void shearsCarveAndTorchesLight(GameTestHelper helper) {
        helper.setBlock(AT.below(), Blocks.STONE);
        helper.setBlock(AT, ModRegistry.PINEAPPLE_BLOCK.get());
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        // The shears carve the pineapple block and drop a wedge.
        helper.useBlock(AT, player);
        helper.assertBlockPresent(ModRegistry.CARVED_PINEAPPLE.get(), AT);
        helper.assertItemEntityPresent(ModRegistry.PINEAPPLE_WEDGE.get(), AT, 2.0D);

        helper.setBlock(AT, ModRegistry.COCONUT_BLOCK.get());
        // The same player still holds the shears, so the coconut is carved the same way.
        helper.useBlock(AT, player);
        helper.assertBlockPresent(ModRegistry.CARVED_COCONUT.get(), AT);

        for (CarvedFruitBlock lantern : List.of(
                ModRegistry.PINEAPPLE_LANTERN.get(), ModRegistry.COCONUT_LANTERN.get())) {
            helper.setBlock(AT, lantern);
            // 15 is the maximum light level, so both lanterns are expected at full brightness.
            helper.assertValueEqual(helper.getBlockState(AT).getLightEmission(helper.getLevel(),
                    helper.absolutePos(AT)), 15, lantern.getDescriptionId() + " lights");
        }
        helper.succeed();
    }
}
