/*
 * Runs the fountain's NeoForge game tests in an empty 3x3 template, placing the fountain the way a
 * player would. Each test lays stone under AT, puts a mock survival player at a fixed spot and yaw
 * with a fountain item in hand, and calls useOn against the top face of that stone. Part positions
 * come from FountainLayout.offset added to AT for the indices 0 to 9. The power tests read
 * FountainBlock.power at the cell above AT, and the break test runs its checks one tick later.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.logic.FountainLayout;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The fountain's placement and removal tests: the ten-part rule, blocked placement, the one-item
 *  drop, redstone-powered spout, and silence without power. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class FountainGameTests {

    /**
     * Template name shared by all five tests; every BlockPos below is relative to that structure,
     * and the tests lay their own stone on layer y 0.
     */
    static final String EMPTY = "empty_3x3";

    /**
     * Anchor cell in the centre column of the 3x3 template, one layer above the floor; layout
     * offsets are added to it, and AT.below() gets the stone the click lands on.
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    @GameTest(template = EMPTY)
    public static void fountainPlacesAllParts(GameTestHelper h) {
        // The template is empty, so without this stone there would be no solid face for the useOn
        // click below to target.
        h.setBlock(AT.below(), Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // absoluteVec turns template coordinates into world ones; z -2.5 puts the player outside
        // the template on its negative-Z side, and yaw 0 faces +Z (south), toward AT.
        player.moveTo(h.absoluteVec(new net.minecraft.world.phys.Vec3(1.5, 1.0, -2.5)));
        player.setYRot(0);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ModRegistry.FOUNTAIN_ITEM.get()));

        BlockPos floor = h.absolutePos(AT.below());
        // Top-face centre of the floor block: atCenterOf gives the block's middle, and the extra
        // 0.5 lifts it to the face; with Direction.UP the placement cell is the one above the
        // floor, which is AT.
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(floor).add(0, 0.5, 0),
                Direction.UP, floor, false);
        UseOnContext ctx = new UseOnContext(player, InteractionHand.MAIN_HAND, hit);
        // Calls the item's useOn with this context directly on the stack, not through a block
        // interaction by the helper.
        player.getMainHandItem().useOn(ctx);

        // Each index from 0 to 9 must hold a fountain block whose PART property equals that index,
        // so a missing or swapped part fails the test.
        for (int part = 0; part < 10; part++) {
            int[] offset = FountainLayout.offset(part);
            BlockPos partPos = AT.offset(offset[0], offset[1], offset[2]);
            h.assertBlockPresent(ModRegistry.FOUNTAIN.get(), partPos);
            h.assertBlockProperty(partPos, FountainBlock.PART, part);
        }
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void fountainBlockedPlacement(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);

        // Stone at offset (-1, 0, -1) from AT; with it there the test expects no fountain at all,
        // so the anchor AT must stay air.
        h.setBlock(AT.offset(-1, 0, -1), Blocks.STONE);

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.moveTo(h.absoluteVec(new net.minecraft.world.phys.Vec3(1.5, 1.0, -2.5)));
        player.setYRot(0);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ModRegistry.FOUNTAIN_ITEM.get()));

        BlockPos floor = h.absolutePos(AT.below());
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(floor).add(0, 0.5, 0),
                Direction.UP, floor, false);
        UseOnContext ctx = new UseOnContext(player, InteractionHand.MAIN_HAND, hit);
        player.getMainHandItem().useOn(ctx);

        h.assertBlockPresent(Blocks.AIR, AT);

        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void fountainBreakOneRemovesAll(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.moveTo(h.absoluteVec(new net.minecraft.world.phys.Vec3(1.5, 1.0, -2.5)));
        player.setYRot(0);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ModRegistry.FOUNTAIN_ITEM.get()));

        BlockPos floor = h.absolutePos(AT.below());
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(floor).add(0, 0.5, 0),
                Direction.UP, floor, false);
        UseOnContext ctx = new UseOnContext(player, InteractionHand.MAIN_HAND, hit);
        player.getMainHandItem().useOn(ctx);

        // Only part 0 is broken; the checks below expect that one break to clear every one of the
        // ten cells.
        int[] breakOffset = FountainLayout.offset(0);
        BlockPos breakPos = AT.offset(breakOffset[0], breakOffset[1], breakOffset[2]);

        // Clear nearby item entities so only the fountain's drop is counted.
        GameTestSupport.clearAround(h, ItemEntity.class, 4.0);

        // The true flag makes destroyBlock drop the block's loot, which gives countDrops something
        // to count.
        h.getLevel().destroyBlock(h.absolutePos(breakPos), true);

        // The checks run one game tick later; at that point all ten cells must be air and exactly
        // one fountain item must be found around AT.
        h.runAfterDelay(1L, () -> {
            for (int part = 0; part < 10; part++) {
                int[] offset = FountainLayout.offset(part);
                BlockPos partPos = AT.offset(offset[0], offset[1], offset[2]);
                h.assertBlockPresent(Blocks.AIR, partPos);
            }
            h.assertValueEqual(GameTestSupport.countDrops(h, AT, ModRegistry.FOUNTAIN_ITEM.get()),
                    1, "fountain drops exactly 1 item");
            h.succeed();
        });
    }

    @GameTest(template = EMPTY)
    public static void fountainRedstoneDrivesSpout(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);

        // Redstone block at template (0, 0, 0), on the floor layer diagonally next to the stone
        // under AT; a redstone block gives a constant full signal of 15.
        h.setBlock(AT.offset(-1, -1, -1), Blocks.REDSTONE_BLOCK);

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.moveTo(h.absoluteVec(new net.minecraft.world.phys.Vec3(1.5, 1.0, -2.5)));
        player.setYRot(0);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ModRegistry.FOUNTAIN_ITEM.get()));

        BlockPos floor = h.absolutePos(AT.below());
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(floor).add(0, 0.5, 0),
                Direction.UP, floor, false);
        UseOnContext ctx = new UseOnContext(player, InteractionHand.MAIN_HAND, hit);
        player.getMainHandItem().useOn(ctx);

        for (int part = 0; part < 10; part++) {
            int[] offset = FountainLayout.offset(part);
            BlockPos partPos = AT.offset(offset[0], offset[1], offset[2]);
            h.assertBlockPresent(ModRegistry.FOUNTAIN.get(), partPos);
        }

        // Power is read at the world position of the cell above AT and must be the full 15.
        h.assertValueEqual(
                FountainBlock.power(h.getLevel(), h.absolutePos(AT.above())),
                15,
                "fountain power should be 15 with redstone block under corner");

        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void fountainNoRedstoneNoPower(GameTestHelper h) {
        // Control for the redstone test: the same steps without the redstone block.
        h.setBlock(AT.below(), Blocks.STONE);

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.moveTo(h.absoluteVec(new net.minecraft.world.phys.Vec3(1.5, 1.0, -2.5)));
        player.setYRot(0);
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ModRegistry.FOUNTAIN_ITEM.get()));

        BlockPos floor = h.absolutePos(AT.below());
        BlockHitResult hit = new BlockHitResult(
                Vec3.atCenterOf(floor).add(0, 0.5, 0),
                Direction.UP, floor, false);
        UseOnContext ctx = new UseOnContext(player, InteractionHand.MAIN_HAND, hit);
        player.getMainHandItem().useOn(ctx);

        for (int part = 0; part < 10; part++) {
            int[] offset = FountainLayout.offset(part);
            BlockPos partPos = AT.offset(offset[0], offset[1], offset[2]);
            h.assertBlockPresent(ModRegistry.FOUNTAIN.get(), partPos);
        }

        // No redstone source nearby; assert power is 0.
        h.assertValueEqual(
                FountainBlock.power(h.getLevel(), h.absolutePos(AT.above())),
                0,
                "fountain power should be 0 with no redstone");

        h.succeed();
    }
}
