package de.pelderix.tiki.gametest;

import de.pelderix.tiki.bar.CaskContents;
import de.pelderix.tiki.bar.RumCaskBlockEntity;
import de.pelderix.tiki.logic.CaskRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The rum cask, end to end: molasses in, rum out, aging by the day, heat from below,
 * and its contents kept when it is broken.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class RumCaskGameTests {

    /** A cask standing on stone, a floor that gives no heat. */
    private static RumCaskBlockEntity cask(GameTestHelper h) {
        // Stone below gives no heat, so only tests that swap the floor see ember rum.
        BlockPos cask = new BlockPos(7, 2, 7);
        h.setBlock(cask.below(), Blocks.STONE);
        h.setBlock(cask, ModRegistry.RUM_CASK.get());
        return (RumCaskBlockEntity) h.getBlockEntity(cask);
    }

    /**
     * Must stay equal to the position built in cask(), since use() clicks here and not on the
     * returned entity.
     */
    private static final BlockPos CASK = new BlockPos(7, 2, 7);

    /** Uses the item on the cask the way a player does and returns what is left in the hand. */
    private static ItemStack use(GameTestHelper h, Player player, Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        h.useBlock(CASK, player);
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /** Age the cask to the given number of in-game days, as if the world had turned. */
    private static void age(GameTestHelper h, RumCaskBlockEntity cask, int days) {
        // Moves the fill time back instead of advancing the clock: at game time 100 and 3 days,
        // filledAt becomes 100 - 72000. Fills are kept unchanged.
        cask.setContents(new CaskContents(cask.contents().fills(),
                h.getLevel().getGameTime() - (long) days * 24000L));
    }

    @GameTest(template = "empty_15x15")
    public static void aCaskAgesRumByTheDay(GameTestHelper h) {
        RumCaskBlockEntity cask = cask(h);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);

        // four fills of molasses, a bottle back for each
        for (int i = 0; i < 4; i++) {
            h.assertTrue(use(h, player, ModRegistry.MOLASSES.get()).is(Items.GLASS_BOTTLE),
                    "the molasses' bottle comes back");
        }
        // Four fills, then three draws at days 1, 3 and 7, leaves one fill; the empty draw at day
        // 0 must take none.
        h.assertValueEqual(cask.contents().fills(), 4, "fills");

        // on day 0 the wash is still working: the bottle stays empty
        h.assertTrue(use(h, player, Items.GLASS_BOTTLE).is(Items.GLASS_BOTTLE),
                "day 0: the wash is still working, the bottle stays empty");

        // and then the day comes
        age(h, cask, 1);
        h.assertTrue(use(h, player, Items.GLASS_BOTTLE).is(ModRegistry.WHITE_RUM.get()),
                "day 1 draws white rum");

        // Each age call resets from the current time, so days are absolute, not added to the
        // previous call.
        age(h, cask, 3);
        h.assertTrue(use(h, player, Items.GLASS_BOTTLE).is(ModRegistry.GOLD_RUM.get()),
                "day 3 draws gold rum");

        age(h, cask, 7);
        h.assertTrue(use(h, player, Items.GLASS_BOTTLE).is(ModRegistry.DARK_RUM.get()),
                "day 7 draws dark rum");

        h.assertValueEqual(cask.contents().fills(), 1, "fills left");

        // a fresh fill starts the age over
        use(h, player, ModRegistry.MOLASSES.get());
        // A new fill resets the age for the whole cask, even though a fill was still in it.
        h.assertValueEqual(cask.contents().days(h.getLevel().getGameTime()), 0,
                "days after a fresh fill");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void heatMakesEmberRum(GameTestHelper h) {
        RumCaskBlockEntity cask = cask(h);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);

        for (int i = 0; i < 3; i++) use(h, player, ModRegistry.MOLASSES.get());
        // Three fills, one for each of the three draws below, which must leave the cask empty.
        age(h, cask, 8);

        // the same eight days over an unlit campfire: dark rum
        h.setBlock(CASK.below(), Blocks.CAMPFIRE.defaultBlockState()
                .setValue(CampfireBlock.LIT, false));
        // Only a lit campfire counts as heat; the block alone is not enough.
        h.assertTrue(use(h, player, Items.GLASS_BOTTLE).is(ModRegistry.DARK_RUM.get()),
                "an unlit campfire gives dark rum");

        // now light it up
        h.setBlock(CASK.below(), Blocks.CAMPFIRE.defaultBlockState()
                .setValue(CampfireBlock.LIT, true));
        h.assertTrue(use(h, player, Items.GLASS_BOTTLE).is(ModRegistry.EMBER_RUM.get()),
                "a lit campfire gives ember rum");

        // a magma block heats as well
        h.setBlock(CASK.below(), Blocks.MAGMA_BLOCK);
        h.assertTrue(use(h, player, Items.GLASS_BOTTLE).is(ModRegistry.EMBER_RUM.get()),
                "a magma block gives ember rum");

        h.assertValueEqual(cask.contents().fills(), 0, "the cask is empty");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void aBrokenCaskKeepsItsRum(GameTestHelper h) {
        RumCaskBlockEntity cask = cask(h);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        for (int i = 0; i < 5; i++) use(h, player, ModRegistry.MOLASSES.get());
        age(h, cask, 5);
        // The state is read before the drop so the comparator and loot see the cask with five
        // fills.
        var state = h.getBlockState(CASK);

        // the comparator sees five fills
        h.assertValueEqual(state.getAnalogOutputSignal(h.getLevel(), h.absolutePos(CASK)),
                CaskRules.signal(5), "comparator signal");

        // the cask breaks into one cask item carrying the rum inside
        long filledAt = cask.contents().filledAt();
        // The block entity is passed so the drop can copy the cask's contents onto the item.
        List<ItemStack> drops = Block.getDrops(state, h.getLevel(), h.absolutePos(CASK), cask);
        h.assertValueEqual(drops.size(), 1, "the cask drops one item");

        CaskContents carried = drops.get(0).get(ModRegistry.CASK_CONTENTS.get());
        // The fill time must travel unchanged, so a replaced cask keeps its age instead of
        // starting over.
        h.assertTrue(carried != null && carried.fills() == 5 && carried.filledAt() == filledAt,
                "the dropped cask carries 5 fills and its age, got " + carried);
        h.succeed();
    }
}
