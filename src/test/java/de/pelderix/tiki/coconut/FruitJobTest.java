/*
 * Walks pineapple crops and lime bushes through growing, picking and carving inside game-test
 * areas, checking block ages and the items left on the ground. Each test asks TestGame for a
 * helper at its own world origin. The items helper turns "what dropped" into a count near a
 * relative position. The last test reads pineapple drops straight from the loot rules and checks
 * the lime count rule in LimeRules without placing anything.
 */
package de.pelderix.tiki.coconut;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.logic.LimeRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J20 and J21: pineapples and lime bushes grow, are picked and carved. */
class FruitJobTest {

    /**
     * Sums the stack sizes, not the number of entities, of matching item entities in the block's
     * box grown by 2 on every side. One entity holding 2 limes plus one holding 1 gives 3. The
     * position is made absolute because the entity query works in world coordinates.
     */
    private static int items(GameTestHelper h, BlockPos pos, Item item) {
        return h.getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(h.absolutePos(pos)).inflate(2)).stream()
                .filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }

    @Test
    void pineappleRipensIsPickedAndCarved() {
        GameTestHelper h = TestGame.helper(new BlockPos(2000, 64, 80), 100);
        BlockPos at = new BlockPos(1, 2, 1);
        PineappleCropBlock crop = ModRegistry.PINEAPPLE_CROP.get();
        h.setBlock(at.below(), Blocks.GRASS_BLOCK);
        h.setBlock(at, crop);
        // The assertion below expects these three calls to reach AGE 3 from the placed default
        // state. The block state is read fresh on each pass because every call changes it.
        for (int i = 0; i < 3; i++) {
            crop.performBonemeal(h.getLevel(), h.getLevel().random, h.absolutePos(at), h.getBlockState(at));
        }
        assertEquals(3, h.getBlockState(at).getValue(PineappleCropBlock.AGE));
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // The player holds nothing here, so this use picks the ripe crop. The crop falls back to
        // age 1, not 0, and leaves one pineapple.
        h.useBlock(at, player);
        assertEquals(1, h.getBlockState(at).getValue(PineappleCropBlock.AGE));
        assertEquals(1, items(h, at, ModRegistry.PINEAPPLE.get()));

        // The pineapple block is set five blocks east of the crop, on stone, so it is checked
        // apart from the crop above.
        BlockPos fruit = new BlockPos(6, 2, 1);
        h.setBlock(fruit.below(), Blocks.STONE);
        h.setBlock(fruit, ModRegistry.PINEAPPLE_BLOCK.get());
        // The same player is reused, now holding shears, which turns the fruit block into the
        // carved block and drops wedges.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        h.useBlock(fruit, player);
        assertTrue(h.getBlockState(fruit).is(ModRegistry.CARVED_PINEAPPLE.get()));
        // Only some wedges are required, not an exact number.
        assertTrue(items(h, fruit, ModRegistry.PINEAPPLE_WEDGE.get()) > 0);
    }

    @Test
    void limePlantsABushThatRipensAndIsPicked() {
        GameTestHelper h = TestGame.helper(new BlockPos(2000, 64, 100), 100);
        BlockPos sand = new BlockPos(1, 1, 1);
        BlockPos stone = new BlockPos(6, 1, 1);
        h.setBlock(sand, Blocks.SAND);
        h.setBlock(stone, Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // The lime item is used once on each ground block. The hit is aimed at the top face (block
        // centre raised 0.5) with Direction.UP, so any bush would go on the block above.
        for (BlockPos ground : new BlockPos[] {sand, stone}) {
            BlockPos abs = h.absolutePos(ground);
            // A fresh one-lime stack is built for each use, so using the first one up cannot stop
            // the second placement.
            new ItemStack(ModRegistry.LIME.get()).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(abs).add(0, 0.5, 0), Direction.UP, abs, false)));
        }
        assertTrue(h.getBlockState(sand.above()).is(ModRegistry.LIME_BUSH.get()));
        // Stone takes no bush, while the sand above passes.
        assertFalse(h.getBlockState(stone.above()).is(ModRegistry.LIME_BUSH.get()));

        BlockPos bush = sand.above();
        // Each bone meal clicked by the player grows the bush a stage, none of them picks it.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE_MEAL, 3));
        // The loop checks that the bush starts at age 0 and that every click adds exactly one
        // stage, up to 3.
        for (int age = 1; age <= 3; age++) {
            h.useBlock(bush, player);
            assertEquals(age, h.getBlockState(bush).getValue(LimeBushBlock.AGE));
        }
        // The three bone meal are used up by now, so this fourth use is with an empty hand and
        // picks the full-grown bush.
        h.useBlock(bush, player);
        assertEquals(1, h.getBlockState(bush).getValue(LimeBushBlock.AGE));
        int limes = items(h, bush, ModRegistry.LIME.get());
        // A range is allowed because the count depends on a random roll; 2 or 3 are the outcomes
        // accepted at age 3.
        assertTrue(limes >= 2 && limes <= 3, limes + " limes");
    }

    @Test
    void onlyRipePlantsGiveFruit() {
        GameTestHelper h = TestGame.helper(new BlockPos(2000, 64, 120), 100);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        BlockPos at = new BlockPos(1, 2, 1);
        h.setBlock(at.below(), Blocks.SAND);
        // A ripe pineapple broken gives its fruit and a crown to plant again.
        List<ItemStack> drops = Block.getDrops(ModRegistry.PINEAPPLE_CROP.get().defaultBlockState().setValue(PineappleCropBlock.AGE, 3),
                h.getLevel(), h.absolutePos(at), null);
        // The drops are worked out from an age-3 state with no block entity, without placing the
        // crop. The sand set above sits under the position given. The list's text is the failure
        // message.
        assertTrue(drops.stream().anyMatch(d -> d.is(ModRegistry.PINEAPPLE.get())), drops.toString());
        assertTrue(drops.stream().anyMatch(d -> d.is(ModRegistry.PINEAPPLE_CROWN.get())), drops.toString());

        // A young bush gives nothing when picked and stays as it is.
        h.setBlock(at, ModRegistry.LIME_BUSH.get().defaultBlockState().setValue(LimeBushBlock.AGE, 1));
        h.useBlock(at, player);
        // A young bush stays at age 1 and drops no lime when picked.
        assertEquals(1, h.getBlockState(at).getValue(LimeBushBlock.AGE));
        assertEquals(0, items(h, at, ModRegistry.LIME.get()));
        // None below age 2; one, a second on an odd roll, a third when full grown.
        assertEquals(0, LimeRules.limes(1, 1));
        assertEquals(1, LimeRules.limes(2, 0));
        // One roll value separates 1 lime from 2 at age 2. At age 3 the same roll yields 3.
        assertEquals(2, LimeRules.limes(2, 1));
        assertEquals(3, LimeRules.limes(3, 1));
    }
}
