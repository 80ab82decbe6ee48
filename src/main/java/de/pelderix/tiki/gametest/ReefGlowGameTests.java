package de.pelderix.tiki.gametest;

import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Glow anemones and glow jellies: placed only into water, keeping that water, glowing,
 * and the anemone needing the floor beneath it.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class ReefGlowGameTests {

    /**
     * One above the template floor, so AT.below() is a cell the test can set to sand or water.
     */
    private static final BlockPos AT = new BlockPos(1, 2, 1);

    /** Place it the way a player does, using the item on the floor below. */
    private static void place(GameTestHelper h, Block block) {
        // Creative so the stack is not used up across the repeated placements in one test.
        var p = h.makeMockPlayer(GameType.CREATIVE);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        BlockPos floor = h.absolutePos(AT.below());
        // The hit is on the top face of the floor, at its upper centre, so the block goes into AT
        // as a click from above would place it.
        p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
    }

    @GameTest(template = "empty_3x3")
    public static void reefGlowNeedsWaterAndGlows(GameTestHelper h) {
        for (Block b : List.of(ModRegistry.GLOW_ANEMONE_CYAN.get(), ModRegistry.GLOW_ANEMONE_VIOLET.get(),
                ModRegistry.GLOW_ANEMONE_PINK.get(), ModRegistry.GLOW_JELLY_CYAN.get(),
                ModRegistry.GLOW_JELLY_VIOLET.get(), ModRegistry.GLOW_JELLY_PINK.get())) {
            String name = b.getDescriptionId();

            // Both cells are reset each pass so every block starts from the same sand floor and
            // air cell.
            h.setBlock(AT.below(), Blocks.SAND);
            h.setBlock(AT, Blocks.AIR);
            place(h, b);
            // Placing into air must leave nothing there; only then is the same placement retried
            // into water.
            h.assertBlockNotPresent(b, AT); // in air, it goes nowhere

            h.setBlock(AT, Blocks.WATER);
            place(h, b);
            h.assertTrue(h.getBlockState(AT).is(b), name + ": goes into water");
            // The placed block must stay waterlogged with a source, not a flowing or empty fluid.
            h.assertTrue(h.getBlockState(AT).getFluidState().isSource(), name + ": and keeps its water");
            int light = h.getBlockState(AT).getLightEmission(h.getLevel(), h.absolutePos(AT));
            h.assertTrue(light >= 6 && light <= 10, name + ": glows at 6 to 10, got " + light);
        }
        h.succeed();
    }

    /**
     * An anemone whose floor is replaced by water turns back into water, while a jelly
     * above it stays.
     */
    @GameTest(template = "empty_3x3")
    public static void anAnemoneNeedsItsFloorAJellyFloats(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.SAND);
        h.setBlock(AT, ModRegistry.GLOW_ANEMONE_PINK.get());
        h.setBlock(AT.above(), ModRegistry.GLOW_JELLY_CYAN.get());

        // Replacing the floor updates the anemone's neighbours; it must then become water, not
        // air.
        h.setBlock(AT.below(), Blocks.WATER);
        h.assertBlockNotPresent(ModRegistry.GLOW_ANEMONE_PINK.get(), AT);
        h.assertBlockPresent(Blocks.WATER, AT); // and where it was, there's water

        // The jelly stands on the anemone's cell, so it must not depend on the block beneath it.
        h.assertBlockPresent(ModRegistry.GLOW_JELLY_CYAN.get(), AT.above()); // the jelly stays
        h.succeed();
    }
}
