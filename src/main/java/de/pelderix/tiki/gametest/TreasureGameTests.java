/*
 * Game tests for island treasure and the message in a bottle, in the tiki namespace with
 * unprefixed templates. One test builds a main island piece in the middle of a 32 by 32 area and
 * places its chest within a small box around the treasure spot. It then checks the chest, its loot
 * table and the marker on the map made for that spot, and checks that an islet gives no spot. The
 * other two tests cover using the bottle item with no treasure near, and the bottle block's
 * support rule and drop.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.treasure.MessageBottleBlock;
import de.pelderix.tiki.treasure.MessageBottleItem;
import de.pelderix.tiki.world.TropicalIslandPiece;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Game tests for the island treasure and the message in a bottle. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class TreasureGameTests {

    /** A main island centred in the test area. */
    private static TropicalIslandPiece mainIsland(GameTestHelper h) {
        // Relative (16,10,16) is the middle of the 32-wide area, ten blocks up. The constructor
        // takes x, z and then y, unlike BlockPos.
        BlockPos c = h.absolutePos(new BlockPos(16, 10, 16));
        return new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(),
                20261117L, 10, 12, 3, 5, 6, true, Direction.SOUTH, c.getY() - 12);
    }

    /**
     * The chest is placed at the island's treasure spot, and the treasure map marks that spot.
     */
    @GameTest(template = "empty_32x32")
    public static void theChestIsWhereTheMapSays(GameTestHelper h) {
        TropicalIslandPiece island = mainIsland(h);
        h.assertTrue(island.hasTreasure(), "a new main island holds its group's chest");

        BlockPos spot = island.treasureSpot();
        h.assertTrue(spot != null, "the chest has a spot on the beach");

        // placeTreasure gets only the spot grown by one block on each side, a 3 by 3 by 3 box that
        // contains the chest's block.
        island.placeTreasure(h.getLevel(), new BoundingBox(spot).inflatedBy(1));

        h.assertTrue(h.getLevel().getBlockState(spot).is(Blocks.CHEST), "a chest at " + spot);
        // The pattern variable chest is bound only when the instanceof succeeds, and && keeps the
        // loot-table check from running otherwise.
        h.assertTrue(h.getLevel().getBlockEntity(spot) instanceof ChestBlockEntity chest
                && TropicalIslandPiece.TREASURE_LOOT.equals(chest.getLootTable()),
                "with the treasure's loot table");

        // The treasure map marks the chest itself.
        ItemStack map = MessageBottleItem.treasureMap(h.getLevel(), spot);
        MapDecorations decorations = map.get(DataComponents.MAP_DECORATIONS);
        h.assertTrue(decorations != null, "the map has a marker");
        // The marker is looked up by its key, tiki_treasure, among the map's decorations.
        MapDecorations.Entry entry = decorations.decorations().get("tiki_treasure");
        h.assertTrue(entry != null && entry.type().is(ModRegistry.TREASURE_MARKER.getKey()),
                "Tiki's own marker");
        // The entry's coordinates are doubles, and the int cast drops the fraction. A marker at x
        // 12.5, for example, matches block x 12.
        h.assertTrue((int) entry.x() == spot.getX() && (int) entry.z() == spot.getZ(),
                "at the chest: " + entry + " vs " + spot);

        // An islet holds no treasure.
        BlockPos c = h.absolutePos(new BlockPos(16, 10, 16));
        // The shorter constructor builds a second piece at the same centre. It is never placed,
        // only asked for its spot.
        h.assertTrue(new TropicalIslandPiece(c.getX(), c.getZ(), c.getY(), 5L, 6, 8, 2, 5, 3)
                .treasureSpot() == null, "an islet holds no chest");

        // Flag 3 notifies neighbours and clients, and clearing the spot keeps the chest from
        // remaining after the test.
        h.getLevel().setBlock(spot, Blocks.AIR.defaultBlockState(), 3);
        h.succeed();
    }

    /**
     * With no treasure nearby, using the bottle leaves it in hand, unread.
     */
    @GameTest(template = "empty_3x3")
    public static void withNoGroupNearTheNoteCantBeRead(GameTestHelper h) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));
        // Nothing to check when a treasure is in reach of the test position.
        if (MessageBottleItem.nearestTreasure(h.getLevel(), p.blockPosition()) != null) {
            h.succeed();
            return;
        }

        p.getMainHandItem().use(h.getLevel(), p, InteractionHand.MAIN_HAND);
        // The stack must still be the bottle after use, so reading did not replace or consume it.
        h.assertTrue(p.getMainHandItem().is(ModRegistry.MESSAGE_IN_A_BOTTLE.get()),
                "the bottle stays, unread");
        h.succeed();
    }

    /** The bottle block needs sand below it and drops the bottle item. */
    @GameTest(template = "empty_3x3")
    public static void aBottleLiesOnTheSand(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 2, 1);
        BlockState bottle = ModRegistry.MESSAGE_BOTTLE.get().defaultBlockState();
        // Checked before anything is placed under at.
        h.assertFalse(bottle.canSurvive(h.getLevel(), h.absolutePos(at)), "not on air");

        h.setBlock(at.below(), Blocks.SAND);
        h.assertTrue(bottle.canSurvive(h.getLevel(), h.absolutePos(at)), "on sand");
        // The block is set only after canSurvive has held with sand below.
        h.setBlock(at, bottle);

        // Passing null as the block entity means the drop comes from the block state's loot alone.
        List<ItemStack> drops = Block.getDrops(h.getBlockState(at), h.getLevel(), h.absolutePos(at), null);
        h.assertTrue(drops.size() == 1 && drops.get(0).is(ModRegistry.MESSAGE_IN_A_BOTTLE.get()),
                "picked up, it's the bottle to open");
        h.succeed();
    }
}
