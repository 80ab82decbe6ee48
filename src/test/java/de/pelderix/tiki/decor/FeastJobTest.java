/*
 * Takes an earth oven through lighting, filling, covering and digging up with a mock survival
 * player. It then breaks a filled oven and eats a feast platter empty, checking the stage, the
 * drops and the food level after each step. The second test checks the EarthOvenRules timer, cover
 * and yield rules at their edges.
 */
package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.logic.EarthOvenRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J41: the earth oven roasts through its stages in a day and drops its meat when broken; the feast platter feeds six times. */
class FeastJobTest {

    /**
     * Puts the stack in the main hand and uses the block, so each call is one right click with
     * that item.
     */
    private static void use(GameTestHelper h, Player p, BlockPos at, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        h.useBlock(at, p);
    }

    @Test
    void theOvenRoastsAfterADayAndThePlatterServesSix() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 240), 100);
        BlockPos at = new BlockPos(1, 2, 1);
        h.setBlock(at.below(), Blocks.STONE);
        h.setBlock(at, ModRegistry.EARTH_OVEN.get());
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        // Meat on an unlit oven leaves it COLD; the oven has to be lit before anything moves it
        // on.
        use(h, p, at, new ItemStack(Items.PORKCHOP));
        h.assertBlockProperty(at, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.COLD);
        use(h, p, at, new ItemStack(Items.FLINT_AND_STEEL));
        h.assertBlockProperty(at, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.HOT);
        // No frond goes over an oven without meat.
        use(h, p, at, new ItemStack(ModRegistry.PALM_FROND_ITEM.get()));
        h.assertBlockProperty(at, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.HOT);
        // Two different meats go in while the oven is HOT, and the stage stays HOT until a frond
        // covers them.
        use(h, p, at, new ItemStack(Items.PORKCHOP));
        use(h, p, at, new ItemStack(Items.CHICKEN));
        h.assertBlockProperty(at, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.HOT);
        use(h, p, at, new ItemStack(ModRegistry.PALM_FROND_ITEM.get()));
        h.assertBlockProperty(at, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.FILLED);
        use(h, p, at, new ItemStack(Items.SAND));
        h.assertBlockProperty(at, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.COVERED);
        EarthOvenBlockEntity oven = h.getBlockEntity(at);
        // Digging before the roast is done leaves the oven COVERED.
        use(h, p, at, new ItemStack(Items.IRON_SHOVEL));
        h.assertBlockProperty(at, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.COVERED);
        // Moves the cover time back 24000 ticks, one full day, so the next shovel use finds the
        // roast ready without ticking the world.
        oven.coveredAt = h.getLevel().getDayTime() - 24000L;
        use(h, p, at, new ItemStack(Items.IRON_SHOVEL));
        h.assertBlockProperty(at, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.COLD);
        // Expects exactly two roasts within two blocks, as many as the meats put into the hot
        // oven.
        h.assertItemEntityCountIs(ModRegistry.ISLAND_ROAST.get(), at, 2.0, 2);

        // A broken oven drops the meat inside.
        use(h, p, at, new ItemStack(Items.FLINT_AND_STEEL));
        // Puts in a stack of two; the next line uses whatever is left in the hand.
        use(h, p, at, new ItemStack(Items.PORKCHOP, 2));
        use(h, p, at, p.getMainHandItem());
        // The oven is removed by a plain block set, not a player break, and both porkchops are
        // still expected on the ground.
        h.setBlock(at, Blocks.AIR);
        h.assertItemEntityCountIs(Items.PORKCHOP, at, 2.0, 2);

        BlockPos platter = new BlockPos(5, 2, 1);
        h.setBlock(platter.below(), Blocks.STONE);
        h.setBlock(platter, ModRegistry.FEAST_PLATTER.get());
        for (int i = 0; i < 6; i++) {
            // Hunger is reset to zero before each serving so each use is measured alone, and each
            // of the six must give exactly 4.
            p.getFoodData().setFoodLevel(0);
            h.useBlock(platter, p);
            assertEquals(4, p.getFoodData().getFoodLevel());
        }
        h.assertBlockNotPresent(ModRegistry.FEAST_PLATTER.get(), platter);
    }

    @Test
    void theRoastTimerAndYield() {
        // ready turns true exactly when ROAST_TICKS have passed since the first time; one tick
        // short is still false.
        assertFalse(EarthOvenRules.ready(100, 100 + EarthOvenRules.ROAST_TICKS - 1));
        assertTrue(EarthOvenRules.ready(100, 100 + EarthOvenRules.ROAST_TICKS));
        // A current time before the cover time counts as nothing elapsed, so the full ROAST_TICKS
        // are left, never more.
        assertEquals(0, EarthOvenRules.elapsed(500, 100));
        assertEquals(EarthOvenRules.ROAST_TICKS, EarthOvenRules.left(500, 100));
        // Long after the roast, the time left is clamped at zero.
        assertEquals(0, EarthOvenRules.left(0, 30_000));
        assertFalse(EarthOvenRules.canCover(0, true));
        assertFalse(EarthOvenRules.canCover(2, false));
        // Nine meats are capped at MAX_MEAT roasts; a negative count or a false flag gives none.
        assertEquals(EarthOvenRules.MAX_MEAT, EarthOvenRules.roasts(9, true));
        assertEquals(0, EarthOvenRules.roasts(-3, true));
        assertEquals(0, EarthOvenRules.roasts(3, false));
    }
}
