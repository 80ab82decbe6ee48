package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.palm.TikiLanternBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** J42: tiki torches, tiki lanterns and bar lamps light up and hold on to their support. */
class LightsJobTest {

    @Test
    void lightsShineAndBreakWithTheirSupport() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 0), 100);
        ServerLevel level = h.getLevel();

        // The torch stands on stone with light 15 and goes when the stone goes.
        BlockPos torch = new BlockPos(1, 2, 1);
        h.setBlock(torch.below(), Blocks.STONE);
        h.setBlock(torch, ModRegistry.TIKI_TORCH.get());
        h.assertBlockPresent(ModRegistry.TIKI_TORCH.get(), torch);
        assertEquals(15, h.getBlockState(torch).getLightEmission(level, h.absolutePos(torch)));
        // Asks the level as well as the state, so the light really stands at that place in the
        // world.
        assertEquals(15, level.getLightEmission(h.absolutePos(torch)));
        h.setBlock(torch.below(), Blocks.AIR);
        // Two ticks pass before the torch is checked for air.
        TestGame.tick(2);
        assertTrue(h.getBlockState(torch).isAir());

        // The lantern gives 14, hangs under stone and falls when its ceiling goes, even with a floor.
        BlockPos lantern = new BlockPos(3, 2, 1);
        h.setBlock(lantern.above(), Blocks.STONE);
        // The floor stays throughout, so only the ceiling decides whether the hanging lantern
        // lasts.
        h.setBlock(lantern.below(), Blocks.STONE);
        h.setBlock(lantern, ModRegistry.TIKI_LANTERN.get().defaultBlockState()
                .setValue(TikiLanternBlock.HANGING, true));
        assertEquals(14, level.getLightEmission(h.absolutePos(lantern)));
        // Swapping one solid ceiling for another must not drop the lantern.
        h.setBlock(lantern.above(), Blocks.COBBLESTONE);
        TestGame.tick(2);
        assertTrue(h.getBlockState(lantern).getValue(TikiLanternBlock.HANGING));
        h.setBlock(lantern.above(), Blocks.AIR);
        TestGame.tick(2);
        assertTrue(h.getBlockState(lantern).isAir());

        // Bar lamps: the pufferfish lamp hangs at 12 and drops with its roof, the swag lamp only hangs at 14,
        // the glass floats stand at 13.
        BlockPos roof = new BlockPos(5, 3, 1);
        h.setBlock(roof, Blocks.OAK_PLANKS);
        h.setBlock(roof.below(), ModRegistry.PUFFERFISH_LAMP.get().defaultBlockState()
                .setValue(LanternBlock.HANGING, true));
        // The lamp's own light value, read with no level.
        assertEquals(12, h.getBlockState(roof.below()).getLightEmission());
        h.setBlock(roof, Blocks.AIR);
        // Checked at once, without waiting for ticks.
        h.assertBlockNotPresent(ModRegistry.PUFFERFISH_LAMP.get(), roof.below());
        // The roof comes back so the swag lamp is tested against a ceiling.
        h.setBlock(roof, Blocks.OAK_PLANKS);
        BlockState swag = ModRegistry.RATTAN_SWAG_LAMP.get().defaultBlockState();
        // The swag lamp fails standing and survives hanging under the same roof.
        assertFalse(swag.setValue(LanternBlock.HANGING, false).canSurvive(level, h.absolutePos(roof.below())));
        assertTrue(swag.setValue(LanternBlock.HANGING, true).canSurvive(level, h.absolutePos(roof.below())));
        assertEquals(14, swag.getLightEmission());
        assertEquals(13, ModRegistry.BLUE_GLASS_FLOAT_LIGHT.get().defaultBlockState().getLightEmission());
        BlockPos floor = new BlockPos(7, 2, 1);
        h.setBlock(floor.below(), Blocks.STONE);
        // The green float has to stand on a floor block.
        h.setBlock(floor, ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get());
        h.assertBlockPresent(ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get(), floor);
    }

    @Test
    void torchAndLanternSupportAndFire() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 20), 100);
        ServerLevel level = h.getLevel();
        BlockPos at = new BlockPos(1, 2, 1);

        // Nothing below: neither the torch nor a standing lantern survives; a fence post holds the torch's pole.
        BlockState torch = ModRegistry.TIKI_TORCH.get().defaultBlockState();
        BlockState standing = ModRegistry.TIKI_LANTERN.get().defaultBlockState();
        // The lantern's default state is standing, not hanging.
        assertFalse(standing.getValue(TikiLanternBlock.HANGING));
        assertFalse(torch.canSurvive(level, h.absolutePos(at)));
        assertFalse(standing.canSurvive(level, h.absolutePos(at)));
        // A fence post has no full top face, yet it holds the torch.
        h.setBlock(at.below(), Blocks.OAK_FENCE);
        assertTrue(torch.canSurvive(level, h.absolutePos(at)));

        // A standing lantern keeps standing when its floor is swapped.
        h.setBlock(at.below(), Blocks.STONE);
        h.setBlock(at, standing);
        // The lantern must still be the same block, still standing, after its floor changes.
        h.setBlock(at.below(), Blocks.COBBLESTONE);
        TestGame.tick(2);
        assertSame(ModRegistry.TIKI_LANTERN.get(), h.getBlockState(at).getBlock());
        assertFalse(h.getBlockState(at).getValue(TikiLanternBlock.HANGING));

        // The torch burns like bamboo; lava lights it.
        assertTrue(torch.isFlammable(level, h.absolutePos(at), Direction.UP));
        // Both values are read for the top face.
        assertEquals(60, torch.getFlammability(level, h.absolutePos(at), Direction.UP));
        assertEquals(60, torch.getFireSpreadSpeed(level, h.absolutePos(at), Direction.UP));
        assertTrue(torch.ignitedByLava());
    }
}
