package de.pelderix.tiki.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.treasure.MessageBottleItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import org.junit.jupiter.api.Test;

/** J26: island treasure and the message in a bottle. */
class TreasureJobTest {

    @Test
    void theMainIslandsChestIsWhereTheMapSays() {
        ServerLevel level = TestGame.level();
        BlockPos c = new BlockPos(2466, 74, 16);
        TropicalIslandPiece island = new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(), 20261117L, 10, 12, 3, 5, 6, true,
                Direction.SOUTH, c.getY() - 12);
        BlockPos spot = island.treasureSpot();
        assertNotNull(spot);
        island.placeTreasure(level, new BoundingBox(spot).inflatedBy(1));
        assertTrue(level.getBlockState(spot).is(Blocks.CHEST));
        ChestBlockEntity chest = assertInstanceOf(ChestBlockEntity.class, level.getBlockEntity(spot));
        assertEquals(TropicalIslandPiece.TREASURE_LOOT, chest.getLootTable());

        MapDecorations.Entry mark = MessageBottleItem.treasureMap(level, spot).get(DataComponents.MAP_DECORATIONS)
                .decorations().get("tiki_treasure");
        assertTrue(mark.type().is(ModRegistry.TREASURE_MARKER.getKey()));
        assertEquals(spot.getX(), (int) mark.x());
        assertEquals(spot.getZ(), (int) mark.z());

        // An islet has no chest; far from any island the bottle stays in hand, unread.
        assertNull(new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(), 5L, 6, 8, 2, 5, 3).treasureSpot());
        ServerPlayer player = TestGame.player(new BlockPos(2500, 70, 900));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));
        assertNull(MessageBottleItem.nearestTreasure(level, player.blockPosition()));
        player.getMainHandItem().use(level, player, InteractionHand.MAIN_HAND);
        assertTrue(player.getMainHandItem().is(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));
    }

    @Test
    void aBottleLiesOnlyOnSandAndIsPickedUpWhole() {
        ServerLevel level = TestGame.level();
        BlockPos at = new BlockPos(2466, 70, 60);
        BlockState bottle = ModRegistry.MESSAGE_BOTTLE.get().defaultBlockState();
        assertFalse(bottle.canSurvive(level, at));
        level.setBlock(at.below(), Blocks.SAND.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(bottle.canSurvive(level, at));
        level.setBlock(at, bottle, Block.UPDATE_ALL);
        List<ItemStack> drops = Block.getDrops(level.getBlockState(at), level, at, null);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));
    }
}
