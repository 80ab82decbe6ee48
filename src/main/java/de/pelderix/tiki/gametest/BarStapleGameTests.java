package de.pelderix.tiki.gametest;

import de.pelderix.tiki.bar.MixerProfiles;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * The substitution staples, proved against the registry: every one has a
 * mixer profile and a crafting recipe, except the three that stay uncraftable
 * while their tags are empty.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class BarStapleGameTests {

    /**
     * This list is what the test checks, so a new staple that is left out goes untested.
     */
    private static final List<DeferredItem<Item>> STAPLES = List.of(
            ModRegistry.SIMPLE_SYRUP, ModRegistry.HONEY_MIX, ModRegistry.GRENADINE,
            ModRegistry.ORGEAT, ModRegistry.FALERNUM, ModRegistry.PASSION_SYRUP,
            ModRegistry.CINNAMON_SYRUP, ModRegistry.COCONUT_CREAM, ModRegistry.MIX_NO_4,
            ModRegistry.TIDE_SYRUP, ModRegistry.REEF_BITTERS, ModRegistry.CRUSHED_ICE);

    @GameTest(template = "empty_15x15")
    public static void everyStapleIsCraftedAndPours(GameTestHelper h) {
        var crafted = new HashSet<Item>();
        // The set holds every crafting result item, so one recipe for a staple is enough.
        for (var recipe : h.getLevel().getRecipeManager()
                .getAllRecipesFor(RecipeType.CRAFTING)) {
            crafted.add(recipe.value().getResultItem(h.getLevel().registryAccess()).getItem());
        }
        // Passion syrup, cinnamon syrup and mix no. 4 have no recipe while their tags are empty.
        Set<Item> modOnly = Set.of(
                ModRegistry.PASSION_SYRUP.get(), ModRegistry.CINNAMON_SYRUP.get(), ModRegistry.MIX_NO_4.get());
        for (var staple : STAPLES) {
            // The three items kept out by empty tags must have no recipe, so adding one would
            // break this test.
            if (modOnly.contains(staple.get())) {
                h.assertFalse(crafted.contains(staple.get()), staple.getId() + " loaded with its tag empty");
            } else {
                h.assertTrue(crafted.contains(staple.get()), staple.getId() + " has no crafting recipe");
            }
            // Every staple needs a mixer profile, whether it can be crafted or not.
            h.assertTrue(MixerProfiles.of(new ItemStack(staple.get())).isPresent(),
                    staple.getId() + " has no mixer profile");
        }

        // Bitters come in a dropper of eight dashes, and grenadine is denser than rum.
        h.assertValueEqual(new ItemStack(ModRegistry.REEF_BITTERS.get()).getMaxDamage(), 8, "dashes in a dropper of bitters");
        // Grenadine must be denser than gold rum so it sinks below the rum.
        h.assertTrue(MixerProfiles.of(new ItemStack(ModRegistry.GRENADINE.get())).orElseThrow().density()
                > MixerProfiles.of(new ItemStack(ModRegistry.GOLD_RUM.get())).orElseThrow().density(),
                "syrup sinks under rum");
        h.succeed();
    }
}
