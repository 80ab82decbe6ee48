/*
 * Checks the info lines the mod shows for its blocks, by translation key and arguments. jade()
 * runs the providers that TikiJadePlugin registers through a hand-made BlockAccessor, as Jade
 * would. keys() goes straight to TikiBlockInfo.lines for the same blocks. The tests change block
 * states (pulsing, powered, hanging, filled) and check that the lines change with them.
 */
package de.pelderix.tiki.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.bar.CaskContents;
import de.pelderix.tiki.bar.RumCaskBlockEntity;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.compat.jade.TikiJadePlugin;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.furniture.WaterBasinBlock;
import de.pelderix.tiki.furniture.WaterSpoutBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;

/** J54: Jade, through the mod's plugin, shows the tiki blocks' info lines. */
class JadeTest {

    private static String key(Component line) {
        // Every line is expected to be a translatable component. Other content would fail the cast
        // with ClassCastException.
        return ((TranslatableContents) line.getContents()).getKey();
    }

    /** The lines Jade shows for the block at the absolute position, from the providers the plugin registered. */
    private static List<Component> jade(List<Map.Entry<IBlockComponentProvider, Class<? extends Block>>> providers, Level level, BlockPos pos) {
        // The state is read once and returned unchanged by the accessor. The block entity is
        // looked up in the level at each call.
        BlockState state = level.getBlockState(pos);
        BlockAccessor accessor = new BlockAccessor() {
            @Override
            public BlockState getBlockState() {
                return state;
            }

            @Override
            public BlockEntity getBlockEntity() {
                return level.getBlockEntity(pos);
            }

            @Override
            public Level getLevel() {
                return level;
            }

            @Override
            public BlockPos getPosition() {
                return pos;
            }
        };
        List<Component> lines = new ArrayList<>();
        // A provider applies when the block is an instance of its registered class, subclasses
        // included. Matching providers append in registration order, with null given as the
        // tooltip config.
        for (Map.Entry<IBlockComponentProvider, Class<? extends Block>> registered : providers) {
            if (registered.getValue().isInstance(state.getBlock())) {
                registered.getKey().appendTooltip(lines::add, accessor, null);
            }
        }
        return lines;
    }

    private static List<String> keys(GameTestHelper h, BlockPos rel) {
        return TikiBlockInfo.lines(h.getBlockState(rel), h.getLevel(), h.absolutePos(rel)).stream().map(JadeTest::key).toList();
    }

    @Test
    void jadeShowsTheStatueAndTheCoconut() {
        GameTestHelper h = TestGame.helper(new BlockPos(5000, 64, 0), 100);
        List<Map.Entry<IBlockComponentProvider, Class<? extends Block>>> providers = new ArrayList<>();
        // The registration is captured as (provider, block class) pairs, which jade() then filters
        // for each block.
        new TikiJadePlugin().registerClient((provider, block) -> providers.add(Map.entry(provider, block)));

        BlockPos statue = new BlockPos(0, 1, 0);
        h.setBlock(statue.below(), Blocks.STONE);
        h.setBlock(statue, ModRegistry.TIKI_STATUE.get());
        assertEquals(List.of("info.tiki.statue.click"),
                jade(providers, h.getLevel(), h.absolutePos(statue)).stream().map(JadeTest::key).toList());
        h.useBlock(statue, h.makeMockPlayer(GameType.SURVIVAL));
        // Using the statue once starts a pulse, and the click hint gives way to the pulsing line.
        assertEquals(List.of("info.tiki.pulsing"),
                jade(providers, h.getLevel(), h.absolutePos(statue)).stream().map(JadeTest::key).toList());

        BlockPos coconut = new BlockPos(2, 1, 0);
        h.setBlock(coconut.below(), Blocks.SAND);
        h.setBlock(coconut, ModRegistry.COCONUT_BLOCK.get());
        List<Component> lines = jade(providers, h.getLevel(), h.absolutePos(coconut));
        assertEquals(1, lines.size());
        assertEquals("info.tiki.coconut.sprouts", key(lines.get(0)));
        // The single argument is compared as a list, so both its value and count are checked.
        assertEquals(List.of(45), List.of(((TranslatableContents) lines.get(0).getContents()).getArgs()));
    }

    @Test
    void theInfoLinesFollowEachBlocksState() {
        GameTestHelper h = TestGame.helper(new BlockPos(5000, 64, 20), 100);
        BlockPos foot = new BlockPos(0, 1, 0);
        h.setBlock(foot.below(), Blocks.STONE);
        for (int i = 0; i < 3; i++) {
            h.setBlock(foot.above(i), ModRegistry.TIKI_TOTEM.get());
        }
        assertEquals(List.of("info.tiki.totem.segment", "info.tiki.totem.click"), keys(h, foot.above(2)));
        Component top = TikiBlockInfo.lines(h.getBlockState(foot.above(2)), h.getLevel(), h.absolutePos(foot.above(2))).get(0);
        // The top segment's first line carries two arguments, both 3 in a three-block stack.
        assertEquals(List.of(3, 3), List.of(((TranslatableContents) top.getContents()).getArgs()));
        // Clicking the middle segment changes the top segment's line too, so the pulse is shown
        // across the stack.
        h.useBlock(foot.above(1), h.makeMockPlayer(GameType.SURVIVAL));
        assertEquals(List.of("info.tiki.totem.segment", "info.tiki.pulsing"), keys(h, foot.above(2)));

        BlockPos drum = new BlockPos(3, 1, 0);
        h.setBlock(drum.below(), Blocks.STONE);
        h.setBlock(drum, ModRegistry.SMALL_TIKI_DRUM.get());
        assertEquals(List.of("info.tiki.drum.click"), keys(h, drum));

        BlockPos spout = new BlockPos(5, 1, 0);
        // The stone is on the east side, opposite the WEST facing given to the spout.
        h.setBlock(spout.east(), Blocks.STONE);
        BlockState west = ModRegistry.WATER_SPOUT.get().defaultBlockState().setValue(WaterSpoutBlock.FACING, Direction.WEST);
        h.setBlock(spout, west);
        assertEquals(List.of("info.tiki.spout.spraying"), keys(h, spout));
        // Powering the spout switches its line from spraying to stopped.
        h.setBlock(spout, west.setValue(WaterSpoutBlock.POWERED, true));
        assertEquals(List.of("info.tiki.spout.stopped"), keys(h, spout));

        BlockPos basin = new BlockPos(7, 1, 0);
        h.setBlock(basin, ModRegistry.WATER_BASIN.get().defaultBlockState().setValue(WaterBasinBlock.POWERED, true));
        assertEquals(List.of("info.tiki.basin.splashing"), keys(h, basin));

        BlockPos coconut = new BlockPos(9, 1, 0);
        h.setBlock(coconut.below(), Blocks.STONE);
        h.setBlock(coconut, ModRegistry.COCONUT_BLOCK.get());
        // On stone and not hanging, the coconut shows no_root, where on sand above it showed the
        // sprouts line.
        assertEquals(List.of("info.tiki.coconut.no_root"), keys(h, coconut));
        h.setBlock(coconut, ModRegistry.COCONUT_BLOCK.get().defaultBlockState().setValue(CoconutBlock.HANGING, true));
        assertEquals(List.of("info.tiki.coconut.hanging"), keys(h, coconut));
        BlockPos bowl = new BlockPos(11, 1, 0);
        ComputerCraftTest.maiTaiBowl(h, bowl);
        // contains is used because the bowl may show other lines beside the likely drink.
        assertTrue(keys(h, bowl).contains("info.tiki.bowl.likely"), keys(h, bowl).toString());
        BlockPos cask = new BlockPos(13, 1, 0);
        h.setBlock(cask, ModRegistry.RUM_CASK.get());
        ((RumCaskBlockEntity) h.getBlockEntity(cask)).setContents(new CaskContents(3, h.getLevel().getGameTime() - 4 * 24000L));
        List<String> status = keys(h, cask);
        // The cask shows one line, checked only by key prefix, since the exact status key depends
        // on its contents.
        assertTrue(status.size() == 1 && status.get(0).startsWith("block.tiki.rum_cask.status"), status.toString());
        // A block the mod does not know yields no lines at all.
        assertTrue(TikiBlockInfo.lines(Blocks.STONE.defaultBlockState(), h.getLevel(), h.absolutePos(coconut)).isEmpty());
    }
}
