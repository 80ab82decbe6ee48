/*
 * Game tests that read the compostables data map entries of two block items through their built-in
 * registry holders and check each item's composting chance; no composter is placed or filled.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.registries.datamaps.builtin.Compostable;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

/** The compostables data map - palm leaves and hibiscus feed a composter. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class CompostablesGameTests {

    @GameTest(template = "empty_3x3")
    public static void leavesCompostAtLowChance(GameTestHelper h) {
        BlockItem leaves = ModRegistry.PALM_LEAVES_ITEM.get();
        // getData gives null for an item with no map entry; the next assertion then fails before
        // chance() is reached.
        Compostable data = leaves.builtInRegistryHolder().getData(NeoForgeDataMaps.COMPOSTABLES);

        h.assertTrue(data != null, "palm leaves should be compostable");
        h.assertValueEqual(data.chance(), 0.3F, "palm leaves should compost at 0.3");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void hibiscusCompostAtHighChance(GameTestHelper h) {
        BlockItem hibiscus = ModRegistry.RED_HIBISCUS_ITEM.get();
        Compostable data = hibiscus.builtInRegistryHolder().getData(NeoForgeDataMaps.COMPOSTABLES);

        h.assertTrue(data != null, "red hibiscus should be compostable");
        // Compared for equality, so the map must hold exactly 0.65F, against 0.3F for the palm
        // leaves.
        h.assertValueEqual(data.chance(), 0.65F, "red hibiscus should compost at 0.65");
        h.succeed();
    }
}
