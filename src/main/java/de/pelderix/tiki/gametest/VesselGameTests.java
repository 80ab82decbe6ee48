package de.pelderix.tiki.gametest;

import de.pelderix.tiki.bar.ServedDrinksBlockEntity;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Vessels set down on a counter: up to four of them, and only on a sturdy top.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class VesselGameTests {
    /**
     * Placed in the middle of the 15x15 template, leaving room on every side for drops to land.
     */
    private static final BlockPos COUNTER = new BlockPos(7, 1, 7);
    /**
     * The served-drinks block goes in the air directly above the counter.
     */
    private static final BlockPos ON = COUNTER.above();

    /** Right-click the counter from above with the vessel in hand. */
    private static void setDownOnCounter(GameTestHelper h, Player player, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // UseOnContext needs world coordinates, so the relative counter position is converted
        // first.
        BlockPos abs = h.absolutePos(COUNTER);
        held.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs).add(0, 0.5, 0), Direction.UP, abs, false)));
    }

    /** Items lying as entities around where the vessels stood, counted by stack size. */
    private static int dropped(GameTestHelper h) {
        // The box is grown by two blocks each way, so items scattered nearby still count.
        return h.getLevel()
                .getEntitiesOfClass(ItemEntity.class, new AABB(h.absolutePos(ON)).inflate(2))
                .stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    @GameTest(template = "empty_15x15")
    public static void vesselsStandFourToACounter(GameTestHelper h) {
        h.setBlock(COUNTER, ModRegistry.TIKI_BAR.get());
        Player player = h.makeMockPlayer(GameType.SURVIVAL);

        // The first vessel builds the block.
        ItemStack mugs = new ItemStack(ModRegistry.SQUID_TIKI_MUG.get(), 8);
        // One of the eight mugs is used up by building the block.
        setDownOnCounter(h, player, mugs);
        h.assertBlockPresent(ModRegistry.SERVED_DRINKS.get(), ON);

        // A different vessel and a whole stack all stand.
        for (ItemStack other : new ItemStack[] {
                new ItemStack(ModRegistry.COCONUT_CUP.get()), new ItemStack(ModRegistry.HURRICANE_GLASS.get()), mugs}) {
            player.setItemInHand(InteractionHand.MAIN_HAND, other);
            // Later vessels go onto the existing served-drinks block by using the block itself,
            // not the counter.
            h.useBlock(ON, player);
        }
        var served = (ServedDrinksBlockEntity) h.getBlockEntity(ON);
        h.assertValueEqual(served.count(), 4, "vessels on the counter");
        // 8 - 1 (first placement) - 1 (last in the loop) = 6. The cup and the glass came from
        // their own stacks.
        h.assertValueEqual(mugs.getCount(), 6, "mugs left in hand");

        // A fifth has nowhere to go — and means it.
        player.setItemInHand(InteractionHand.MAIN_HAND, mugs);
        // With four vessels already standing, this use must neither add a fifth nor take one from
        // the hand.
        h.useBlock(ON, player);
        h.assertValueEqual(served.count(), 4, "a fifth doesn't fit");
        h.assertValueEqual(mugs.getCount(), 6, "the fifth stays in hand");

        // Empty-handed, the vessel goes back.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // An empty hand takes one vessel back; 4 - 1 = 3 stand.
        h.useBlock(ON, player);
        h.assertValueEqual(served.count(), 3, "vessels after taking one");
        // At least one, not exactly one, because the mock player's inventory may already hold
        // mugs.
        h.assertTrue(player.getInventory().countItem(ModRegistry.SQUID_TIKI_MUG.get()) >= 1,
                "the mug came back to the player");

        // And the block goes when the counter does, dropping every vessel.
        h.setBlock(COUNTER, Blocks.AIR);
        h.assertBlockNotPresent(ModRegistry.SERVED_DRINKS.get(), ON);
        // Three stacks of one each remain, so the summed stack size is 3.
        h.assertValueEqual(dropped(h), 3, "items dropped when the counter went");
        h.succeed();
    }

    @GameTest(template = "empty_15x15")
    public static void vesselsNeedASturdyTop(GameTestHelper h) {
        Player player = h.makeMockPlayer(GameType.SURVIVAL);

        // A mug set against the side of a block places nothing.
        h.setBlock(COUNTER, Blocks.STONE);
        ItemStack mug = new ItemStack(ModRegistry.TIKI_MUG.get());
        BlockPos abs = h.absolutePos(COUNTER);
        player.setItemInHand(InteractionHand.MAIN_HAND, mug);
        // The side face is hit here, not the top, so a side placement must put nothing at the
        // northern neighbour.
        mug.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs), Direction.NORTH, abs, false)));
        h.assertBlockNotPresent(ModRegistry.SERVED_DRINKS.get(), COUNTER.north());
        h.assertBlockNotPresent(ModRegistry.SERVED_DRINKS.get(), ON);

        // A slab is not a tabletop.
        h.setBlock(COUNTER, Blocks.OAK_SLAB);
        // A single slab is not a full sturdy top, so nothing is placed and the mug is not used up.
        setDownOnCounter(h, player, mug);
        h.assertBlockNotPresent(ModRegistry.SERVED_DRINKS.get(), ON);
        h.assertValueEqual(mug.getCount(), 1, "the mug stays in hand");
        h.succeed();
    }
}
