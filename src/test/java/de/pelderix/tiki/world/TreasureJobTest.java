/*
 * Checks the treasure of the shared test island and the message bottle. The main island's treasure
 * spot must hold a chest tied to TREASURE_LOOT. A bottle used 300 blocks away must become a map
 * whose tiki_treasure mark sits on that spot, while one used 1000 blocks away stays a bottle. The
 * placed bottle block needs sand below and drops one bottle item.
 */
package de.pelderix.tiki.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** J26: island treasure and the message in a bottle. */
class TreasureJobTest {

    @Test
    void theMainIslandsChestIsWhereTheBottlesMapSays() {
        ServerLevel level = TestGame.level();
        TropicalIslandPiece island = TestIsland.main();
        BlockPos spot = island.treasureSpot();
        assertNotNull(spot);
        assertTrue(level.getBlockState(spot).is(Blocks.CHEST));
        // assertInstanceOf returns the block entity already cast, so the loot table is read from
        // it directly.
        ChestBlockEntity chest = assertInstanceOf(ChestBlockEntity.class, level.getBlockEntity(spot));
        assertEquals(TropicalIslandPiece.TREASURE_LOOT, chest.getLootTable());

        // A bottle opened within reach becomes the map marking the spot; far from any island it stays in hand.
        ServerPlayer player = TestGame.player(spot.offset(300, 10, 0));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));
        player.getMainHandItem().use(level, player, InteractionHand.MAIN_HAND);
        // The whole inventory is searched rather than the hand, so the check passes whether the
        // map replaced the bottle or was added beside it.
        ItemStack map = player.getInventory().items.stream().filter(s -> s.has(DataComponents.MAP_DECORATIONS))
                .findFirst().orElseThrow();
        MapDecorations.Entry mark = map.get(DataComponents.MAP_DECORATIONS).decorations().get("tiki_treasure");
        assertTrue(mark.type().is(ModRegistry.TREASURE_MARKER.getKey()));
        // Decoration coordinates are floats, and casting drops the fraction before comparing with
        // the block coordinate.
        assertEquals(spot.getX(), (int) mark.x());
        assertEquals(spot.getZ(), (int) mark.z());
        ServerPlayer far = TestGame.player(spot.offset(0, 10, 1000));
        far.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));
        far.getMainHandItem().use(level, far, InteractionHand.MAIN_HAND);
        // The far bottle is still in the main hand, so that use made no map.
        assertTrue(far.getMainHandItem().is(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));

        // The islets hold no chest.
        assertTrue(TestIsland.start().getPieces().stream()
                .allMatch(p -> !(p instanceof TropicalIslandPiece i) || i == island || i.treasureSpot() == null));
    }

    @Test
    void aBottleLiesOnlyOnSandAndIsPickedUpWhole() {
        ServerLevel level = TestGame.level();
        // canSurvive is checked before and after sand is put below, so the sand alone flips the
        // answer.
        BlockPos at = new BlockPos(2466, 70, 60);
        BlockState bottle = ModRegistry.MESSAGE_BOTTLE.get().defaultBlockState();
        assertFalse(bottle.canSurvive(level, at));
        // UPDATE_ALL here, unlike the room builders, so neighbours are notified as in play.
        level.setBlock(at.below(), Blocks.SAND.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(bottle.canSurvive(level, at));
        level.setBlock(at, bottle, Block.UPDATE_ALL);
        // Block.getDrops is called with a null block entity and must give exactly one stack, the
        // bottle item.
        List<ItemStack> drops = Block.getDrops(level.getBlockState(at), level, at, null);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));
    }
}
