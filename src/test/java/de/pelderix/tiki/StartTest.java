package de.pelderix.tiki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.bar.BrewersBowlBlock;
import de.pelderix.tiki.world.ModWorldgen;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BedPart;

import org.junit.jupiter.api.Test;

/** The start: what the stand-in's loader joined into the game when it loaded the mod. */
class StartTest {

    /**
     * The block registry returns air for an unknown id, so a misspelled path fails an assertion
     * instead of throwing.
     */
    private static Block block(String path) {
        return BuiltInRegistries.BLOCK.get(Tiki.id(path));
    }

    @Test
    void theLoaderJoinsTheModIntoTheGame() {
        // The first call loads the mod and starts the shared server.
        ServerLevel level = TestGame.level();

        // The bowl is registered as its class, and placing it gives its own block entity type.
        Block bowl = block("brewers_bowl");
        assertInstanceOf(BrewersBowlBlock.class, bowl);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlock(pos, bowl.defaultBlockState(), Block.UPDATE_ALL);
        // Compared by identity with the registered type, so a vanilla or other type placed here
        // would fail.
        assertSame(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(Tiki.id("brewers_bowl")), level.getBlockEntity(pos).getType());

        // Palm signs and the fire pit were added to the vanilla block entity types.
        for (String sign : List.of("palm_sign", "palm_wall_sign", "dark_palm_sign", "dark_palm_wall_sign")) {
            // isValid checks the state's block against the type's valid blocks, which the mod has
            // extended.
            assertTrue(BlockEntityType.SIGN.isValid(block(sign).defaultBlockState()), sign);
        }
        for (String sign : List.of("palm_hanging_sign", "palm_wall_hanging_sign", "dark_palm_hanging_sign", "dark_palm_wall_hanging_sign")) {
            assertTrue(BlockEntityType.HANGING_SIGN.isValid(block(sign).defaultBlockState()), sign);
        }
        assertTrue(BlockEntityType.CAMPFIRE.isValid(block("fire_pit").defaultBlockState()));

        // Common setup's work ran: the flower pot knows the five plants.
        Map<ResourceLocation, Supplier<? extends Block>> pots = ((FlowerPotBlock) Blocks.FLOWER_POT).getFullPotsView();
        for (String plant : List.of("red_hibiscus", "yellow_hibiscus", "tropical_fern", "plumeria", "bird_of_paradise")) {
            assertSame(block("potted_" + plant), pots.get(Tiki.id(plant)).get(), plant);
        }

        // Bamboo bed heads are homes.
        assertEquals(PoiTypes.HOME, PoiTypes.forState(block("bamboo_bed").defaultBlockState().setValue(BedBlock.PART, BedPart.HEAD))
                .orElseThrow().unwrapKey().orElseThrow());

        // The worldgen types are registered under their ids.
        assertSame(ModWorldgen.PALM_TRUNK_PLACER.get(), BuiltInRegistries.TRUNK_PLACER_TYPE.get(Tiki.id("palm_trunk_placer")));
        assertSame(ModWorldgen.PALM_FROND_PLACER.get(), BuiltInRegistries.FOLIAGE_PLACER_TYPE.get(Tiki.id("palm_frond_placer")));
        assertSame(ModWorldgen.PALM_COCONUTS.get(), BuiltInRegistries.TREE_DECORATOR_TYPE.get(Tiki.id("palm_coconuts")));
        // The structure type and the piece type share the id tropical_island, but in different
        // registries.
        assertSame(ModWorldgen.TROPICAL_ISLAND.get(), BuiltInRegistries.STRUCTURE_TYPE.get(Tiki.id("tropical_island")));
        assertSame(ModWorldgen.TROPICAL_ISLAND_PIECE.get(), BuiltInRegistries.STRUCTURE_PIECE.get(Tiki.id("tropical_island")));
    }
}
