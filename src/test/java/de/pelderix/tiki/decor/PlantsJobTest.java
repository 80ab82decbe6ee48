/*
 * Checks where the mod's tropical plants may stand, and that each flowering plant goes into a
 * vanilla flower pot and back out. It reads their compost chances from the NeoForge data map. It
 * also checks the reef glow blocks, which place only into water and keep it as a source. Finally
 * it checks that flowers need soil, that a frond or an anemone goes when its floor changes, and
 * that a broken potted plant drops both the pot and the plant.
 */
package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

import org.junit.jupiter.api.Test;

/** J22 and J27: tropical plants, flower pots and compost; reef glow blocks in water. */
class PlantsJobTest {

    @Test
    void plantsStandOnSandGoInPotsAndCompost() {
        GameTestHelper h = TestGame.helper(new BlockPos(2100, 64, 0), 100);
        BlockPos sand = new BlockPos(1, 1, 1);
        BlockPos stone = new BlockPos(3, 1, 1);
        h.setBlock(sand, Blocks.SAND);
        h.setBlock(stone, Blocks.STONE);
        // Only the block underneath differs between the two checks: sand holds a frond and stone
        // does not.
        assertTrue(ModRegistry.PALM_FROND.get().defaultBlockState().canSurvive(h.getLevel(), h.absolutePos(sand.above())));
        assertFalse(ModRegistry.PALM_FROND.get().defaultBlockState().canSurvive(h.getLevel(), h.absolutePos(stone.above())));

        // Each plant goes into an empty pot from the hand and back out into an empty hand.
        BlockPos pot = new BlockPos(5, 1, 1);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Map.of has no fixed iteration order, so each round resets the pot and clears the
        // inventory and never depends on the round before.
        Map<Block, Block> plants = Map.of(ModRegistry.RED_HIBISCUS.get(), ModRegistry.POTTED_RED_HIBISCUS.get(),
                ModRegistry.YELLOW_HIBISCUS.get(), ModRegistry.POTTED_YELLOW_HIBISCUS.get(),
                ModRegistry.TROPICAL_FERN.get(), ModRegistry.POTTED_TROPICAL_FERN.get(),
                ModRegistry.PLUMERIA.get(), ModRegistry.POTTED_PLUMERIA.get(),
                ModRegistry.BIRD_OF_PARADISE.get(), ModRegistry.POTTED_BIRD_OF_PARADISE.get());
        plants.forEach((plant, potted) -> {
            h.setBlock(pot, Blocks.FLOWER_POT);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(plant));
            h.useBlock(pot, player);
            assertTrue(h.getBlockState(pot).is(potted), plant.toString());
            // Potting uses up the single plant held in the survival hand.
            assertTrue(player.getMainHandItem().isEmpty());
            // With the hand now empty, the same use takes the plant back out.
            h.useBlock(pot, player);
            assertTrue(h.getBlockState(pot).is(Blocks.FLOWER_POT));
            assertEquals(1, player.getInventory().countItem(plant.asItem()));
            // Cleared so the next plant's count starts from zero.
            player.getInventory().clearContent();
        });

        // Compost chances are read from the item's COMPOSTABLES data map entry: 0.3 for palm
        // leaves and 0.65 for red hibiscus.
        assertEquals(0.3F, ModRegistry.PALM_LEAVES_ITEM.get().builtInRegistryHolder().getData(NeoForgeDataMaps.COMPOSTABLES).chance());
        assertEquals(0.65F, ModRegistry.RED_HIBISCUS_ITEM.get().builtInRegistryHolder().getData(NeoForgeDataMaps.COMPOSTABLES).chance());
    }

    @Test
    void reefGlowGoesOnlyIntoWaterAndGlows() {
        GameTestHelper h = TestGame.helper(new BlockPos(2100, 64, 20), 100);
        BlockPos at = new BlockPos(1, 2, 1);
        Player player = h.makeMockPlayer(GameType.CREATIVE);
        BlockPos floor = h.absolutePos(at.below());
        for (Block glow : List.of(ModRegistry.GLOW_ANEMONE_PINK.get(), ModRegistry.GLOW_JELLY_CYAN.get())) {
            // The floor is reset for each glow block. The block is tried first into air and then
            // into water, and the test expects it to end up placed.
            h.setBlock(at.below(), Blocks.SAND);
            for (Block into : List.of(Blocks.AIR, Blocks.WATER)) {
                h.setBlock(at, into);
                new ItemStack(glow).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                        new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
            }
            assertTrue(h.getBlockState(at).is(glow), glow.toString());
            // The glow block must keep a water source in its cell.
            assertTrue(h.getBlockState(at).getFluidState().isSource());
            // The jelly gives light 10 and the anemone 8.
            assertEquals(glow == ModRegistry.GLOW_JELLY_CYAN.get() ? 10 : 8,
                    h.getBlockState(at).getLightEmission(h.getLevel(), h.absolutePos(at)));
        }
        // Into air it goes nowhere.
        h.setBlock(at, Blocks.AIR);
        // A third glow block used on the same floor with air above places nothing.
        new ItemStack(ModRegistry.GLOW_JELLY_PINK.get()).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
        assertTrue(h.getBlockState(at).isAir());

        // An anemone whose floor goes turns to water; the jelly above it floats on.
        h.setBlock(at, ModRegistry.GLOW_ANEMONE_PINK.get());
        h.setBlock(at.above(), ModRegistry.GLOW_JELLY_CYAN.get());
        h.setBlock(at.below(), Blocks.WATER);
        assertTrue(h.getBlockState(at).is(Blocks.WATER));
        assertTrue(h.getBlockState(at.above()).is(ModRegistry.GLOW_JELLY_CYAN.get()));
    }

    @Test
    void flowersNeedSoilAndPotsBreakIntoPotAndPlant() {
        GameTestHelper h = TestGame.helper(new BlockPos(2100, 64, 40), 100);
        BlockPos stone = new BlockPos(1, 1, 1);
        BlockPos grass = new BlockPos(3, 1, 1);
        h.setBlock(stone, Blocks.STONE);
        h.setBlock(grass, Blocks.GRASS_BLOCK);
        for (Block flower : List.of(ModRegistry.RED_HIBISCUS.get(), ModRegistry.PLUMERIA.get(), ModRegistry.BIRD_OF_PARADISE.get(),
                ModRegistry.TROPICAL_FERN.get())) {
            assertFalse(flower.defaultBlockState().canSurvive(h.getLevel(), h.absolutePos(stone.above())), flower.toString());
            assertTrue(flower.defaultBlockState().canSurvive(h.getLevel(), h.absolutePos(grass.above())), flower.toString());
        }
        // A frond that loses its ground goes with it.
        h.setBlock(grass.above(), ModRegistry.PALM_FROND.get());
        h.setBlock(grass, Blocks.STONE);
        assertTrue(h.getBlockState(grass.above()).isAir());

        // Drops are computed from the potted plumeria's loot without placing or breaking it; the
        // position only supplies the context, and no block entity is passed.
        List<ItemStack> drops = Block.getDrops(ModRegistry.POTTED_PLUMERIA.get().defaultBlockState(), h.getLevel(),
                h.absolutePos(stone.above()), null);
        assertTrue(drops.stream().anyMatch(d -> d.is(Items.FLOWER_POT)), drops.toString());
        assertTrue(drops.stream().anyMatch(d -> d.is(ModRegistry.PLUMERIA.get().asItem())), drops.toString());
    }
}
