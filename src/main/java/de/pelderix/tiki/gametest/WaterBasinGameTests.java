/*
 * Three game tests for the water basin in the shared 3x3 template, each building it on stone at
 * AT. The first checks that it places. The second toggles a redstone block to the east and checks
 * POWERED at one-tick intervals. The third destroys the basin and counts its item drops a tick
 * later.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.furniture.WaterBasinBlock;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class WaterBasinGameTests {

    /**
     * EMPTY is package-visible so other test classes in this package can use the same template
     * name.
     */
    static final String EMPTY = "empty_3x3";
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    @GameTest(template = EMPTY)
    public static void waterBasinPlacesOnStone(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT, ModRegistry.WATER_BASIN.get());
        h.assertBlockPresent(ModRegistry.WATER_BASIN.get(), AT);
        h.succeed();
    }

    /** The basin is powered while a redstone block sits beside it, and unpowered once it is gone. */
    @GameTest(template = EMPTY)
    public static void waterBasinPoweredByRedstone(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT, ModRegistry.WATER_BASIN.get());
        h.assertBlockProperty(AT, WaterBasinBlock.POWERED, false);
        h.setBlock(AT.relative(Direction.EAST), Blocks.REDSTONE_BLOCK);
        // The checks run a tick later rather than at once, and the callbacks are nested. That way
        // the redstone block is removed only after POWERED was seen true, and succeed is reached
        // only after both states were checked.
        h.runAfterDelay(1, () -> {
            h.assertBlockProperty(AT, WaterBasinBlock.POWERED, true);
            h.setBlock(AT.relative(Direction.EAST), Blocks.AIR);
            h.runAfterDelay(1, () -> {
                h.assertBlockProperty(AT, WaterBasinBlock.POWERED, false);
                h.succeed();
            });
        });
    }

    /** One basin breaks into one basin. */
    @GameTest(template = EMPTY, batch = "water_basin_drops")
    public static void waterBasinDropsItself(GameTestHelper h) {
        GameTestSupport.clearAround(h, ItemEntity.class, 4.0);
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT, ModRegistry.WATER_BASIN.get());
        // Passing true makes destroyBlock spawn the block's drops as item entities, which
        // countDrops then counts a tick later.
        h.getLevel().destroyBlock(h.absolutePos(AT), true);
        h.runAfterDelay(1, () -> {
            h.assertBlockPresent(Blocks.AIR, AT);
            h.assertValueEqual(
                    GameTestSupport.countDrops(h, AT, ModRegistry.WATER_BASIN_ITEM.get()),
                    1, "water basin drops itself once");
            h.succeed();
        });
    }
}
