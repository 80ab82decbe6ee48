/*
 * Checks palms and coconut blocks. Bone meal must grow nuts into palms, and the palm feature and
 * PalmGrower must place identical blocks from one seed. The codecs must enforce their trunk and
 * fruit limits, and coconuts must stack, hang, drop and be carved correctly. The first two tests
 * work on TestGame.level() at fixed absolute positions; the last two use a GameTestHelper with
 * relative positions. count tallies a block type inside a box for several assertions.
 */
package de.pelderix.tiki.coconut;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.world.PalmCoconutsDecorator;
import de.pelderix.tiki.world.PalmFeatures;
import de.pelderix.tiki.world.PalmGrower;
import de.pelderix.tiki.world.PalmTrunkPlacer;
import de.pelderix.tiki.world.TropicalIslandPiece;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

/** J18 and J19: palm nuts grow into palms; coconuts pile up, hang and fall. */
class CoconutJobTest {

    /**
     * Counts the positions in the inclusive box from..to that hold the given block. The box
     * offset(-8,0,-8)..offset(8,16,8) used below is 17×17×17, which is 4913 positions.
     */
    private static int count(ServerLevel level, BlockPos from, BlockPos to, Block block) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(from, to)) {
            n += level.getBlockState(p).is(block) ? 1 : 0;
        }
        return n;
    }

    @Test
    void boneMealGrowsACoconutOnSandIntoAPalm() {
        ServerLevel level = TestGame.level();
        BlockPos sand = new BlockPos(2000, 64, 40);
        BlockPos nut = sand.above();
        level.setBlock(sand, Blocks.SAND.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(nut, ModRegistry.COCONUT_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        // Bone meal is applied up to 40 times, stopping as soon as the nut block is replaced. This
        // allows growth that needs several applications without looping forever.
        for (int i = 0; i < 40 && level.getBlockState(nut).is(ModRegistry.COCONUT_BLOCK.get()); i++) {
            BoneMealItem.growCrop(new ItemStack(Items.BONE_MEAL), level, nut);
        }
        assertTrue(level.getBlockState(nut).is(ModRegistry.PALM_LOG.get()));
        assertTrue(level.getBlockState(sand).is(Blocks.SAND));
        // The loop climbs from the nut while palm logs continue, finding the trunk top. Leaves are
        // then counted within 6 blocks of that top.
        int top = nut.getY();
        while (level.getBlockState(nut.atY(top + 1)).is(ModRegistry.PALM_LOG.get())) {
            top++;
        }
        int logs = count(level, nut.offset(-8, 0, -8), nut.offset(8, 16, 8), ModRegistry.PALM_LOG.get());
        assertTrue(logs >= 5, logs + " logs");
        BlockPos crown = nut.atY(top);
        assertTrue(count(level, crown.offset(-6, -6, -6), crown.offset(6, 6, 6), ModRegistry.PALM_LEAVES.get()) >= 8);

        // The island's grower places the same blocks as the feature from the same seed.
        ConfiguredFeature<?, ?> palm = level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).getOrThrow(PalmFeatures.PALM);
        // This spot is 40 blocks east of the first palm, so the two builds do not overlap.
        BlockPos base = new BlockPos(2040, 65, 40);
        level.setBlock(base.below(), Blocks.SAND.defaultBlockState(), Block.UPDATE_ALL);
        // The feature is placed with seed 3, the same seed the grower gets below.
        assertTrue(palm.place(level, level.getChunkSource().getGenerator(), RandomSource.create(3), base));
        Map<BlockPos, BlockState> feature = new HashMap<>();
        // Every state in the box is recorded and then cleared to air. UPDATE_CLIENTS alone
        // triggers no neighbour updates. The box starts at the base's own height, so the sand
        // under it stays for the grower.
        for (BlockPos p : BlockPos.betweenClosed(base.offset(-8, 0, -8), base.offset(8, 16, 8))) {
            feature.put(p.immutable(), level.getBlockState(p));
            level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        assertTrue(PalmGrower.grow(level, (TreeConfiguration) palm.config(), RandomSource.create(3), base));
        // Same states, leaf distances included.
        feature.forEach((p, state) -> assertEquals(state, level.getBlockState(p), p.toString()));
    }

    @Test
    void onlyASingleNutOnGroundSproutsAndPalmsStayInBounds() {
        ServerLevel level = TestGame.level();
        CoconutBlock coconut = ModRegistry.COCONUT_BLOCK.get();
        BlockPos stone = new BlockPos(2000, 64, 140);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(stone.above(), coconut.defaultBlockState(), Block.UPDATE_ALL);
        // A nut on stone must not accept bone meal. On sand, neither a hanging nut nor a pile of
        // two may accept it.
        assertFalse(coconut.isValidBonemealTarget(level, stone.above(), coconut.defaultBlockState()));
        BlockPos sand = stone.east(20);
        level.setBlock(sand, Blocks.SAND.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(coconut.isValidBonemealTarget(level, sand.above(), coconut.defaultBlockState().setValue(CoconutBlock.HANGING, true)));
        assertFalse(coconut.isValidBonemealTarget(level, sand.above(), coconut.defaultBlockState().setValue(CoconutBlock.COCONUTS, 2)));

        // The dark palm nut grows its own palm: dark logs, no light ones.
        BlockPos nut = sand.above();
        level.setBlock(nut, ModRegistry.DARK_PALM_NUT.get().defaultBlockState(), Block.UPDATE_ALL);
        for (int i = 0; i < 40 && level.getBlockState(nut).is(ModRegistry.DARK_PALM_NUT.get()); i++) {
            BoneMealItem.growCrop(new ItemStack(Items.BONE_MEAL), level, nut);
        }
        assertTrue(level.getBlockState(nut).is(ModRegistry.DARK_PALM_LOG.get()));
        // The dark nut's palm must contain no light palm logs anywhere in the same 17×17×17 box.
        assertEquals(0, count(level, nut.offset(-8, 0, -8), nut.offset(8, 16, 8), ModRegistry.PALM_LOG.get()));

        // The data's limits: no trunk taller than an island holds, no fruit that cannot hang.
        assertTrue(PalmTrunkPlacer.CODEC.codec().parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"base_height\": 16, \"height_rand_a\": 2, \"height_rand_b\": 0}")).error().isPresent());
        // The codec rejects a base height of 16 but accepts a base of 7 with a random addition of
        // 5.
        assertTrue(PalmTrunkPlacer.CODEC.codec().parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"base_height\": 7, \"height_rand_a\": 5, \"height_rand_b\": 0}")).result().isPresent());
        // Melon as fruit is rejected, while leaving fruit out parses.
        assertTrue(PalmCoconutsDecorator.CODEC.codec().parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"probability\": 0.7, \"max\": 3, \"fruit\": \"minecraft:melon\"}")).error().isPresent());
        assertTrue(PalmCoconutsDecorator.CODEC.codec().parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"probability\": 0.7, \"max\": 3}")).result().isPresent());

        // An island's palm goes into air, plants and leaves, never into another trunk or the ground.
        BlockState log = ModRegistry.PALM_LOG.get().defaultBlockState();
        // palmMayReplace takes the existing state first and the state to place second. Air can
        // become leaves and leaves can become a log. A log, dirt or stone is always kept.
        BlockState leaves = ModRegistry.PALM_LEAVES.get().defaultBlockState();
        assertTrue(TropicalIslandPiece.palmMayReplace(Blocks.AIR.defaultBlockState(), leaves));
        assertTrue(TropicalIslandPiece.palmMayReplace(leaves, log));
        for (BlockState kept : List.of(log, Blocks.DIRT.defaultBlockState(), Blocks.STONE.defaultBlockState())) {
            assertFalse(TropicalIslandPiece.palmMayReplace(kept, leaves), kept.toString());
        }
    }

    @Test
    void coconutsPileUpHangAndFall() {
        GameTestHelper h = TestGame.helper(new BlockPos(2000, 64, 60), 100);
        CoconutBlock block = ModRegistry.COCONUT_BLOCK.get();
        // A single coconut's shape runs from 0.25 on X to 0.75 on Z and fills the lower half in Y.
        VoxelShape one = block.getShape(block.defaultBlockState(), h.getLevel(), BlockPos.ZERO, CollisionContext.empty());
        assertEquals(0.25, one.min(Direction.Axis.X));
        assertEquals(0.75, one.max(Direction.Axis.Z));
        assertEquals(0.0, one.min(Direction.Axis.Y));
        assertEquals(0.5, one.max(Direction.Axis.Y));

        // Each coconut used on a lying one adds to the pile.
        BlockPos pos = new BlockPos(1, 2, 1);
        h.setBlock(pos.below(), Blocks.SAND);
        h.setBlock(pos, block);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Using a coconut item on a lying coconut raises COCONUTS to 2 and then to 3.
        for (int n = 2; n <= 3; n++) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.COCONUT_BLOCK_ITEM.get()));
            h.useBlock(pos, player);
            assertEquals(n, h.getBlockState(pos).getValue(CoconutBlock.COCONUTS));
        }

        // A hanging coconut falls with the block above it.
        BlockPos nut = new BlockPos(4, 2, 1);
        // The nut hangs under palm wood. Breaking the wood with destroyBlock, without drops, must
        // take the nut with it. The assertSame first confirms that the hanging state was placed.
        h.setBlock(nut.above(), ModRegistry.PALM_WOOD.get());
        h.setBlock(nut, block.defaultBlockState().setValue(CoconutBlock.HANGING, true));
        assertSame(block, h.getBlockState(nut).getBlock());
        h.getLevel().destroyBlock(h.absolutePos(nut.above()), false);
        assertFalse(h.getBlockState(nut).is(block));
    }

    @Test
    void aFullHeapDropsThreeAndTheNextLandsBeside() {
        GameTestHelper h = TestGame.helper(new BlockPos(2000, 64, 180), 100);
        BlockPos pos = new BlockPos(1, 2, 1);
        h.setBlock(pos.below(), Blocks.SAND);
        // There is sand under the north neighbour, so the coconut that overflows a full heap has
        // ground to land on.
        h.setBlock(pos.north().below(), Blocks.SAND);
        h.setBlock(pos, ModRegistry.COCONUT_BLOCK.get().defaultBlockState().setValue(CoconutBlock.COCONUTS, 3));
        // A heap of 3 drops exactly 3 coconut items in total when broken with no entity involved.
        assertEquals(3, Block.getDrops(h.getBlockState(pos), h.getLevel(), h.absolutePos(pos), null).stream()
                .filter(d -> d.is(ModRegistry.COCONUT.get())).mapToInt(ItemStack::getCount).sum());
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.COCONUT_BLOCK_ITEM.get()));
        // Using a coconut on the full heap keeps it at 3 and places a new coconut on the north
        // side instead.
        h.useBlock(pos, player);
        assertEquals(3, h.getBlockState(pos).getValue(CoconutBlock.COCONUTS));
        assertTrue(h.getBlockState(pos.north()).is(ModRegistry.COCONUT_BLOCK.get()));

        // Shears carve a single coconut, not a heap.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        // Shears leave the three-coconut heap as a coconut block. The single coconut to the north
        // becomes a carved coconut.
        h.useBlock(pos, player);
        assertTrue(h.getBlockState(pos).is(ModRegistry.COCONUT_BLOCK.get()));
        h.useBlock(pos.north(), player);
        assertTrue(h.getBlockState(pos.north()).is(ModRegistry.CARVED_COCONUT.get()));
    }
}
