package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J44: seashell piles, the fishing net with shells or floats, and decor hung on walls. */
class BeachDecorJobTest {

    /** Uses the item on the top face of the block at the spot, as a player would. */
    private static void click(GameTestHelper h, Player p, BlockPos pos, ItemLike item) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        BlockPos abs = h.absolutePos(pos);
        // The hit point is just above the clicked block's floor, with the face given as UP, so the
        // item is placed on top of that block. A block that takes the item itself, like a shell
        // pile, gets it instead.
        p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atBottomCenterOf(abs).add(0, 0.1, 0), Direction.UP, abs, false)));
    }

    /** Uses a fishing net item on the given side of a fresh stone next to the spot, so the net lands there. */
    private static void hangNet(GameTestHelper h, BlockPos at, Direction side) {
        // The support sits on the far side of the spot from the clicked face. For NORTH it is the
        // block south of the spot, clicked on its north face.
        BlockPos support = at.relative(side.getOpposite());
        // Clearing the spot first means every call leaves a bare net, even where one with decor
        // stood before.
        h.setBlock(at, Blocks.AIR);
        h.setBlock(support, Blocks.STONE);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.FISHING_NET_ITEM.get()));
        BlockPos abs = h.absolutePos(support);
        p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs).relative(side, 0.5), side, abs, false)));
        h.setBlock(support, Blocks.STONE);
    }

    /** What using the block's item on the north face of the wall south of the spot would place. */
    private static BlockState hangOnWall(GameTestHelper h, BlockPos at, Block block) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        BlockPos wall = h.absolutePos(at.south());
        // Only the state is worked out; nothing is placed, so the caller decides whether to set
        // it. The hit is the centre of the wall's north face.
        return block.getStateForPlacement(new BlockPlaceContext(p, InteractionHand.MAIN_HAND, p.getMainHandItem(),
                new BlockHitResult(Vec3.atCenterOf(wall).add(0, 0, -0.5), Direction.NORTH, wall, false)));
    }

    @Test
    void shellsPileNetsTakeDecorAndPlaquesNeedAWall() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 100), 100);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);

        // Shells on sand pile up to four; a fifth changes nothing; the pile drops four.
        BlockPos shells = new BlockPos(1, 2, 1);
        h.setBlock(shells.below(), Blocks.SAND);
        // The first shell goes on the sand's top; later clicks hit the pile itself and add to it.
        click(h, p, shells.below(), ModRegistry.SCALLOP_SHELL.get());
        h.assertBlockProperty(shells, SeashellBlock.SHELLS, 1);
        for (int n = 2; n <= 5; n++) {
            click(h, p, shells, ModRegistry.SCALLOP_SHELL.get());
            // Clicks two to four raise the count to n; the fifth leaves it at min(5, 4) = 4.
            h.assertBlockProperty(shells, SeashellBlock.SHELLS, Math.min(n, 4));
        }
        List<ItemStack> drops = Block.getDrops(h.getBlockState(shells), h.getLevel(), h.absolutePos(shells), null);
        assertEquals(1, drops.size());
        // The pile drops one stack of four, not four single shells.
        assertEquals(4, drops.get(0).getCount());
        assertTrue(drops.get(0).is(ModRegistry.SCALLOP_SHELL_ITEM.get()));

        // A cone shell hangs in a net (one of two used); a bottle makes a bare net's float.
        BlockPos net = new BlockPos(4, 2, 1);
        hangNet(h, net, Direction.NORTH);
        // Two shells in hand, so a count of one afterwards shows that exactly one was used.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.CONE_SHELL_ITEM.get(), 2));
        h.useBlock(net, p);
        h.assertBlockProperty(net, FishingNetBlock.DECOR, FishingNetBlock.Decor.SHELLS);
        assertEquals(1, p.getMainHandItem().getCount());
        // hangNet clears the spot, so the bottle is tried on a bare net, not the one with shells.
        hangNet(h, net, Direction.NORTH);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        h.useBlock(net, p);
        h.assertBlockProperty(net, FishingNetBlock.DECOR, FishingNetBlock.Decor.FLOATS);

        // The plaque needs a sturdy wall: not air, not a fence's side.
        BlockPos plaque = new BlockPos(7, 2, 1);
        // A plaque facing north needs its wall on the south side of the spot.
        BlockState north = ModRegistry.FISH_TROPHY_PLAQUE.get().defaultBlockState()
                .setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH);
        assertFalse(north.canSurvive(h.getLevel(), h.absolutePos(plaque)));
        // The side of a fence is not a sturdy face, so the plaque still cannot stay.
        h.setBlock(plaque.south(), Blocks.OAK_FENCE);
        assertFalse(north.canSurvive(h.getLevel(), h.absolutePos(plaque)));
        h.setBlock(plaque.south(), Blocks.STONE);
        assertTrue(north.canSurvive(h.getLevel(), h.absolutePos(plaque)));
    }

    @Test
    void supportWaterAndDrops() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 120), 100);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);

        // A shell placed into water holds it, and breaks when its floor goes.
        BlockPos shell = new BlockPos(1, 2, 1);
        h.setBlock(shell.below(), Blocks.SAND);
        // The water goes in before the shell, so the shell takes its place and comes out
        // waterlogged.
        h.setBlock(shell, Blocks.WATER);
        click(h, p, shell.below(), ModRegistry.SPIRAL_SHELL.get());
        h.assertBlockProperty(shell, SeashellBlock.WATERLOGGED, true);
        h.setBlock(shell.below(), Blocks.AIR);
        h.assertBlockNotPresent(ModRegistry.SPIRAL_SHELL.get(), shell);

        // A net hangs on a wall, under a ceiling or on a floor, and goes with its support.
        BlockPos net = new BlockPos(4, 2, 1);
        hangNet(h, net, Direction.NORTH);
        h.assertBlockProperty(net, FishingNetBlock.FACE, AttachFace.WALL);
        // The side is the face that gets clicked. DOWN hits the support's underside, so the net
        // hangs from a ceiling. UP hits its top, so the net sits on a floor.
        hangNet(h, net, Direction.DOWN);
        h.assertBlockProperty(net, FishingNetBlock.FACE, AttachFace.CEILING);
        hangNet(h, net, Direction.UP);
        h.assertBlockProperty(net, FishingNetBlock.FACE, AttachFace.FLOOR);
        // The floor net's support is the block below it.
        h.setBlock(net.below(), Blocks.AIR);
        h.assertBlockNotPresent(ModRegistry.FISHING_NET.get(), net);

        // A net with shells keeps them against a bottle; a net with a float drops the net and the bottle.
        hangNet(h, net, Direction.NORTH);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.CONE_SHELL_ITEM.get()));
        h.useBlock(net, p);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        h.useBlock(net, p);
        h.assertBlockProperty(net, FishingNetBlock.DECOR, FishingNetBlock.Decor.SHELLS);
        // The bottle count is still one, so the bottle was not taken by a net that already has
        // shells.
        assertEquals(1, p.getMainHandItem().getCount());
        // FLOATS is set directly, so the drop check does not depend on the bottle step above.
        h.setBlock(net, h.getBlockState(net).setValue(FishingNetBlock.DECOR, FishingNetBlock.Decor.FLOATS));
        List<ItemStack> drops = Block.getDrops(h.getBlockState(net), h.getLevel(), h.absolutePos(net), null);
        // Two stacks: the net and the bottle.
        assertEquals(2, drops.size());
        assertTrue(drops.stream().anyMatch(s -> s.is(Items.GLASS_BOTTLE)));

        // The plaque placed on a wall faces out of it and drops when the wall goes.
        BlockPos plaque = new BlockPos(7, 2, 1);
        h.setBlock(plaque.south(), Blocks.STONE);
        BlockState hung = hangOnWall(h, plaque, ModRegistry.FISH_TROPHY_PLAQUE.get());
        assertNotNull(hung);
        // Clicking the wall's north face gives a plaque facing north, away from the wall.
        assertEquals(Direction.NORTH, hung.getValue(HorizontalDirectionalBlock.FACING));
        h.setBlock(plaque, hung);
        h.setBlock(plaque.south(), Blocks.AIR);
        h.assertBlockNotPresent(ModRegistry.FISH_TROPHY_PLAQUE.get(), plaque);

        // Fish bones need a floor; masks need a wall behind them.
        BlockPos bones = new BlockPos(9, 2, 1);
        h.setBlock(bones.below(), Blocks.SAND);
        h.setBlock(bones, ModRegistry.FISH_BONES.get());
        h.setBlock(bones.below(), Blocks.AIR);
        h.assertBlockNotPresent(ModRegistry.FISH_BONES.get(), bones);
        BlockPos mask = new BlockPos(11, 2, 1);
        for (Block m : new Block[] {ModRegistry.TIKI_MASK_LOOKOUT.get(), ModRegistry.TIKI_MASK_SLEEPER.get(),
                ModRegistry.TIKI_MASK_REVELLER.get()}) {
            BlockState facing = m.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH);
            // Each mask starts with no wall behind it; the first check must fail before the wall
            // is built.
            h.setBlock(mask.south(), Blocks.AIR);
            assertFalse(facing.canSurvive(h.getLevel(), h.absolutePos(mask)), m.toString());
            h.setBlock(mask.south(), Blocks.STONE);
            // The mask is placed while the wall stands, then the wall is removed to show the mask
            // goes with it.
            h.setBlock(mask, facing);
            h.setBlock(mask.south(), Blocks.AIR);
            h.assertBlockNotPresent(m, mask);
        }
    }
}
