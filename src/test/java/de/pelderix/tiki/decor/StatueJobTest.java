package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.logic.TikiStatueRules;
import de.pelderix.tiki.logic.TotemPoleRules;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J34: a click on a tiki statue or totem gives a 30-tick pulse; an axe carves the statue's face. */
class StatueJobTest {

    private static boolean powered(GameTestHelper h, BlockPos pos) {
        return h.getBlockState(pos).getValue(TikiStatueBlock.POWERED);
    }

    @Test
    void aClickPulsesTheStatueForThirtyTicks() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 100), 100);
        BlockPos statue = new BlockPos(1, 1, 1);
        h.setBlock(statue.below(), Blocks.STONE);
        h.setBlock(statue, ModRegistry.TIKI_STATUE.get().defaultBlockState());
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        h.useBlock(statue, player);
        assertTrue(powered(h, statue));
        assertEquals(15, h.getBlockState(statue).getSignal(h.getLevel(), h.absolutePos(statue), Direction.UP));

        // A second click within the pulse does not extend it.
        TestGame.tick(5);
        h.useBlock(statue, player);
        TestGame.tick(26);
        assertFalse(powered(h, statue));
        assertEquals(0, h.getBlockState(statue).getSignal(h.getLevel(), h.absolutePos(statue), Direction.UP));

        // An axe carves faces 1, 2, 0, a point of wear each, with no pulse.
        ItemStack axe = new ItemStack(Items.IRON_AXE);
        player.setItemInHand(InteractionHand.MAIN_HAND, axe);
        for (int face : new int[] {1, 2, 0}) {
            h.useBlock(statue, player);
            assertEquals(face, h.getBlockState(statue).getValue(TikiStatueBlock.FACE));
            assertFalse(powered(h, statue));
        }
        assertEquals(3, axe.getDamageValue());
    }

    @Test
    void anyTotemSegmentPulsesTheFoot() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 120), 100);
        BlockPos foot = new BlockPos(1, 1, 1);
        h.setBlock(foot.below(), Blocks.STONE);
        for (int i = 0; i < 3; i++) {
            h.setBlock(foot.above(i), ModRegistry.TIKI_TOTEM.get().defaultBlockState().setValue(TikiTotemBlock.FACE, i));
        }
        h.useBlock(foot.above(2), h.makeMockPlayer(GameType.SURVIVAL));
        assertTrue(h.getBlockState(foot).getValue(TikiTotemBlock.POWERED));
        assertFalse(h.getBlockState(foot.above(2)).getValue(TikiTotemBlock.POWERED));
        assertEquals(15, h.getBlockState(foot).getSignal(h.getLevel(), h.absolutePos(foot), Direction.WEST));
        TestGame.tick(31);
        assertFalse(h.getBlockState(foot).getValue(TikiTotemBlock.POWERED));
        assertEquals(0, h.getBlockState(foot).getSignal(h.getLevel(), h.absolutePos(foot), Direction.WEST));
    }

    @Test
    void pulseAndFaceRules() {
        assertEquals(0, TikiStatueRules.signalAt(-1));
        assertEquals(15, TikiStatueRules.signalAt(29));
        assertEquals(0, TikiStatueRules.signalAt(30));
        assertFalse(TikiStatueRules.canRetrigger(29));
        assertTrue(TikiStatueRules.canRetrigger(30) && TikiStatueRules.canRetrigger(-1));
        assertEquals(0, TikiStatueRules.nextFace(2));
        for (long pos : new long[] {0L, -1L, Long.MIN_VALUE, 123456789L}) {
            int face = TikiStatueRules.faceForPosition(pos);
            assertTrue(face >= 0 && face < TikiStatueRules.FACES);
        }
        // Stacked totem segments never repeat the face below.
        for (long seed : new long[] {0L, -7L, 42L}) {
            for (int i = 1; i < TotemPoleRules.MAX_SEGMENTS; i++) {
                assertNotEquals(TotemPoleRules.faceVariantForSegment(i - 1, seed), TotemPoleRules.faceVariantForSegment(i, seed));
            }
        }
    }
}
