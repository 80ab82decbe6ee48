/*
 * Checks the two-block furniture: the deck chair as a lengthwise foot and head pair, and the stone
 * tiki head, signpost and fountain as upright lower and upper halves. Placement goes through
 * SeatJobTest.placeFacingSouth as a player's click, so the blocks get their facing and second half
 * from the real placement path. Drops are read with Block.getDrops on each half's state without
 * breaking, and breaking goes through the level or a creative fake player's game mode. Both tests
 * place and break again and again at one spot, so each check starts from the state the previous
 * step left.
 */
package de.pelderix.tiki.furniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.decor.TwoTallBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;

/** J30: long and tall furniture places as two blocks and breaks as one. */
class TwoPartJobTest {

    @Test
    void aDeckChairPlacesTwoBlocksAndBreaksAsOne() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 40), 100);
        Block chair = ModRegistry.DECK_CHAIR_TEAL.get();
        BlockPos foot = new BlockPos(1, 1, 1);
        BlockPos head = foot.south();
        // Sand under both the foot and the head spot gives each half a floor.
        h.setBlock(foot.below(), Blocks.SAND);
        h.setBlock(head.below(), Blocks.SAND);
        SeatJobTest.placeFacingSouth(h, chair, foot);
        // The clicked spot becomes the foot, and the head extends one block south, in the facing
        // direction.
        h.assertBlockProperty(foot, TwoLongBlock.PART, BedPart.FOOT);
        h.assertBlockProperty(head, TwoLongBlock.PART, BedPart.HEAD);
        h.assertBlockProperty(foot, TwoLongBlock.FACING, Direction.SOUTH);

        // One item between the two halves: the foot's.
        assertTrue(Block.getDrops(h.getBlockState(head), h.getLevel(), h.absolutePos(head), null).isEmpty());
        // Loot is read from each state without breaking: the head gives nothing and the foot gives
        // exactly one chair item, so a broken chair yields one item.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(foot), h.getLevel(), h.absolutePos(foot), null);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(chair.asItem()));

        // Breaking either half takes the other.
        h.getLevel().destroyBlock(h.absolutePos(head), false);
        // The head's break must take the foot; the chair is then placed again, since the spot is
        // empty, to check the foot's break takes the head.
        h.assertBlockNotPresent(chair, foot);
        SeatJobTest.placeFacingSouth(h, chair, foot);
        h.getLevel().destroyBlock(h.absolutePos(foot), false);
        h.assertBlockNotPresent(chair, head);

        // In creative, breaking the foot takes the head and drops nothing.
        SeatJobTest.placeFacingSouth(h, chair, foot);
        // A fake player in creative mode breaks the block through its game mode, the path a
        // creative player's break takes; nearby items are cleared first, so the empty check below
        // sees only this break.
        FakePlayer creative = FakePlayerFactory.getMinecraft(h.getLevel());
        creative.setGameMode(GameType.CREATIVE);
        h.getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(h.absolutePos(foot)).inflate(3)).forEach(ItemEntity::discard);
        creative.gameMode.destroyBlock(h.absolutePos(foot));
        // The fake player is set back to survival so it does not keep creative mode for later use.
        creative.setGameMode(GameType.SURVIVAL);
        h.assertBlockNotPresent(chair, head);
        assertTrue(h.getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(h.absolutePos(foot)).inflate(3)).isEmpty());

        // A blocked head: nothing placed.
        h.setBlock(head, Blocks.STONE);
        // Stone in the head spot leaves no room for the second half, so nothing may be placed at
        // the foot either.
        SeatJobTest.placeFacingSouth(h, chair, foot);
        h.assertBlockNotPresent(chair, foot);
    }

    @Test
    void tallBlocksStandUprightAndNeedRoomAbove() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 60), 100);
        Block head = ModRegistry.STONE_TIKI_HEAD.get();
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at.below(), Blocks.STONE);
        SeatJobTest.placeFacingSouth(h, head, at);
        h.assertBlockProperty(at, TwoTallBlock.HALF, DoubleBlockHalf.LOWER);
        h.assertBlockProperty(at.above(), TwoTallBlock.HALF, DoubleBlockHalf.UPPER);
        // Placed by the helper's player looking south, the tiki head faces north, the opposite
        // way, with its upper half above.
        h.assertBlockProperty(at, TwoTallBlock.FACING, Direction.NORTH);

        // The stone head drops from the lower half only.
        assertTrue(Block.getDrops(h.getBlockState(at.above()), h.getLevel(), h.absolutePos(at.above()), null).isEmpty());
        // This overload passes a stone pickaxe as the tool, so the lower half's drop is checked as
        // mined with a pickaxe; the upper half was checked with no tool.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(at), h.getLevel(), h.absolutePos(at), null, null,
                new ItemStack(Items.STONE_PICKAXE));
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(ModRegistry.STONE_TIKI_HEAD_ITEM.get()));

        h.getLevel().destroyBlock(h.absolutePos(at.above()), false);
        // Breaking the upper half must take the lower half.
        h.assertBlockNotPresent(head, at);
        h.setBlock(at.above(), Blocks.STONE);
        SeatJobTest.placeFacingSouth(h, head, at);
        // Stone in the space above leaves no room for the upper half, so nothing is placed.
        h.assertBlockNotPresent(head, at);

        // At the build limit neither a signpost nor a fountain is placed.
        ServerLevel level = h.getLevel();
        // top is the highest buildable row at this x and z; the context places at top if that
        // block can be replaced, else one above, so an upper half would land at or past the build
        // limit.
        BlockPos top = new BlockPos(3000, level.getMaxBuildHeight() - 1, 60);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        for (BlockItem item : new BlockItem[] {ModRegistry.SIGNPOST_ITEM.get(), ModRegistry.FOUNTAIN_ITEM.get()}) {
            BlockPlaceContext ctx = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, new ItemStack(item),
                    new BlockHitResult(Vec3.atCenterOf(top), Direction.UP, top, false));
            // A null state from getStateForPlacement is how a block refuses placement; both items
            // must refuse here.
            assertNull(item.getBlock().getStateForPlacement(ctx), item.toString());
        }
        // Nothing was put into the world at top.
        assertFalse(level.getBlockState(top).is(ModRegistry.SIGNPOST.get()));
    }
}
