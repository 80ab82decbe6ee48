/*
 * Checks the ComputerCraft bridge against real mod blocks: peripheral type names, readouts from a
 * rum cask and a mixed bowl, one-shot pulses on the statue and a totem stack, and a length limit
 * on signpost text. Every test first passes through withComputerCraft, which fails at once unless
 * Compat reports ComputerCraft present. maiTaiBowl builds a fully prepared bowl and is also called
 * from JadeTest. Pulses are timed by advancing the shared game with TestGame.tick.
 */
package de.pelderix.tiki.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.peripheral.PeripheralCapability;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.bar.CaskContents;
import de.pelderix.tiki.bar.RumCaskBlockEntity;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.compat.computercraft.ComputerCraftCompat;
import de.pelderix.tiki.compat.computercraft.SignpostPeripheral;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

/** J55: with ComputerCraft installed (a surefire run of its own), computers read the bar and pulse the idols through the mod's peripherals. */
class ComputerCraftTest {

    /** ComputerCraft installed (this test's own JVM): the mod's start has entered its bridge through Compat.init. */
    private static ServerLevel withComputerCraft() {
        ServerLevel level = TestGame.level();
        // A failed assertion here stops the test before any bridge call is made.
        assertTrue(Compat.computercraft());
        return level;
    }

    /** A Mai Tai in the bowl: two gold rums, lime, orgeat and simple syrup, crushed ice, shaken, sealed with mint. */
    static void maiTaiBowl(GameTestHelper h, BlockPos at) {
        // The bowl gets a stone block under it before it is placed.
        h.setBlock(at.below(), Blocks.STONE);
        h.setBlock(at, ModRegistry.BREWERS_BOWL.get());
        BrewersBowlBlockEntity bowl = h.getBlockEntity(at);
        // Each item is poured as its own one-item stack, so the two gold rums count as two pours.
        for (var item : List.of(ModRegistry.GOLD_RUM.get(), ModRegistry.GOLD_RUM.get(),
                ModRegistry.LIME.get(), ModRegistry.ORGEAT.get(), ModRegistry.SIMPLE_SYRUP.get())) {
            bowl.pour(new ItemStack(item));
        }
        // Ice, method and seal are applied only after all five pours.
        bowl.ice(MixRules.Ice.CRUSHED);
        bowl.method(MixRules.Method.SHAKE);
        bowl.seal(new ItemStack(ModRegistry.MINT_SPRIG.get()));
    }

    @Test
    void computersReadTheCaskAndTheBowl() {
        ServerLevel level = withComputerCraft();
        GameTestHelper h = TestGame.helper(new BlockPos(5100, 64, 0), 100);
        BlockPos bowlAt = new BlockPos(1, 1, 1);
        BlockPos caskAt = new BlockPos(3, 1, 1);
        maiTaiBowl(h, bowlAt);
        // The cask's start time is set 4 × 24000 = 96000 ticks, four in-game days, before the
        // current game time. The cask is read back as "gold" below.
        h.setBlock(caskAt, ModRegistry.RUM_CASK.get());
        ((RumCaskBlockEntity) h.getBlockEntity(caskAt)).setContents(new CaskContents(3, level.getGameTime() - 4 * 24000L));

        assertEquals("tiki_rum_cask", ComputerCraftCompat.peripheralType(level, h.absolutePos(caskAt)));
        assertEquals("gold", ComputerCraftCompat.caskTier(level, h.absolutePos(caskAt)));
        assertEquals("tiki_brewers_bowl", ComputerCraftCompat.peripheralType(level, h.absolutePos(bowlAt)));
        assertEquals("tiki:mai_tai", ComputerCraftCompat.bowlLikelyDrink(level, h.absolutePos(bowlAt)));
        // The stone under the bowl has no tiki peripheral, so the type lookup gives null.
        assertNull(ComputerCraftCompat.peripheralType(level, h.absolutePos(bowlAt.below())));
    }

    @Test
    void aPulseFiresOnceAndEndsByItself() {
        ServerLevel level = withComputerCraft();
        GameTestHelper h = TestGame.helper(new BlockPos(5100, 64, 20), 100);
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at.below(), Blocks.STONE);
        h.setBlock(at, ModRegistry.TIKI_STATUE.get());
        BlockPos statue = h.absolutePos(at);
        assertEquals("tiki_statue", ComputerCraftCompat.peripheralType(level, statue));
        assertTrue(ComputerCraftCompat.pulse(level, statue));
        assertTrue(ComputerCraftCompat.isPulsing(level, statue));
        // While a pulse is running, a second pulse request is refused and returns false.
        assertFalse(ComputerCraftCompat.pulse(level, statue));

        BlockPos foot = new BlockPos(4, 1, 1);
        h.setBlock(foot.below(), Blocks.STONE);
        // Three totem segments stacked from the foot. Pulsing the top segment must power the foot,
        // so one pulse reaches the whole stack.
        for (int i = 0; i < 3; i++) {
            h.setBlock(foot.above(i), ModRegistry.TIKI_TOTEM.get());
        }
        BlockPos top = h.absolutePos(foot.above(2));
        assertEquals("tiki_totem", ComputerCraftCompat.peripheralType(level, top));
        assertTrue(ComputerCraftCompat.pulse(level, top));
        assertTrue(h.getBlockState(foot).getValue(TikiTotemBlock.POWERED));

        // After 31 ticks both pulses have ended with no further call.
        TestGame.tick(31);
        assertFalse(ComputerCraftCompat.isPulsing(level, statue));
        assertFalse(ComputerCraftCompat.isPulsing(level, top));
        h.setBlock(at, Blocks.AIR);
        // Once the statue is replaced by air there is nothing to pulse, and the call returns
        // false.
        assertFalse(ComputerCraftCompat.pulse(level, statue));
    }

    @Test
    void aSignpostTakesOnlyTextThatFitsItsBoard() throws LuaException {
        ServerLevel level = withComputerCraft();
        GameTestHelper h = TestGame.helper(new BlockPos(5100, 64, 40), 100);
        BlockPos lower = new BlockPos(1, 1, 1);
        h.setBlock(lower.below(), Blocks.STONE);
        // Both halves are placed by hand with explicit HALF values. The peripheral is looked up on
        // the lower half.
        h.setBlock(lower, ModRegistry.SIGNPOST.get().defaultBlockState().setValue(SignpostBlock.HALF, DoubleBlockHalf.LOWER));
        h.setBlock(lower.above(), ModRegistry.SIGNPOST.get().defaultBlockState().setValue(SignpostBlock.HALF, DoubleBlockHalf.UPPER));
        assertEquals("tiki_signpost", ComputerCraftCompat.peripheralType(level, h.absolutePos(lower)));
        // The capability lookup at the lower half (side UP) gives the peripheral object itself, so
        // its Lua-facing methods can be called directly.
        SignpostPeripheral sign = (SignpostPeripheral) level.getCapability(PeripheralCapability.get(), h.absolutePos(lower), Direction.UP);
        sign.setText("Shipwreck Cove");
        // Text too long for the board throws LuaException and leaves the earlier text in place, as
        // the next line checks.
        assertThrows(LuaException.class, () -> sign.setText("The Very Long Lagoon Of Forgotten Parrots"));
        assertEquals("Shipwreck Cove", sign.getText());
    }
}
