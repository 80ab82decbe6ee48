/*
 * Checks the redstone-driven noise blocks (the tiki drum, the bamboo wind chimes and the toy
 * volcano) and the pure rule functions behind the drum and the chimes. While the listener is
 * registered, every note-block game event on the event bus is recorded with its position. Each
 * block's sounds are then counted by their nearness to it. The listener is removed in a finally
 * block because the bus outlives the test. Volcano puffs are instead read from a shared counter,
 * as a difference from its value before the volcano is powered.
 */
package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.logic.TikiDrumRules;
import de.pelderix.tiki.logic.WindChimeRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.VanillaGameEvent;

import org.junit.jupiter.api.Test;

/** J37: the drum beats once per rising edge of power; the toy volcano puffs the same way. */
class DrumJobTest {

    /** How many of the heard note events came from the block at the position. */
    private static long heard(GameTestHelper h, List<Vec3> beats, BlockPos pos) {
        // An event is counted for a block only if it lies strictly within 1 block of that block's
        // centre. The drum at (1,1,1) and the chimes at (1,3,6) are far apart, so their sounds
        // never mix.
        Vec3 at = Vec3.atCenterOf(h.absolutePos(pos));
        return beats.stream().filter(b -> b.closerThan(at, 1)).count();
    }

    @Test
    void theDrumBeatsOnceAPulseAndTheVolcanoPuffs() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 280), 100);
        BlockPos drum = new BlockPos(1, 1, 1);
        h.setBlock(drum, ModRegistry.MEDIUM_TIKI_DRUM.get());
        List<Vec3> beats = new ArrayList<>();
        Consumer<VanillaGameEvent> listener = e -> {
            // Only note-block play events are kept; all other game events are ignored.
            if (e.getVanillaEvent().is(GameEvent.NOTE_BLOCK_PLAY.key())) {
                beats.add(e.getEventPosition());
            }
        };
        NeoForge.EVENT_BUS.addListener(VanillaGameEvent.class, listener);
        try {
            h.setBlock(drum.west(), Blocks.REDSTONE_BLOCK);
            h.assertBlockProperty(drum, TikiDrumBlock.POWERED, true);
            assertEquals(1, heard(h, beats, drum));
            // A second source while the signal holds is not heard again.
            h.setBlock(drum.east(), Blocks.REDSTONE_BLOCK);
            assertEquals(1, heard(h, beats, drum));
            // Removing both sources clears POWERED, so the next source is a fresh rising edge and
            // brings the count to 2.
            h.setBlock(drum.west(), Blocks.AIR);
            h.setBlock(drum.east(), Blocks.AIR);
            h.assertBlockProperty(drum, TikiDrumBlock.POWERED, false);
            h.setBlock(drum.west(), Blocks.REDSTONE_BLOCK);
            assertEquals(2, heard(h, beats, drum));

            // Chimes hang only under a block, ring on a pulse, and fall when the roof goes.
            BlockPos roof = new BlockPos(1, 4, 6);
            BlockPos chimes = roof.below();
            // With air above, the chimes cannot survive; they need the planks placed next.
            assertFalse(ModRegistry.BAMBOO_WIND_CHIMES.get().defaultBlockState().canSurvive(h.getLevel(), h.absolutePos(chimes)));
            h.setBlock(roof, Blocks.OAK_PLANKS);
            h.setBlock(chimes, ModRegistry.BAMBOO_WIND_CHIMES.get());
            h.setBlock(chimes.west(), Blocks.REDSTONE_BLOCK);
            assertEquals(1, heard(h, beats, chimes));
            // Under the open sky the wind rings them now and then.
            RandomSource random = RandomSource.create(37);
            for (int i = 0; i < 1200; i++) {
                ModRegistry.BAMBOO_WIND_CHIMES.get().randomTick(h.getBlockState(chimes), h.getLevel(), h.absolutePos(chimes), random);
            }
            // The count must exceed 1 because the redstone pulse already gave one ring.
            assertTrue(heard(h, beats, chimes) > 1);
            h.setBlock(roof, Blocks.AIR);
            h.assertBlockNotPresent(ModRegistry.BAMBOO_WIND_CHIMES.get(), chimes);
        } finally {
            // Unregistering here keeps the listener from collecting events after this test, even
            // when an assertion fails.
            NeoForge.EVENT_BUS.unregister(listener);
        }

        BlockPos volcano = new BlockPos(6, 1, 1);
        h.setBlock(volcano.below(), Blocks.STONE);
        h.setBlock(volcano, ModRegistry.TOY_VOLCANO.get());
        // The counter is shared, so only its growth from this value is checked.
        int before = ToyVolcanoBlock.PUFFS.get();
        h.setBlock(volcano.east(), Blocks.REDSTONE_BLOCK);
        h.assertBlockProperty(volcano, ToyVolcanoBlock.POWERED, true);
        // A second source while the east one still powers it is not a new edge, so exactly one
        // puff is expected.
        h.setBlock(volcano.west(), Blocks.REDSTONE_BLOCK);
        assertEquals(1, ToyVolcanoBlock.PUFFS.get() - before);
        h.setBlock(volcano.east(), Blocks.AIR);
        h.setBlock(volcano.west(), Blocks.AIR);
        h.assertBlockProperty(volcano, ToyVolcanoBlock.POWERED, false);
        h.setBlock(volcano.east(), Blocks.REDSTONE_BLOCK);
        assertEquals(2, ToyVolcanoBlock.PUFFS.get() - before);
    }

    @Test
    void drumRules() {
        // Of the three pairs checked, only (false, true) plays, which matches a beat on the rising
        // edge.
        assertTrue(TikiDrumRules.plays(false, true));
        assertFalse(TikiDrumRules.plays(true, true));
        assertFalse(TikiDrumRules.plays(true, false));
        // Index 0 maps to note 18 and index 2 to note 6. Index 3 and note 25 are rejected with
        // IllegalArgumentException.
        assertEquals(18, TikiDrumRules.note(0));
        assertEquals(6, TikiDrumRules.note(2));
        assertEquals(1.0F, TikiDrumRules.pitch(TikiDrumRules.note(1)), 1.0E-6F);
        assertThrows(IllegalArgumentException.class, () -> TikiDrumRules.note(3));
        assertThrows(IllegalArgumentException.class, () -> TikiDrumRules.pitch(25));
        // Chimes ring only under open sky, most often in thunder; notes wrap round the scale.
        assertEquals(0.0F, WindChimeRules.chance(false, true, true));
        assertEquals(1.0F / 12.0F, WindChimeRules.chance(true, false, true));
        assertEquals(1.0F / 30.0F, WindChimeRules.chance(true, true, false));
        // Notes wrap: -1 maps to 12 and 6 maps to 0.
        assertEquals(12, WindChimeRules.note(-1));
        assertEquals(0, WindChimeRules.note(6));
    }
}
