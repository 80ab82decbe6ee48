package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** J45: bark cloth carpets and hangings, and their banner patterns from the data run. */
class BarkClothJobTest {

    @Test
    void carpetsLieHangingsHangAndPatternsAreLoaded() {
        GameTestHelper h = TestGame.helper(new BlockPos(4000, 64, 260), 100);
        BlockPos at = new BlockPos(1, 2, 1);
        Registry<BannerPattern> patterns = h.getLevel().registryAccess().registryOrThrow(Registries.BANNER_PATTERN);
        for (String m : BarkCloth.MOTIFS) {
            // The carpet needs a block below it.
            BlockState carpet = ModRegistry.BARK_CLOTH.get(m).get().defaultBlockState();
            // This check runs with nothing under or behind the spot, because each round clears its
            // supports again before the next motif.
            assertFalse(carpet.canSurvive(h.getLevel(), h.absolutePos(at)), m);
            h.setBlock(at.below(), Blocks.STONE);
            assertTrue(carpet.canSurvive(h.getLevel(), h.absolutePos(at)), m);
            h.setBlock(at.below(), Blocks.AIR);

            // The hanging needs the wall behind it (south, as it faces north by default).
            BlockState hanging = ModRegistry.BARK_CLOTH_HANGING.get(m).get().defaultBlockState();
            assertFalse(hanging.canSurvive(h.getLevel(), h.absolutePos(at)), m);
            // The hanging faces north by default, so its wall is the block to the south.
            h.setBlock(at.south(), Blocks.STONE);
            assertTrue(hanging.canSurvive(h.getLevel(), h.absolutePos(at)), m);
            h.setBlock(at.south(), Blocks.AIR);

            // The data run wrote the pattern tiki:<motif> and the tag tiki:pattern_item/<motif> holding just it,
            // which the motif's pattern item names.
            assertTrue(patterns.getHolder(BarkCloth.pattern(m)).isPresent(), m);
            assertEquals("block.tiki.banner." + m, patterns.get(BarkCloth.pattern(m)).translationKey());
            // Turning the holders into id strings lets the comparison check that the tag holds
            // this one pattern and nothing else.
            List<String> tagged = patterns.getTag(BarkCloth.patternItemTag(m)).orElseThrow().stream()
                    .map(holder -> holder.unwrapKey().orElseThrow().location().toString()).collect(Collectors.toList());
            assertEquals(List.of("tiki:" + m), tagged);
            // The pattern item refers to the tag, not to the pattern itself.
            assertEquals(BarkCloth.patternItemTag(m), ModRegistry.BARK_CLOTH_PATTERN.get(m).get().getBannerPattern());
        }
    }
}
