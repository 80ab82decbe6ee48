/*
 * Game tests that drive seashell piles and sand layers through the normal item-use path. A mock
 * survival player is handed one item and uses it on a block's top face, and the tests then check
 * the resulting block state properties and the drops computed for that state. Each test first sets
 * a support block under the fixed spot AT. The first use targets that support, and later uses
 * target AT itself so they land on the existing pile.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.SeashellBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Placement, stacking and drops of seashell piles and sand layers.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class SeashellGameTests {
    // Test spot relative to the structure; absolutePos maps it into the world.
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    /** Uses the item on the top face of the block at the given spot. */
    private static void click(GameTestHelper h, Player p, BlockPos pos, ItemLike item) {
        // A fresh stack of one is put in the hand on every click, so the hand never runs empty
        // however many times a loop clicks.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));

        // The hit result needs world coordinates. Its point is 0.1 above the bottom centre of the
        // clicked block, on face UP, so the use reads as a click on that block's top.
        BlockPos abs = h.absolutePos(pos);
        p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atBottomCenterOf(abs).add(0, 0.1, 0), Direction.UP, abs, false)));
    }

    @GameTest(template = "empty_3x3")
    public static void shellsPileUpToFour(GameTestHelper h) {
        // The first shell is placed by clicking the sand's top face, so it appears one block
        // higher, at AT.
        h.setBlock(AT.below(), Blocks.SAND);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);

        click(h, p, AT.below(), ModRegistry.SCALLOP_SHELL.get());
        h.assertBlockProperty(AT, SeashellBlock.SHELLS, 1);

        // These clicks target the pile at AT, not the floor, so each one adds a shell to the same
        // block: n runs 2, 3, 4.
        for (int n = 2; n <= 4; n++) {
            click(h, p, AT, ModRegistry.SCALLOP_SHELL.get());
            h.assertBlockProperty(AT, SeashellBlock.SHELLS, n);
        }

        // A fifth one doesn't grow the pile past four.
        click(h, p, AT, ModRegistry.SCALLOP_SHELL.get());
        h.assertBlockProperty(AT, SeashellBlock.SHELLS, 4);
        // Drops are worked out from the block state alone, with no block entity passed, so the
        // stack count comes from the SHELLS value.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(AT), h.getLevel(), h.absolutePos(AT), null);
        h.assertTrue(drops.size() == 1 && drops.get(0).getCount() == 4
                        && drops.get(0).is(ModRegistry.SCALLOP_SHELL_ITEM.get()),
                "a pile of 4 drops 4, got " + drops);

        // Placed in water, a shell is waterlogged.
        h.setBlock(AT, Blocks.WATER);
        // Water now fills AT, and clicking the sand below places the spiral shell into that water.
        click(h, p, AT.below(), ModRegistry.SPIRAL_SHELL.get());
        h.assertBlockProperty(AT, SeashellBlock.WATERLOGGED, true);
        // With the sand gone the shell has no support, and the next assertion checks this at once,
        // without waiting any ticks.
        h.setBlock(AT.below(), Blocks.AIR);
        h.assertBlockNotPresent(ModRegistry.SPIRAL_SHELL.get(), AT); // without support it breaks
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void sandLayersStackAndNeverMelt(GameTestHelper h) {
        // Stone is the floor for the first layer, which appears at AT when the stone's top is
        // clicked.
        h.setBlock(AT.below(), Blocks.STONE);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        click(h, p, AT.below(), ModRegistry.SAND_LAYER.get());
        h.assertBlockProperty(AT, SnowLayerBlock.LAYERS, 1);

        // Layers stack up to eight.
        for (int n = 2; n <= 8; n++) {
            // Clicking the layer block at AT raises LAYERS by one each time, from 2 up to 8.
            click(h, p, AT, ModRegistry.SAND_LAYER.get());
            h.assertBlockProperty(AT, SnowLayerBlock.LAYERS, n);
        }

        // Sand layers don't tick randomly, so they never melt.
        h.assertFalse(h.getBlockState(AT).isRandomlyTicking(), "sand doesn't melt in the light");

        // As with the shell pile, drops come from the state alone. Eight layers must give one
        // stack of eight.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(AT), h.getLevel(), h.absolutePos(AT), null);
        h.assertTrue(drops.size() == 1 && drops.get(0).getCount() == 8,
                "eight layers drop eight, got " + drops);

        h.succeed();
    }

}
