/*
 * Game tests for ingredient lookups in MixerProfiles. The first test reads profile values for
 * vanilla items and the mod's coconut items, and checks that stone has no profile. The second test
 * checks that items sit in the mod's role tags: tropical, vicious and magic. Each lookup wraps the
 * item in a fresh ItemStack, because MixerProfiles.of takes a stack.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.MixerProfiles;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The ingredients' mixer profiles:
 * <ul>
 *   <li>an ingredient takes its profile from its own entry, or else from a tag</li>
 *   <li>honey pours sweet, milk pours weak</li>
 *   <li>aggregate tags gather ingredients by their role</li>
 * </ul>
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class MixerProfileGameTests {

    /**
     * Fails the test with the item's name when no profile is found. assertTrue throws on failure,
     * so p.get() is reached only when a profile is present.
     */
    private static MixerProfiles.Profile profile(GameTestHelper h, ItemLike item) {
        Optional<MixerProfiles.Profile> p = MixerProfiles.of(new ItemStack(item));
        h.assertTrue(p.isPresent(), item.asItem() + " has no mixer profile");
        return p.get();
    }

    @GameTest(template = "empty_15x15")
    public static void ingredientsGetTheirProfileFromItemOrTag(GameTestHelper h) {
        h.assertTrue(profile(h, Items.HONEY_BOTTLE).sweet() == 4, "honey pours sweet 4");
        h.assertTrue(profile(h, Items.MILK_BUCKET).weak() == 2, "milk pours weak 2");
        // Sour 2 is the value that tells the berries' own entry apart from the berry tag's
        // profile.
        h.assertTrue(profile(h, Items.SWEET_BERRIES).sour() == 2,
                "sweet berries take their own profile, not the berry tag's");

        MixerProfiles.Profile coconut = profile(h, ModRegistry.COCONUT.get());
        // As the message says, sour 0 and weak 2 are what the coconut gets through
        // #c:crops/coconut; the juice below is checked against its own entry.
        h.assertTrue(coconut.sour() == 0 && coconut.weak() == 2,
                "the coconut takes #c:crops/coconut's profile");
        h.assertTrue(profile(h, ModRegistry.COCONUT_JUICE.get()).sour() == 0,
                "coconut juice takes its own profile");

        h.assertTrue(profile(h, Items.CHORUS_FRUIT).magic() == 2, "chorus fruit has its own magic profile");
        // Stone is the negative case: of must return an empty Optional for it, and the message is
        // shown only if a profile turns up.
        h.assertFalse(MixerProfiles.of(new ItemStack(Items.STONE)).isPresent(), "stone pours");
        h.succeed();
    }


    @GameTest(template = "empty_15x15")
    public static void aggregateTagsGatherTheirRoles(GameTestHelper h) {
        // Role tags gather ingredients from several sources
        h.assertTrue(new ItemStack(ModRegistry.COCONUT.get())
                .is(TagKey.create(Registries.ITEM, Tiki.id("cocktail/tropical"))), "the coconut is tropical");
        h.assertTrue(new ItemStack(Items.PUFFERFISH)
                .is(TagKey.create(Registries.ITEM, Tiki.id("cocktail/vicious"))), "the pufferfish is vicious");
        h.assertTrue(new ItemStack(Items.GLOWSTONE_DUST)
                .is(TagKey.create(Registries.ITEM, Tiki.id("cocktail/magic"))), "glowstone is magic");
        h.succeed();
    }
}
