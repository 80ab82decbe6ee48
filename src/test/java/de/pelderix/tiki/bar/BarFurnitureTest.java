/*
 * Tests the rum cask and vessels set down on counters. Each test works through a GameTestHelper at
 * its own origin in the one shared level, so the tests do not disturb each other. use puts a stack
 * in the main hand, uses a block with it, and returns what is left in hand. cask builds a cask on
 * a chosen floor, and age shifts the cask's stored time back by whole days. setDown places a held
 * item against a block face the way a player does.
 */
package de.pelderix.tiki.bar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.logic.CaskRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J07 and J08: the rum cask, and vessels and drinks set down on a counter. */
class BarFurnitureTest {

    /**
     * Relative to the helper's origin. The block under it, at y 0, is the floor that cask sets and
     * the heat tests swap out.
     */
    private static final BlockPos CASK = new BlockPos(0, 1, 0);

    /**
     * Returns whatever the hand holds after use, such as the bottle handed back or the rum drawn.
     */
    private static ItemStack use(GameTestHelper h, BlockPos pos, Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        h.useBlock(pos, player);
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /**
     * The floor is placed before the cask, so the cask sits on it from the start; the block entity
     * returned is the cask's.
     */
    private static RumCaskBlockEntity cask(GameTestHelper h, Block below) {
        h.setBlock(CASK.below(), below);
        h.setBlock(CASK, ModRegistry.RUM_CASK.get());
        return h.getBlockEntity(CASK);
    }

    /**
     * Keeps the fills and moves the stored time back by days * 24000 ticks. For example, 3 days is
     * 72000 ticks, so contents().days(now) then reads 3.
     */
    private static void age(GameTestHelper h, RumCaskBlockEntity cask, int days) {
        cask.setContents(new CaskContents(cask.contents().fills(), h.getLevel().getGameTime() - days * 24000L));
    }

    /** J07: four molasses in, a bottle back each; after 1, 3 and 7 days white, gold and dark rum, for a creative player too; heat makes ember rum. */
    @Test
    void ageRumInTheCask() {
        // Origin (1300, 64, 1000) with a timeout of 100 ticks.
        GameTestHelper h = TestGame.helper(new BlockPos(1300, 64, 1000), 100);
        RumCaskBlockEntity cask = cask(h, Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Each molasses adds a fill and hands back a glass bottle.
        for (int i = 0; i < 4; i++) {
            assertTrue(use(h, CASK, player, new ItemStack(ModRegistry.MOLASSES.get())).is(Items.GLASS_BOTTLE));
        }
        assertEquals(4, cask.contents().fills());
        // At day 0 the bottle comes back unchanged. The next four draws empty all four fills, so
        // this draw took none.
        assertTrue(use(h, CASK, player, new ItemStack(Items.GLASS_BOTTLE)).is(Items.GLASS_BOTTLE), "day 0");
        int[] days = {1, 3, 7};
        List<Item> rums = List.of(ModRegistry.WHITE_RUM.get(), ModRegistry.GOLD_RUM.get(), ModRegistry.DARK_RUM.get());
        // Three draws, each after setting the age to 1, 3 and 7 days; they give white, gold and
        // dark rum in that order.
        for (int i = 0; i < 3; i++) {
            age(h, cask, days[i]);
            assertTrue(use(h, CASK, player, new ItemStack(Items.GLASS_BOTTLE)).is(rums.get(i)), "day " + days[i]);
        }
        // A creative player's bottle stays in hand and the rum goes to the inventory.
        Player creative = h.makeMockPlayer(GameType.CREATIVE);
        // The creative flag is set on the abilities directly, and with it the bottle stays in
        // hand.
        creative.getAbilities().instabuild = true;
        assertTrue(use(h, CASK, creative, new ItemStack(Items.GLASS_BOTTLE)).is(Items.GLASS_BOTTLE));
        assertTrue(creative.getInventory().contains(new ItemStack(ModRegistry.DARK_RUM.get())));
        // Three survival draws plus the creative draw emptied the four fills.
        assertEquals(0, cask.contents().fills());
        // Molasses poured into the emptied cask restarts its age at 0 days.
        use(h, CASK, player, new ItemStack(ModRegistry.MOLASSES.get()));
        assertEquals(0, cask.contents().days(h.getLevel().getGameTime()));

        // A second cask at z 1050 keeps the heat test apart from the first cask.
        GameTestHelper hot = TestGame.helper(new BlockPos(1300, 64, 1050), 100);
        RumCaskBlockEntity heated = cask(hot, Blocks.STONE);
        for (int i = 0; i < 3; i++) {
            use(hot, CASK, player, new ItemStack(ModRegistry.MOLASSES.get()));
        }
        // Eight days is past the 7 days that gave dark rum on a plain floor.
        age(hot, heated, 8);
        BlockState campfire = Blocks.CAMPFIRE.defaultBlockState();
        // An unlit campfire still gives dark rum, while a lit campfire and a magma block each give
        // ember rum. Each floor is swapped in just before its draw.
        List<BlockState> floors = List.of(campfire.setValue(CampfireBlock.LIT, false), campfire.setValue(CampfireBlock.LIT, true),
                Blocks.MAGMA_BLOCK.defaultBlockState());
        List<Item> drawn = List.of(ModRegistry.DARK_RUM.get(), ModRegistry.EMBER_RUM.get(), ModRegistry.EMBER_RUM.get());
        for (int i = 0; i < 3; i++) {
            hot.setBlock(CASK.below(), floors.get(i));
            assertTrue(use(hot, CASK, player, new ItemStack(Items.GLASS_BOTTLE)).is(drawn.get(i)), floors.get(i).toString());
        }
        // The three heated draws used up all three fills.
        assertEquals(0, heated.contents().fills());
    }

    /** A full cask signals its fills to a comparator and breaks into one cask item carrying its rum and age. */
    @Test
    void aBrokenCaskKeepsItsRum() {
        // Five molasses fill the cask; with five fills the comparator reads CaskRules.signal(5).
        GameTestHelper h = TestGame.helper(new BlockPos(1300, 64, 1100), 100);
        RumCaskBlockEntity cask = cask(h, Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        for (int i = 0; i < 5; i++) {
            use(h, CASK, player, new ItemStack(ModRegistry.MOLASSES.get()));
        }
        age(h, cask, 5);
        BlockState state = h.getBlockState(CASK);
        assertEquals(CaskRules.signal(5), state.getAnalogOutputSignal(h.getLevel(), h.absolutePos(CASK)));
        // The block entity is passed so the drop can carry the cask's contents component.
        List<ItemStack> drops = Block.getDrops(state, h.getLevel(), h.absolutePos(CASK), cask);
        assertEquals(1, drops.size());
        assertEquals(cask.contents(), drops.get(0).get(ModRegistry.CASK_CONTENTS.get()));
    }

    /**
     * The hit point is the top centre of the counter, and face is the side clicked. The item's own
     * useOn runs, not the block's use.
     */
    private static void setDown(GameTestHelper h, Player player, ItemStack held, BlockPos counter, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        BlockPos abs = h.absolutePos(counter);
        held.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs).add(0, 0.5, 0), face, abs, false)));
    }

    /** J08: a mug on a tiki bar stands above it, four fit, one comes back; the counter gone, the drinks drop. */
    @Test
    void setVesselsDownOnACounter() {
        // Origin (1400, 64, 1000), clear of the cask tests.
        GameTestHelper h = TestGame.helper(new BlockPos(1400, 64, 1000), 100);
        BlockPos counter = new BlockPos(0, 1, 0);
        BlockPos on = counter.above();
        h.setBlock(counter, ModRegistry.TIKI_BAR.get());
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        ItemStack mugs = new ItemStack(ModRegistry.SQUID_TIKI_MUG.get(), 8);
        // One mug set on the top face turns the block above into a served drinks block, and the
        // stack drops from 8 to 7.
        setDown(h, player, mugs, counter, Direction.UP);
        assertSame(ModRegistry.SERVED_DRINKS.get(), h.getBlockState(on).getBlock());
        // The cup, the glass and one mug are added, bringing the count to 4 and the mugs to 6. The
        // last mug is refused because four is full, so the mugs stay at 6.
        for (ItemStack other : new ItemStack[] {new ItemStack(ModRegistry.COCONUT_CUP.get()),
                new ItemStack(ModRegistry.HURRICANE_GLASS.get()), mugs, mugs}) {
            use(h, on, player, other);
        }
        ServedDrinksBlockEntity served = h.getBlockEntity(on);
        assertEquals(4, served.count());
        assertEquals(6, mugs.getCount());
        // With an empty hand one vessel comes back; a squid mug ends up in the inventory and three
        // stay.
        use(h, on, player, ItemStack.EMPTY);
        assertEquals(3, served.count());
        assertEquals(1, player.getInventory().countItem(ModRegistry.SQUID_TIKI_MUG.get()));

        // With the counter gone the served drinks block goes too, and its three vessels drop as
        // items within two blocks.
        h.setBlock(counter, Blocks.AIR);
        assertFalse(h.getBlockState(on).is(ModRegistry.SERVED_DRINKS.get()));
        assertEquals(3, h.getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(h.absolutePos(on)).inflate(2))
                .stream().mapToInt(e -> e.getItem().getCount()).sum());
    }

    /** Only the top of a sturdy block takes a vessel; a lit drink set down lights the cluster at 6. */
    @Test
    void vesselsNeedASturdyTopAndLitDrinksShine() {
        // Origin (1400, 64, 1050).
        GameTestHelper h = TestGame.helper(new BlockPos(1400, 64, 1050), 100);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        BlockPos counter = new BlockPos(0, 1, 0);
        ItemStack mug = new ItemStack(ModRegistry.TIKI_MUG.get());
        h.setBlock(counter, Blocks.STONE);
        // A side face of stone takes nothing, and neither does the top of a bottom oak slab; the
        // single mug is never used up.
        setDown(h, player, mug, counter, Direction.NORTH);
        h.setBlock(counter, Blocks.OAK_SLAB);
        setDown(h, player, mug, counter, Direction.UP);
        for (BlockPos pos : List.of(counter.north(), counter.above())) {
            assertFalse(h.getBlockState(pos).is(ModRegistry.SERVED_DRINKS.get()));
        }
        assertEquals(1, mug.getCount());

        ItemStack lit = new ItemStack(ModRegistry.COCKTAIL.get());
        // The item carries a drink component built as lit; the check below needs only that it
        // lights the cluster.
        lit.set(ModRegistry.DRINK.get(), new Drink(Optional.empty(), 1234, ModRegistry.TIKI_MUG.get(), 60, 0x8A3410, true, 1,
                List.of(), List.of()));
        BlockPos bar = new BlockPos(3, 1, 3);
        h.setBlock(bar, ModRegistry.TIKI_BAR.get());
        // The served drinks block is placed directly, and the lit drink is then used on it to join
        // the cluster.
        h.setBlock(bar.above(), ModRegistry.SERVED_DRINKS.get());
        use(h, bar.above(), player, lit);
        assertNotNull(h.getBlockEntity(bar.above()));
        assertTrue(h.getBlockState(bar.above()).getValue(ServedDrinksBlock.LIT));
        assertEquals(6, h.getBlockState(bar.above()).getLightEmission(h.getLevel(), h.absolutePos(bar.above())));
    }
}
