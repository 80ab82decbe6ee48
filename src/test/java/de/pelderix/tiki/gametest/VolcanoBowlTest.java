/*
 * Drives a volcano bowl through its rules using the mod's GameTest steps: serve, which returns a
 * bowl item holding a mixed cocktail, and setDown, which returns the bowl's block entity. Guests
 * are mock players clicking TABLE. The first test follows a four-serving punch from its item
 * components to the block entity's count as guests sip, then lights a second bowl. The second test
 * covers a one-serving sour, an empty bowl refusing flame, blowing out, and the item dropped when
 * the bowl breaks. The tests use helper origins 50 blocks apart, so their bowls never share a
 * spot.
 */
package de.pelderix.tiki.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.VolcanoBowlBlock;
import de.pelderix.tiki.bar.VolcanoBowlBlockEntity;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/**
 * J09: a punch served into a volcano bowl, set down, shared by four guests and lit. Mixing and setting
 * the bowl down are the mod's own GameTest steps ({@link VolcanoBowlGameTests#serve}, {@code setDown}).
 */
class VolcanoBowlTest {

    /**
     * This is the relative position each guest clicks, and every check reads the bowl's state
     * here, so setDown is expected to set the bowl at this spot.
     */
    private static final BlockPos TABLE = new BlockPos(7, 1, 7);
    private static final ResourceKey<Cocktail> PLANTERS = ResourceKey.create(Cocktail.REGISTRY, Tiki.id("planters_punch"));
    private static final ResourceKey<Cocktail> SOUR = ResourceKey.create(Cocktail.REGISTRY, Tiki.id("castaway_sour"));

    /**
     * Each call makes a fresh mock player, so each sip comes from a new guest with its own
     * effects. Sneaking and the held item decide which interaction the single click performs. The
     * player is returned so its effects or burning can be checked.
     */
    private static Player guest(GameTestHelper h, boolean sneaking, ItemStack held) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        p.setShiftKeyDown(sneaking);
        h.useBlock(TABLE, p);
        return p;
    }

    /** J09: planters_punch serves 4; four guests sip Absorption, a fifth gets nothing; lit it shines 10 and burns. */
    @Test
    void volcanoBowlPunchForFour() {
        GameTestHelper h = TestGame.helper(new BlockPos(1500, 64, 1000), 100);
        ItemStack punch = VolcanoBowlGameTests.serve(h, PLANTERS);
        assertTrue(punch.is(ModRegistry.VOLCANO_BOWL_ITEM.get()));
        assertEquals(Optional.of(PLANTERS), punch.get(ModRegistry.DRINK.get()).cocktail());
        assertEquals(100, punch.get(ModRegistry.DRINK.get()).quality());
        // The item carries 4 servings on a stack limited to 1, so bowl items never stack together.
        assertEquals(4, punch.get(ModRegistry.SERVINGS.get()));
        assertEquals(1, punch.getMaxStackSize());
        VolcanoBowlBlockEntity bowl = VolcanoBowlGameTests.setDown(h, punch);
        assertEquals(4, bowl.servings());
        // Servings trace: 4, then 3 after guest 0, still 3 after guest 0 clicks again at once,
        // then 2, 1 and 0 for guests 1 to 3.
        for (int n = 0; n < 4; n++) {
            Player p = guest(h, false, ItemStack.EMPTY);
            assertTrue(p.hasEffect(MobEffects.ABSORPTION), "guest " + n);
            if (n == 0) {
                h.useBlock(TABLE, p);
                assertEquals(3, bowl.servings(), "a second sip at once");
            }
        }
        assertTrue(bowl.isEmpty());
        // A fifth guest, arriving after the bowl is empty, must not gain Absorption.
        assertFalse(guest(h, false, ItemStack.EMPTY).hasEffect(MobEffects.ABSORPTION));

        GameTestHelper lit = TestGame.helper(new BlockPos(1500, 64, 1050), 100);
        VolcanoBowlBlockEntity cone = VolcanoBowlGameTests.setDown(lit, VolcanoBowlGameTests.serve(lit, PLANTERS));
        guest(lit, false, new ItemStack(Items.FLINT_AND_STEEL));
        assertTrue(lit.getBlockState(TABLE).getValue(VolcanoBowlBlock.LIT));
        // The LIT state makes the block emit light level 10.
        assertEquals(10, lit.getBlockState(TABLE).getLightEmission(lit.getLevel(), lit.absolutePos(TABLE)));
        assertTrue(cone.drink().lit());
        // All six neighbours of the table are checked, so lighting the bowl must set no fire
        // around it.
        for (Direction d : Direction.values()) {
            assertFalse(lit.getBlockState(TABLE.relative(d)).is(Blocks.FIRE), d.toString());
        }
        // Drinking from the lit bowl sets the guest on fire and still uses a serving, taking 4 to
        // 3.
        assertTrue(guest(lit, false, ItemStack.EMPTY).isOnFire());
        assertEquals(3, cone.servings());
    }

    /** A sour serves one at 90; an empty bowl takes no flame; blown out +5 and nothing drunk; broken, it keeps the rest. */
    @Test
    void theBowlsRules() {
        GameTestHelper h = TestGame.helper(new BlockPos(1500, 64, 1100), 100);
        ItemStack sour = VolcanoBowlGameTests.serve(h, SOUR);
        // The sour carries 1 serving at quality 90, against the punch's 4 servings at 100.
        assertEquals(1, sour.get(ModRegistry.SERVINGS.get()));
        assertEquals(90, sour.get(ModRegistry.DRINK.get()).quality());

        h.setBlock(TABLE.below(), Blocks.STONE);
        // A bowl block placed directly holds no drink, so flint and steel must neither light it
        // nor start a fire beside it.
        h.setBlock(TABLE, ModRegistry.VOLCANO_BOWL.get());
        guest(h, false, new ItemStack(Items.FLINT_AND_STEEL));
        assertFalse(h.getBlockState(TABLE).getValue(VolcanoBowlBlock.LIT));
        assertFalse(h.getBlockState(TABLE.north()).is(Blocks.FIRE));

        // Clearing the spot first lets setDown put a filled bowl where the empty one stood.
        h.setBlock(TABLE, Blocks.AIR);
        VolcanoBowlBlockEntity bowl = VolcanoBowlGameTests.setDown(h, VolcanoBowlGameTests.serve(h, PLANTERS));
        guest(h, false, new ItemStack(Items.FIRE_CHARGE));
        // Quality is read after lighting, so the check below measures only what blowing out adds.
        int quality = bowl.drink().quality();
        // Sneaking with an empty hand blows the flame out. LIT clears and quality rises by 5,
        // capped at 100 (92 becomes 97, 98 becomes 100). No serving is drunk, so 4 remain.
        guest(h, true, ItemStack.EMPTY);
        assertFalse(h.getBlockState(TABLE).getValue(VolcanoBowlBlock.LIT));
        assertEquals(Math.min(100, quality + 5), bowl.drink().quality());
        assertEquals(4, bowl.servings());

        guest(h, false, ItemStack.EMPTY);
        // Drops are computed with the block entity, so the single bowl item carries the 3 servings
        // left after this sip and the punch's cocktail.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(TABLE), h.getLevel(), h.absolutePos(TABLE), bowl);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(ModRegistry.VOLCANO_BOWL_ITEM.get()));
        assertEquals(3, drops.get(0).get(ModRegistry.SERVINGS.get()));
        assertEquals(Optional.of(PLANTERS), drops.get(0).get(ModRegistry.DRINK.get()).cocktail());
    }
}
