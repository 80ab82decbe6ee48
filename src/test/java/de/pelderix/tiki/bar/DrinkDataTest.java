/*
 * Checks that the drinks, the ingredient profiles, the role tags and the staples' crafting recipes
 * come from the loaded data. start boots the test server once, so the registries, the cocktail
 * registry and the item tags exist before any test reads them. profile looks up an item's
 * MixerProfiles entry and fails if there is none. tagged tests an item against a tag built from a
 * namespace and path. craftable reads the generated recipe JSON from the classpath and applies
 * each recipe's load conditions itself; barStaplesToolsAndGarnishes calls it twice, once with the
 * tags as loaded and once with a passion fruit tag filled in.
 */
package de.pelderix.tiki.bar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.registry.ModRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.ICondition;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J16 and J14: the drinks, the ingredient profiles and the bar staples' recipes come from the pack's data. */
class DrinkDataTest {

    @BeforeAll
    static void start() {
        TestGame.server();
    }

    private static MixerProfiles.Profile profile(ItemLike item) {
        // Fails with the item's name rather than returning an empty profile, so a missing entry is
        // reported directly.
        return MixerProfiles.of(new ItemStack(item)).orElseThrow(() -> new AssertionError(item + " has no profile"));
    }

    private static boolean tagged(ItemLike item, String namespace, String path) {
        return new ItemStack(item).is(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(namespace, path)));
    }

    /** J16: honey sweet 4, sweet berries' own entry beats the berry tag; drinks of absent mods are not loaded. */
    @Test
    void drinksAndProfilesAsData() {
        assertEquals(4, profile(Items.HONEY_BOTTLE).sweet());
        // Sweet berries have their own entry with sour 2, and it is used instead of the value from
        // the berry tag.
        assertEquals(2, profile(Items.SWEET_BERRIES).sour());
        Registry<Cocktail> drinks = TestGame.level().registryAccess().registryOrThrow(Cocktail.REGISTRY);
        assertTrue(drinks.containsKey(Tiki.id("mai_tai")));
        // These drinks depend on mods that are absent here, so none of them may appear in the
        // registry.
        for (String drink : List.of("source_spring", "essence_punch", "arcane_fizz", "casters_swizzle", "skyroot_cooler",
                "third_eye")) {
            assertFalse(drinks.containsKey(Tiki.id(drink)), drink);
        }
    }

    /** Profiles from the item or its tag, and the role tags that gather ingredients. */
    @Test
    void profilesComeFromTheItemOrItsTag() {
        assertEquals(2, profile(Items.MILK_BUCKET).weak());
        MixerProfiles.Profile coconut = profile(ModRegistry.COCONUT.get());
        // Coconut gets weak 2 and no sourness; its juice also has sour 0.
        assertTrue(coconut.sour() == 0 && coconut.weak() == 2);
        assertEquals(0, profile(ModRegistry.COCONUT_JUICE.get()).sour());
        assertEquals(2, profile(Items.CHORUS_FRUIT).magic());
        assertEquals(3, profile(ModRegistry.LIME.get()).sour());
        // An item with no entry of its own and no profiled tag gets an empty result, not a zero
        // profile.
        assertFalse(MixerProfiles.of(new ItemStack(Items.STONE)).isPresent());

        assertTrue(tagged(ModRegistry.COCONUT.get(), "tiki", "cocktail/tropical"));
        assertTrue(tagged(Items.PUFFERFISH, "tiki", "cocktail/vicious"));
        assertTrue(tagged(Items.GLOWSTONE_DUST, "tiki", "cocktail/magic"));
        assertTrue(tagged(ModRegistry.LIME.get(), "c", "fruits/lime") && tagged(ModRegistry.LIME.get(), "tiki", "cocktail/lime"));
        assertTrue(new ItemStack(ModRegistry.LIME.get()).is(Tags.Items.FOODS_FRUIT));
    }

    /** The crafting recipes the data run wrote whose load conditions hold here, by result item id. */
    private static Set<String> craftable() throws Exception {
        // The context is taken from the level's registry access, so the condition codec can
        // resolve registry-backed values while parsing.
        DynamicOps<JsonElement> ops = TestGame.level().registryAccess().createSerializationContext(JsonOps.INSTANCE);
        Set<String> results = new HashSet<>();
        // Path.of on the URI needs the recipes to sit in a directory on disk; a URI inside a jar
        // would need its file system open first.
        Path dir = Path.of(DrinkDataTest.class.getClassLoader().getResource("data/tiki/recipe").toURI());
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                // A recipe counts as loaded when it has no neoforge:conditions entry, or when
                // every parsed condition passes against TestGame.LOADED_TAGS.
                boolean loads = !json.has("neoforge:conditions") || ICondition.LIST_CODEC.parse(ops, json.get("neoforge:conditions"))
                        .getOrThrow().stream().allMatch(c -> c.test(TestGame.LOADED_TAGS));
                // Only crafting recipes are gathered, keyed by their result item id.
                if (loads && json.get("type").getAsString().startsWith("minecraft:crafting_")) {
                    results.add(json.getAsJsonObject("result").get("id").getAsString());
                }
            }
        }
        return results;
    }

    /** J14: a loaded recipe for each of 9 staples, none for the 3 whose tags are empty until one is filled; bar tools and garnishes tagged. */
    @Test
    void barStaplesToolsAndGarnishes() throws Exception {
        Set<String> crafted = craftable();
        for (ItemLike staple : List.of(ModRegistry.SIMPLE_SYRUP.get(), ModRegistry.HONEY_MIX.get(), ModRegistry.GRENADINE.get(),
                ModRegistry.ORGEAT.get(), ModRegistry.FALERNUM.get(), ModRegistry.COCONUT_CREAM.get(), ModRegistry.TIDE_SYRUP.get(),
                ModRegistry.REEF_BITTERS.get(), ModRegistry.CRUSHED_ICE.get(), ModRegistry.PASSION_SYRUP.get(),
                ModRegistry.CINNAMON_SYRUP.get(), ModRegistry.MIX_NO_4.get())) {
            String id = BuiltInRegistries.ITEM.getKey(staple.asItem()).toString();
            // Each of these three staples is crafted from a tag that is empty here, so it must
            // have no loaded recipe; every other staple must have one.
            boolean tagOnly = staple == ModRegistry.PASSION_SYRUP.get() || staple == ModRegistry.CINNAMON_SYRUP.get()
                    || staple == ModRegistry.MIX_NO_4.get();
            assertEquals(!tagOnly, crafted.contains(id), id);
            // Called only for its failure: every staple must have a mixer profile.
            profile(staple);
        }
        // Filled, as a mod adding passion fruit fills it, the tag lets the passion syrup recipe load.
        MappedRegistry<Item> items = (MappedRegistry<Item>) BuiltInRegistries.ITEM;
        Map<TagKey<Item>, List<Holder<Item>>> loaded = new HashMap<>();
        // Snapshots every tag any item carries, with its current members, so it can be rebound
        // after the change below.
        items.holders().forEach(h -> h.tags().forEach(t -> loaded.computeIfAbsent(t, k -> items.getTag(k).orElseThrow().stream().toList())));
        Map<TagKey<Item>, List<Holder<Item>>> filled = new HashMap<>(loaded);
        // The copy adds melon slice to c:fruits/passionfruit and is then bound, which changes the
        // tag state that the recipe conditions are tested against.
        filled.put(ItemTags.create(ResourceLocation.parse("c:fruits/passionfruit")), List.of(Items.MELON_SLICE.builtInRegistryHolder()));
        items.bindTags(filled);
        try {
            assertTrue(craftable().contains("tiki:passion_syrup"));
        } finally {
            // Rebinding the snapshot in finally puts the original tags back even if the assertion
            // fails, so later tests see unchanged tags.
            items.bindTags(loaded);
        }
        assertEquals(8, new ItemStack(ModRegistry.REEF_BITTERS.get()).getMaxDamage());
        // Grenadine must be denser than gold rum.
        assertTrue(profile(ModRegistry.GRENADINE.get()).density() > profile(ModRegistry.GOLD_RUM.get()).density());

        for (ItemLike tool : List.of(ModRegistry.SHAKER.get(), ModRegistry.BAR_SPOON.get(), ModRegistry.SWIZZLE_STICK.get())) {
            assertTrue(tagged(tool, "tiki", "bar_tools"), tool.toString());
            // Each bar tool is tagged as a bar tool and stacks to 1.
            assertEquals(1, new ItemStack(tool).getMaxStackSize());
        }
        for (ItemLike garnish : List.of(ModRegistry.LIME_WHEEL.get(), ModRegistry.MINT_SPRIG.get(), ModRegistry.PAPER_UMBRELLA.get(),
                ModRegistry.CHERRY_PICK.get(), ModRegistry.PINEAPPLE_WEDGE.get(), ModRegistry.SPICE_DUST.get(),
                ModRegistry.ORANGE_PEEL.get(), ModRegistry.RED_HIBISCUS_ITEM.get())) {
            assertTrue(tagged(garnish, "tiki", "garnishes"), garnish.toString());
        }
    }
}
