/*
 * Game tests for the two-block signpost. placeSignpost puts stone under AT and has a mock player
 * place the signpost item on it, so the block fills AT and AT.above(). Every test calls it first,
 * then places, uses or breaks the signpost through the block, the level or a fake player's game
 * mode. The tests then check both halves, the drops counted by GameTestSupport, or the text held
 * by the block entity in the upper half. Fake players come from FakePlayerFactory, and each test
 * sets their game mode itself.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.blockentity.SignpostBlockEntity;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class SignpostGameTests {
    /**
     * Lower half of the signpost, relative to the structure; the upper half is always AT.above().
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    /**
     * Uses the signpost item on the top face of the stone at AT.below(), so the signpost goes into
     * AT and AT.above().
     */
    private static void placeSignpost(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // The player stands at relative z -2.5, north of AT at z 1, and with yaw 0 faces south
        // toward the spot. This sets the direction the signpost is placed in.
        player.moveTo(h.absoluteVec(new Vec3(1.5, 1.0, -2.5)));
        player.setYRot(0.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.SIGNPOST_ITEM.get()));
        BlockPos floor = h.absolutePos(AT.below());
        // The centre of the stone plus 0.5 lies on its top face, which matches the UP face given
        // to the hit.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false);
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /**
     * Each test succeeds in the same tick, so the 100-tick timeout only limits a test that hangs.
     */
    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void signpostPlacesBothHalves(GameTestHelper h) {
        placeSignpost(h);
        h.assertBlockPresent(ModRegistry.SIGNPOST.get(), AT);
        h.assertBlockPresent(ModRegistry.SIGNPOST.get(), AT.above());
        h.assertBlockProperty(AT, SignpostBlock.HALF, DoubleBlockHalf.LOWER);
        h.assertBlockProperty(AT.above(), SignpostBlock.HALF, DoubleBlockHalf.UPPER);
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void signpostTogglesPower(GameTestHelper h) {
        placeSignpost(h);

        // A second mock player does the use, so the placing player plays no part here.
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.moveTo(h.absoluteVec(new Vec3(1.5, 2.0, -2.5)));
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(AT), Direction.UP, AT, false);
        // The use goes to the block directly rather than through an item, and the state passed is
        // re-read from AT each call. That is why the second call sees POWERED true and switches it
        // back.
        ModRegistry.SIGNPOST.get().useWithoutItem(h.getBlockState(AT), h.getLevel(), h.absolutePos(AT), player, hit);
        // One use on the lower half must change POWERED on both halves.
        h.assertBlockProperty(AT, SignpostBlock.POWERED, true);
        h.assertBlockProperty(AT.above(), SignpostBlock.POWERED, true);

        hit = new BlockHitResult(Vec3.atCenterOf(AT), Direction.UP, AT, false);
        ModRegistry.SIGNPOST.get().useWithoutItem(h.getBlockState(AT), h.getLevel(), h.absolutePos(AT), player, hit);
        h.assertBlockProperty(AT, SignpostBlock.POWERED, false);
        h.assertBlockProperty(AT.above(), SignpostBlock.POWERED, false);
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void signpostBreakDropsOneItem(GameTestHelper h) {
        placeSignpost(h);
        // Item entities within 4 blocks are cleared first, so countDrops only sees what this break
        // drops.
        GameTestSupport.clearAround(h, ItemEntity.class, 4.0);
        // Only the upper half is destroyed, with drops on. The checks below need the lower half
        // gone as well and exactly one item, not one per half.
        h.getLevel().destroyBlock(h.absolutePos(AT.above()), true);
        h.assertBlockPresent(Blocks.AIR, AT);
        h.assertBlockPresent(Blocks.AIR, AT.above());
        h.assertValueEqual(GameTestSupport.countDrops(h, AT, ModRegistry.SIGNPOST_ITEM.get()), 1, "signpost drops one item");
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void signpostCreativeBreakNoDrop(GameTestHelper h) {
        placeSignpost(h);
        GameTestSupport.clearAround(h, ItemEntity.class, 4.0);
        // A creative fake player breaks the upper half through its game mode, as a player's break
        // would, so the creative rule on drops applies.
        FakePlayer p = FakePlayerFactory.getMinecraft(h.getLevel());
        // The mode is set on every use, so the test doesn't depend on a mode an earlier test left
        // on the factory's player.
        p.setGameMode(GameType.CREATIVE);
        p.gameMode.destroyBlock(h.absolutePos(AT.above()));
        h.assertBlockPresent(Blocks.AIR, AT);
        h.assertBlockPresent(Blocks.AIR, AT.above());
        h.assertValueEqual(GameTestSupport.countDrops(h, AT, ModRegistry.SIGNPOST_ITEM.get()), 0, "signpost drops nothing in creative");
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void signpostSurvivalBreakDropsOne(GameTestHelper h) {
        placeSignpost(h);
        GameTestSupport.clearAround(h, ItemEntity.class, 4.0);
        FakePlayer p = FakePlayerFactory.getMinecraft(h.getLevel());
        // The same break in survival must give exactly one item for both halves.
        p.setGameMode(GameType.SURVIVAL);
        p.gameMode.destroyBlock(h.absolutePos(AT.above()));
        h.assertBlockPresent(Blocks.AIR, AT);
        h.assertBlockPresent(Blocks.AIR, AT.above());
        h.assertValueEqual(GameTestSupport.countDrops(h, AT, ModRegistry.SIGNPOST_ITEM.get()), 1, "signpost drops one item in survival");
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void signpostNameTagStoresText(GameTestHelper h) {
        placeSignpost(h);
        ItemStack namedTag = new ItemStack(net.minecraft.world.item.Items.NAME_TAG);
        namedTag.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME, Component.literal("Beach"));
        FakePlayer p = FakePlayerFactory.getMinecraft(h.getLevel());
        p.setGameMode(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, namedTag);
        // The fake player is put 1.5 blocks north of the lower half, at half its height, before
        // the tag is used.
        p.teleportTo(h.absolutePos(AT).getX() + 0.5, h.absolutePos(AT).getY() + 0.5, h.absolutePos(AT).getZ() - 1.5);
        p.setYRot(90f);
        BlockPos lowerPos = h.absolutePos(AT);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(lowerPos), Direction.UP, lowerPos, false);
        // The tag is used on the lower half, but the text is read from the block entity of the
        // upper half.
        p.gameMode.useItemOn(p, h.getLevel(), namedTag, InteractionHand.MAIN_HAND, hit);
        net.minecraft.world.level.block.entity.BlockEntity be = h.getLevel().getBlockEntity(h.absolutePos(AT.above()));
        h.assertTrue(be instanceof SignpostBlockEntity, "signpost has block entity");
        h.assertValueEqual(((SignpostBlockEntity) be).getText(), "Beach", "signpost stores name tag text");
        // Checks that a named tag is used up when its text is stored.
        h.assertTrue(p.getMainHandItem().isEmpty(), "name tag consumed");
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void signpostNameTagReplacesText(GameTestHelper h) {
        placeSignpost(h);
        ItemStack tag1 = new ItemStack(net.minecraft.world.item.Items.NAME_TAG);
        tag1.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME, Component.literal("Beach"));
        FakePlayer p = FakePlayerFactory.getMinecraft(h.getLevel());
        p.setGameMode(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, tag1);
        p.teleportTo(h.absolutePos(AT).getX() + 0.5, h.absolutePos(AT).getY() + 0.5, h.absolutePos(AT).getZ() - 1.5);
        p.setYRot(90f);
        BlockPos lowerPos = h.absolutePos(AT);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(lowerPos), Direction.UP, lowerPos, false);
        // The first tag stores its text; the same hit is reused for the second tag.
        p.gameMode.useItemOn(p, h.getLevel(), tag1, InteractionHand.MAIN_HAND, hit);
        ItemStack tag2 = new ItemStack(net.minecraft.world.item.Items.NAME_TAG);
        tag2.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME, Component.literal("Pier"));
        p.setItemInHand(InteractionHand.MAIN_HAND, tag2);
        p.gameMode.useItemOn(p, h.getLevel(), tag2, InteractionHand.MAIN_HAND, hit);
        net.minecraft.world.level.block.entity.BlockEntity be = h.getLevel().getBlockEntity(h.absolutePos(AT.above()));
        // The stored text is whatever the last named tag set.
        h.assertValueEqual(((SignpostBlockEntity) be).getText(), "Pier", "second name tag replaces text");
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void signpostUnnamedNameTagIgnored(GameTestHelper h) {
        placeSignpost(h);
        ItemStack unnamedTag = new ItemStack(net.minecraft.world.item.Items.NAME_TAG);
        FakePlayer p = FakePlayerFactory.getMinecraft(h.getLevel());
        p.setGameMode(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, unnamedTag);
        p.teleportTo(h.absolutePos(AT).getX() + 0.5, h.absolutePos(AT).getY() + 0.5, h.absolutePos(AT).getZ() - 1.5);
        p.setYRot(90f);
        BlockPos lowerPos = h.absolutePos(AT);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(lowerPos), Direction.UP, lowerPos, false);
        // A tag with no custom name set is used the same way as a named one.
        p.gameMode.useItemOn(p, h.getLevel(), unnamedTag, InteractionHand.MAIN_HAND, hit);
        net.minecraft.world.level.block.entity.BlockEntity be = h.getLevel().getBlockEntity(h.absolutePos(AT.above()));
        // The text stays empty and the tag is kept in hand, so an unnamed tag has no effect at
        // all.
        h.assertValueEqual(((SignpostBlockEntity) be).getText(), "", "unnamed name tag not stored");
        h.assertFalse(p.getMainHandItem().isEmpty(), "unnamed name tag not consumed");
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 100)
    public static void signpostLowerHalfNoBlockEntity(GameTestHelper h) {
        placeSignpost(h);
        // Together with the tests above, this shows that only the upper half holds a block entity.
        net.minecraft.world.level.block.entity.BlockEntity lowerBe = h.getLevel().getBlockEntity(h.absolutePos(AT));
        h.assertTrue(lowerBe == null, "lower half has no block entity");
        h.succeed();
    }
}
