/*
 * Exercises the building blocks in a live test level through GameTest helpers. It covers thatch
 * flammability and the thatch shapes, slab and sand layer drops, boardwalk posts and placement,
 * bead curtain joining and shapes, and axe tags. Each test opens its own helper at its own origin
 * and sets blocks by positions relative to it. Results are read in one of three ways: from block
 * states, from loot computed with Block.getDrops, or from item entities found in the level after a
 * block is destroyed.
 */
package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.palm.BoardwalkBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J43: thatch, boardwalks, bead curtains and sand layers to build with. */
class BuildingDecorJobTest {

    /**
     * Only HIGH is set; every other property keeps its default. Once placed, the test expects
     * POSTS to follow the neighbouring blocks.
     */
    private static BlockState walk(boolean high) {
        return ModRegistry.PALM_BOARDWALK.get().defaultBlockState().setValue(BoardwalkBlock.HIGH, high);
    }

    @Test
    void thatchBurnsSlabsDropBoardwalksStandAndCurtainsJoin() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 40), 100);
        ServerLevel level = h.getLevel();

        // Thatch burns at 60 and spreads at 20.
        BlockPos pos = new BlockPos(1, 1, 1);
        h.setBlock(pos, Blocks.DIRT);
        h.setBlock(pos.above(), ModRegistry.THATCH.get());
        BlockState thatch = h.getBlockState(pos.above());
        assertTrue(thatch.isFlammable(level, h.absolutePos(pos.above()), Direction.UP));
        // The expected values are 60 for flammability and 20 for spread speed. The same pair is
        // checked again for the thatch stairs and slab in the last test, so a change to thatch's
        // values must be made in both places.
        assertEquals(60, thatch.getFlammability(level, h.absolutePos(pos.above()), Direction.UP));
        assertEquals(20, thatch.getFireSpreadSpeed(level, h.absolutePos(pos.above()), Direction.UP));

        // A doubled thatch slab broken drops two slabs.
        BlockPos slab = new BlockPos(3, 2, 1);
        h.setBlock(slab, ModRegistry.THATCH_SLAB.get().defaultBlockState().setValue(SlabBlock.TYPE, SlabType.DOUBLE));
        // Destroying with drops spawns item entities in the world instead of returning stacks, so
        // the test ticks the server and then searches for the items.
        level.destroyBlock(h.absolutePos(slab), true);
        TestGame.tick(5);
        // The search box is the broken block grown by 1.5 on each side, so items that land a
        // little away from it are still counted.
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(h.absolutePos(slab)).inflate(1.5));
        // Counts are summed over all matching entities, so the check passes whether the two slabs
        // arrive as one stack of 2 or as two stacks of 1.
        assertEquals(2, drops.stream().filter(e -> e.getItem().is(ModRegistry.THATCH_SLAB_ITEM.get()))
                .mapToInt(e -> e.getItem().getCount()).sum());

        // A boardwalk stands on posts only while something below holds it up.
        BlockPos walk = new BlockPos(5, 2, 1);
        h.setBlock(walk, walk(true));
        // With air below, a high walk has no posts. Stone below sets POSTS, and air again clears
        // it, so POSTS tracks the block underneath rather than being fixed when the walk is
        // placed.
        h.assertBlockProperty(walk, BoardwalkBlock.POSTS, false);
        h.setBlock(walk.below(), Blocks.STONE);
        h.assertBlockProperty(walk, BoardwalkBlock.POSTS, true);
        h.setBlock(walk.below(), Blocks.AIR);
        h.assertBlockProperty(walk, BoardwalkBlock.POSTS, false);

        // A wooden curtain joins a sea-glass one; it is walked through but can be aimed at.
        BlockPos a = new BlockPos(7, 1, 1);
        h.setBlock(a, ModRegistry.WOODEN_BEAD_CURTAIN.get());
        h.setBlock(a.east(), ModRegistry.SEA_GLASS_BEAD_CURTAIN.get());
        // The curtain uses the iron bars EAST connection property, so joining a different curtain
        // block shows as EAST being true.
        h.assertBlockProperty(a, IronBarsBlock.EAST, true);
        // An empty collision shape lets entities pass through, while the non-empty outline shape
        // checked next keeps the block targetable.
        assertTrue(h.getBlockState(a).getCollisionShape(level, h.absolutePos(a)).isEmpty());
        assertFalse(h.getBlockState(a).getShape(level, h.absolutePos(a)).isEmpty());
    }

    @Test
    void boardwalkPlacementAndMeetings() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 60), 100);

        // A high walk meeting a low one stands on posts there; the high one beside it doesn't.
        BlockPos high = new BlockPos(1, 2, 0);
        // Layout: high sits directly north of low, and across sits directly west of low, diagonal
        // to high. Only the north one is expected to get posts.
        BlockPos across = new BlockPos(0, 2, 1);
        BlockPos low = new BlockPos(1, 2, 1);
        h.setBlock(high, walk(true));
        h.setBlock(across, walk(true));
        h.setBlock(low, walk(false));
        h.assertBlockProperty(high, BoardwalkBlock.POSTS, true);
        h.assertBlockProperty(across, BoardwalkBlock.POSTS, false);
        h.assertBlockProperty(low, BoardwalkBlock.POSTS, false);

        // Placed in the sea: clicking the block below gives a low, waterlogged walk on posts along the player's
        // axis; clicking high on a side gives a high one.
        BlockPos pos = new BlockPos(5, 2, 1);
        // The stone below is the floor for the first click, the stone to the west is the wall for
        // the side click, and water at the spot is what makes the placed state waterlogged.
        h.setBlock(pos.below(), Blocks.STONE);
        h.setBlock(pos.west(), Blocks.STONE);
        h.setBlock(pos, Blocks.WATER);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        ItemStack stack = new ItemStack(ModRegistry.PALM_BOARDWALK_ITEM.get());
        // This is the bottom centre of the water block, which is the top face of the stone below
        // it.
        Vec3 abs = Vec3.atBottomCenterOf(h.absolutePos(pos));
        // getStateForPlacement is called directly, so nothing is placed and both clicks are judged
        // against the same unchanged spot.
        BlockState placed = ModRegistry.PALM_BOARDWALK.get().getStateForPlacement(new BlockPlaceContext(h.getLevel(),
                player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(abs, Direction.UP, h.absolutePos(pos.below()), false)));
        assertNotNull(placed);
        assertFalse(placed.getValue(BoardwalkBlock.HIGH));
        assertTrue(placed.getValue(BoardwalkBlock.WATERLOGGED));
        assertTrue(placed.getValue(BoardwalkBlock.POSTS));
        // The axis is compared with the mock player's own facing rather than a fixed axis, so the
        // check holds whichever way the player faces by default.
        assertEquals(player.getDirection().getAxis(), placed.getValue(BoardwalkBlock.AXIS));
        // The hit point is offset by -0.5 in x, which puts it on the west face of the spot (the
        // east face of the west stone), and by 0.75 up, which puts it in the upper half of the
        // block. That height is why HIGH is expected.
        BlockState side = ModRegistry.PALM_BOARDWALK.get().getStateForPlacement(new BlockPlaceContext(h.getLevel(),
                player, InteractionHand.MAIN_HAND, stack,
                new BlockHitResult(abs.add(-0.5, 0.75, 0), Direction.EAST, h.absolutePos(pos.west()), false)));
        assertTrue(side.getValue(BoardwalkBlock.HIGH));
        h.setBlock(pos, placed);
        // Placing the waterlogged state must keep water in the block's fluid state.
        assertTrue(h.getLevel().getFluidState(h.absolutePos(pos)).is(Fluids.WATER));
    }

    @Test
    void sandLayersThatchShapesAndAxeBlocks() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 80), 100);
        ServerLevel level = h.getLevel();

        // Sand layers stack 1 to 8 by clicking, never tick and drop one item per layer.
        BlockPos at = new BlockPos(1, 2, 1);
        h.setBlock(at.below(), Blocks.STONE);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        for (int n = 1; n <= 8; n++) {
            // The first click has no layer to grow, so it hits the stone below and places one
            // layer. Clicks 2 to 8 hit the existing layer at the spot, raising it by one each
            // time.
            BlockPos target = n == 1 ? at.below() : at;
            // A fresh one-item stack is set each round, so using up the item never leaves the hand
            // empty.
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.SAND_LAYER.get()));
            BlockPos clicked = h.absolutePos(target);
            p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atBottomCenterOf(clicked).add(0, 0.1, 0), Direction.UP, clicked, false)));
            // Sand layers reuse the snow LAYERS property, which is why the check runs from 1 to 8.
            h.assertBlockProperty(at, SnowLayerBlock.LAYERS, n);
        }
        assertFalse(h.getBlockState(at).isRandomlyTicking());
        // Loot is computed with no breaking entity; a full pile must give a single stack of 8
        // layer items.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(at), level, h.absolutePos(at), null);
        assertEquals(1, drops.size());
        assertEquals(8, drops.get(0).getCount());
        assertSame(ModRegistry.SAND_LAYER_ITEM.get(), drops.get(0).getItem());

        // Thatch stairs and slabs burn like thatch.
        BlockPos shape = new BlockPos(3, 1, 1);
        // The stairs and slab must carry thatch's 60 and 20, with the block's name as the failure
        // message.
        for (Block b : new Block[] {ModRegistry.THATCH_STAIRS.get(), ModRegistry.THATCH_SLAB.get()}) {
            h.setBlock(shape, b);
            BlockState state = h.getBlockState(shape);
            assertTrue(state.isFlammable(level, h.absolutePos(shape), Direction.UP), b.toString());
            assertEquals(60, state.getFlammability(level, h.absolutePos(shape), Direction.UP), b.toString());
            assertEquals(20, state.getFireSpreadSpeed(level, h.absolutePos(shape), Direction.UP), b.toString());
        }

        // The carvings and the coconut block take an axe.
        for (Block b : new Block[] {ModRegistry.TIKI_STATUE.get(), ModRegistry.TIKI_TOTEM.get(),
                ModRegistry.COCONUT_BLOCK.get()}) {
            // Tag membership is checked on each default state, and the block's name is the failure
            // message.
            assertTrue(b.defaultBlockState().is(BlockTags.MINEABLE_WITH_AXE), b.toString());
        }
    }
}
