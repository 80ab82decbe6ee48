/*
 * Tests the redstone pulse of tiki statues and totems, the axe carving of the statue's face, and
 * the statue's flute, using real server ticks from TestGame.tick. The flute test listens on the
 * NeoForge event bus for flute sounds at the statue's centre and measures the gaps between them.
 * The last test checks the pulse, retrigger and face rules at their edges.
 */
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;

import org.junit.jupiter.api.Test;

/** J34: a click on a tiki statue or totem gives a 30-tick pulse; an axe carves the statue's face; the statue plays its flute. */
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
        // The statue gives an upward signal of 15 while the pulse is on.
        assertEquals(15, h.getBlockState(statue).getSignal(h.getLevel(), h.absolutePos(statue), Direction.UP));

        // A second click within the pulse does not extend it: on through tick 29, off after 30.
        TestGame.tick(5);
        h.useBlock(statue, player);
        // This is 5 + 24 = 29 ticks after the first click, so the click at tick 5 did not restart
        // the pulse. A restarted pulse would stay on until tick 35.
        TestGame.tick(24);
        assertTrue(powered(h, statue));
        TestGame.tick(1);
        assertFalse(powered(h, statue));
        assertEquals(0, h.getBlockState(statue).getSignal(h.getLevel(), h.absolutePos(statue), Direction.UP));

        // An axe carves faces 1, 2, 0, a point of wear each, with no pulse.
        ItemStack axe = new ItemStack(Items.IRON_AXE);
        player.setItemInHand(InteractionHand.MAIN_HAND, axe);
        // Each axe use moves the face one step, 1, 2 and then back to 0, without starting a pulse.
        for (int face : new int[] {1, 2, 0}) {
            h.useBlock(statue, player);
            assertEquals(face, h.getBlockState(statue).getValue(TikiStatueBlock.FACE));
            assertFalse(powered(h, statue));
        }
        // One point of wear for each of the three carves.
        assertEquals(3, axe.getDamageValue());
    }

    /** The statue plays its flute after each wait the rules draw, at their volume and pitch. */
    @Test
    void theStatuePlaysItsFluteNowAndThen() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 320), 100);
        BlockPos statue = new BlockPos(1, 1, 1);
        h.setBlock(statue, ModRegistry.TIKI_STATUE.get().defaultBlockState());
        // Sounds are matched at the centre of the statue's block.
        Vec3 at = Vec3.atCenterOf(h.absolutePos(statue));
        List<Long> calls = new ArrayList<>();
        Consumer<PlayLevelSoundEvent.AtPosition> listener = e -> {
            if (e.getPosition().equals(at) && e.getSound().value() == SoundEvents.NOTE_BLOCK_FLUTE.value()) {
                // Each matching sound records the game time it played at.
                calls.add(h.getLevel().getGameTime());
                assertEquals(TikiStatueRules.AMBIENT_VOLUME, e.getNewVolume(), 1.0E-6);
                assertTrue(e.getNewPitch() >= 0.9F && e.getNewPitch() <= 1.1F, "pitch " + e.getNewPitch());
            }
        };
        // Registered on the global bus and unregistered afterwards, so the listener stops
        // recording once the ticking is done.
        NeoForge.EVENT_BUS.addListener(PlayLevelSoundEvent.AtPosition.class, listener);
        long placed = h.getLevel().getGameTime();
        // 2800 ticks leaves room for at least two plays, since two waits of at most 1200 make
        // 2400.
        TestGame.tick(2800);
        NeoForge.EVENT_BUS.unregister(listener);
        assertTrue(calls.size() >= 2, calls.toString());
        // The placement time goes first, so the first wait is measured from placement.
        calls.add(0, placed);
        for (int i = 1; i < calls.size(); i++) {
            long wait = calls.get(i) - calls.get(i - 1);
            // Each gap, including the one before the first play, must lie between 400 and 1200
            // ticks.
            assertTrue(wait >= 400 && wait <= 1200, "waited " + wait);
        }
    }

    @Test
    void anyTotemSegmentPulsesTheFoot() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 120), 100);
        BlockPos foot = new BlockPos(1, 1, 1);
        h.setBlock(foot.below(), Blocks.STONE);
        for (int i = 0; i < 3; i++) {
            // Three segments stand on stone with faces 0, 1 and 2, and the click goes to the top
            // one.
            h.setBlock(foot.above(i), ModRegistry.TIKI_TOTEM.get().defaultBlockState().setValue(TikiTotemBlock.FACE, i));
        }
        h.useBlock(foot.above(2), h.makeMockPlayer(GameType.SURVIVAL));
        assertTrue(h.getBlockState(foot).getValue(TikiTotemBlock.POWERED));
        // The foot carries the pulse and the clicked top segment does not.
        assertFalse(h.getBlockState(foot.above(2)).getValue(TikiTotemBlock.POWERED));
        assertEquals(15, h.getBlockState(foot).getSignal(h.getLevel(), h.absolutePos(foot), Direction.WEST));
        // On through tick 29 and off at 30, as for the statue.
        TestGame.tick(29);
        assertTrue(h.getBlockState(foot).getValue(TikiTotemBlock.POWERED));
        TestGame.tick(1);
        assertFalse(h.getBlockState(foot).getValue(TikiTotemBlock.POWERED));
        assertEquals(0, h.getBlockState(foot).getSignal(h.getLevel(), h.absolutePos(foot), Direction.WEST));
    }

    @Test
    void pulseAndFaceRules() {
        // -1 and 30 give no signal and 29 gives 15, so the pulse lasts exactly 30 ticks.
        assertEquals(0, TikiStatueRules.signalAt(-1));
        assertEquals(15, TikiStatueRules.signalAt(29));
        assertEquals(0, TikiStatueRules.signalAt(30));
        // A new pulse may start at 30 or at -1, but not while the old one is still running at 29.
        assertFalse(TikiStatueRules.canRetrigger(29));
        assertTrue(TikiStatueRules.canRetrigger(30) && TikiStatueRules.canRetrigger(-1));
        // The face after 2 wraps round to 0.
        assertEquals(0, TikiStatueRules.nextFace(2));
        // The face stays in range even for negative positions and for Long.MIN_VALUE, whose
        // absolute value does not fit in a long.
        for (long pos : new long[] {0L, -1L, Long.MIN_VALUE, 123456789L}) {
            int face = TikiStatueRules.faceForPosition(pos);
            assertTrue(face >= 0 && face < TikiStatueRules.FACES);
        }
        // Stacked totem segments never repeat the face below.
        for (long seed : new long[] {0L, -7L, 42L}) {
            // The seeds include zero and a negative value.
            for (int i = 1; i < TotemPoleRules.MAX_SEGMENTS; i++) {
                assertNotEquals(TotemPoleRules.faceVariantForSegment(i - 1, seed), TotemPoleRules.faceVariantForSegment(i, seed));
            }
        }
    }
}
