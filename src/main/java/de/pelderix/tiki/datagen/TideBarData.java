/*
 * Defines the bar's generated data: item tags that sort cocktail ingredients into flavour and
 * effect pools, and a data map that gives items and tags a mixer profile. itemTags fills the tags
 * through whatever appender function the calling tag provider passes in. Profiles writes one
 * MixerProfiles.TYPE entry per item or tag key. The public tag-key constants link the two halves:
 * the pools built in itemTags, such as CINNAMON, MINT or INFERIUM, are used again as data-map
 * keys, so every item that reaches such a pool shares that pool's profile. Most foreign content
 * enters through optional references, so absent mods leave entries empty instead of failing.
 */
package de.pelderix.tiki.datagen;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.MixerProfiles;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.ModLoadedCondition;
import net.neoforged.neoforge.common.data.DataMapProvider;

/**
 * Generated bar data: the curated cocktail ingredient tags and the
 * mixer-profile datamap. Foreign-mod items and tags are mostly added as
 * optional entries, so a missing mod simply contributes nothing.
 */
final class TideBarData {

    private TideBarData() {}

    /**
     * Builds an item tag key in the shared "c" namespace, the common-tag convention that NeoForge
     * mods publish into; for example, c("fruits/lime") yields the key c:fruits/lime. A new key is
     * created on each call, so the same path may be passed freely in both itemTags and Profiles.
     */
    static TagKey<Item> c(String path) { return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", path)); }
    /**
     * Builds an item tag key under the mod's namespace with "cocktail/" put in front of the path;
     * for example, tiki("magic/inferium") produces the path cocktail/magic/inferium.
     */
    static TagKey<Item> tiki(String path) { return TagKey.create(Registries.ITEM, Tiki.id("cocktail/" + path)); }

    /**
     * Curated ingredient pools. Each one is filled in itemTags and, except LIME, CITRUS, TROPICAL,
     * MAGIC, VICIOUS, FALERNUM_SPICE and DUST_SPICE, also used as a data-map key in Profiles.
     */
    public static final TagKey<Item> LIME = tiki("lime");
    public static final TagKey<Item> CITRUS = tiki("citrus");
    public static final TagKey<Item> TROPICAL = tiki("tropical");
    public static final TagKey<Item> MINT = tiki("mint");
    public static final TagKey<Item> CINNAMON = tiki("cinnamon");
    public static final TagKey<Item> NUTMEG = tiki("nutmeg");
    public static final TagKey<Item> ALLSPICE = tiki("allspice");
    public static final TagKey<Item> ANISE = tiki("anise");
    public static final TagKey<Item> MAGIC = tiki("magic");
    public static final TagKey<Item> VICIOUS = tiki("vicious");
    public static final TagKey<Item> FALERNUM_SPICE = tiki("falernum_spice");

    /**
     * These keys use Tiki.id directly, so their paths sit outside the cocktail/ folder that tiki()
     * adds.
     */
    public static final TagKey<Item> VESSELS = TagKey.create(Registries.ITEM, Tiki.id("vessels"));
    public static final TagKey<Item> GARNISHES = TagKey.create(Registries.ITEM, Tiki.id("garnishes"));
    public static final TagKey<Item> BAR_TOOLS = TagKey.create(Registries.ITEM, Tiki.id("bar_tools"));
    // modded magic refinements feeding the magic pool
    public static final TagKey<Item> SOURCEBERRY = tiki("magic/sourceberry");
    public static final TagKey<Item> INFERIUM = tiki("magic/inferium");
    public static final TagKey<Item> ARCANE_ESSENCE = tiki("magic/arcane_essence");
    public static final TagKey<Item> BLUE_BERRY = tiki("magic/blue_berry");
    public static final TagKey<Item> AECHOR_PETAL = tiki("magic/aechor_petal");
    public static final TagKey<Item> OTHERWORLD_ESSENCE = tiki("magic/otherworld_essence");
    /**
     * Unlike the tags around it, this one goes through tiki(), so its path is cocktail/dust_spice;
     * itemTags fills it from the cinnamon and nutmeg pools.
     */
    public static final TagKey<Item> DUST_SPICE = tiki("dust_spice");
    /**
     * SYRUPS and RUMS, like VESSELS, skip the cocktail/ prefix.
     */
    public static final TagKey<Item> SYRUPS = TagKey.create(Registries.ITEM, Tiki.id("syrups"));
    public static final TagKey<Item> RUMS = TagKey.create(Registries.ITEM, Tiki.id("rums"));

    /**
     * Parses a full "namespace:path" string. ResourceLocation.parse throws on characters that are
     * not allowed, so a mistyped foreign id fails the datagen run rather than writing a bad entry.
     */
    private static net.minecraft.resources.ResourceLocation rl(String id) { return net.minecraft.resources.ResourceLocation.parse(id); }

    /**
     * The function returns the appender for a given key, and each call's chain adds entries to
     * that tag. The add and addTag calls write required entries, and in vanilla tag loading a
     * missing required entry makes the whole tag fail to load. The addOptional and addOptionalTag
     * calls write entries that are skipped when absent, which is why foreign ids and c: tags
     * almost always use the optional form.
     */
    static void itemTags(java.util.function.Function<TagKey<Item>, net.minecraft.data.tags.IntrinsicHolderTagsProvider.IntrinsicTagAppender<Item>> tag) {
        // --- our coconut under the common crop/fruit tags ---------------------
        tag.apply(c("crops/coconut")).add(ModRegistry.COCONUT.get());
        // The coconut goes into both the crop and the fruit common tags, so recipes or data from
        // other mods that key on either one accept it.
        tag.apply(c("fruits/coconut")).add(ModRegistry.COCONUT.get());
        // LIME is built only from optional common tags, so it stays empty until some installed mod
        // fills one of them.
        tag.apply(LIME)
            .addOptionalTag(c("fruits/lime")).addOptionalTag(c("fruits/key_lime"))
            .addOptionalTag(c("fruits/finger_lime")).addOptionalTag(c("juices/limejuice"));
        // LIME is a required member here; that is safe because LIME is generated in this same
        // pack, and it makes every lime count as citrus too.
        tag.apply(CITRUS).addTag(LIME)
            .addOptionalTag(c("fruits/lemon")).addOptionalTag(c("fruits/orange"))
            .addOptionalTag(c("fruits/grapefruit")).addOptionalTag(c("fruits/mandarin"))
            .addOptionalTag(c("fruits/tangerine")).addOptionalTag(c("fruits/satsuma"))
            .addOptionalTag(c("fruits/kumquat")).addOptionalTag(c("fruits/pomelo"))
            .addOptionalTag(c("fruits/citron")).addOptionalTag(c("fruits/yuzu"))
            .addOptionalTag(c("juices/lemonjuice")).addOptionalTag(c("juices/orangejuice"))
            .addOptionalTag(c("juices/grapefruitjuice"));
        // The coconut is listed directly as well as through c:crops/coconut, so its place in
        // TROPICAL does not depend on the crop tag keeping it.
        tag.apply(TROPICAL)
            .add(ModRegistry.COCONUT.get()).addOptionalTag(c("crops/pineapple"))
            .addOptionalTag(c("fruits/pineapple")).addOptionalTag(c("crops/coconut"))
            .addOptionalTag(c("fruits/banana")).addOptionalTag(c("fruits/mango"))
            .addOptionalTag(c("fruits/passionfruit")).addOptionalTag(c("fruits/papaya"))
            .addOptionalTag(c("fruits/guava")).addOptionalTag(c("fruits/lychee"))
            .addOptionalTag(c("fruits/dragonfruit")).addOptionalTag(c("fruits/starfruit"))
            .addOptionalTag(c("fruits/kiwi"));
        // Mint combines two foreign item ids with common tags; the ids go through addOptional, so
        // a missing mod is skipped and does not break the tag.
        tag.apply(MINT).addOptional(rl("herbsandharvest:fresh_mint")).addOptional(rl("minecolonies:mint"))
            .addOptionalTag(c("crops/mint")).addOptionalTag(c("mint"));
        tag.apply(CINNAMON).addOptionalTag(c("crops/cinnamon")).addOptionalTag(c("cinnamon"))
            .addOptionalTag(c("foods/cinnamon"));
        // NUTMEG has no direct item ids and depends entirely on the two common tags.
        tag.apply(NUTMEG).addOptionalTag(c("crops/nutmeg")).addOptionalTag(c("nutmeg"));
        // ALLSPICE mixes one foreign item id with the common allspice tag.
        tag.apply(ALLSPICE).addOptional(rl("productivetrees:allspice")).addOptionalTag(c("allspice"));
        // Required addTag is used because CINNAMON and NUTMEG are produced by this same method and
        // so always exist, even when empty.
        tag.apply(DUST_SPICE).addTag(CINNAMON).addTag(NUTMEG);
        // The ginger, clove and allspice sources are all optional; ALLSPICE is pulled in as a
        // whole tag, so both its direct id and c:allspice reach the falernum pool.
        tag.apply(FALERNUM_SPICE).addOptionalTag(c("crops/ginger")).addOptionalTag(c("clove"))
            .addOptionalTag(ALLSPICE);
        tag.apply(ANISE).addOptionalTag(c("star_anise")).addOptionalTag(c("crops/anise"))
            .addOptionalTag(c("crops/fennel"));
        // modded magic refinements
        tag.apply(SOURCEBERRY).addOptional(rl("ars_nouveau:sourceberry_bush"));
        // Each magic refinement tag wraps one or two optional foreign ids. MAGIC then includes
        // these tags as required entries, which is safe because they are generated here even when
        // the mod is absent.
        tag.apply(INFERIUM).addOptional(rl("mysticalagriculture:inferium_essence"));
        tag.apply(ARCANE_ESSENCE).addOptional(rl("irons_spellbooks:arcane_essence"));
        // The Aether contributes two berries to one refinement tag, and both share the BLUE_BERRY
        // profile later.
        tag.apply(BLUE_BERRY).addOptional(rl("aether:blue_berry")).addOptional(rl("aether:enchanted_berry"));
        tag.apply(AECHOR_PETAL).addOptional(rl("aether:aechor_petal"));
        tag.apply(OTHERWORLD_ESSENCE).addOptional(rl("occultism:otherworld_essence"));
        // curated magic / vicious pools
        tag.apply(MAGIC).add(Items.GLOWSTONE_DUST, Items.GHAST_TEAR, Items.PHANTOM_MEMBRANE,
            Items.GLOW_INK_SAC, Items.DRAGON_BREATH, Items.CHORUS_FRUIT)
            .addTag(Tags.Items.CROPS_NETHER_WART).addTag(Tags.Items.NETHER_STARS)
            .addOptionalTag(c("gems/source")).addOptionalTag(c("gems/arcane_crystal"))
            .addOptionalTag(c("gems/aquamarine")).addOptionalTag(c("dusts/mundabitur"))
            .addOptionalTag(TagKey.create(Registries.ITEM, rl("mysticalagriculture:essences")))
            .addTag(SOURCEBERRY).addTag(ARCANE_ESSENCE).addTag(BLUE_BERRY).addTag(AECHOR_PETAL)
            .addTag(OTHERWORLD_ESSENCE).addOptionalTag(c("crops/datura"));
        // CHORUS_FRUIT is in both MAGIC and VICIOUS, which matches its data-map profile carrying
        // both magic(2) and vicious(1). The vanilla items and NeoForge tags here are required;
        // only the two c: tags are optional.
        tag.apply(VICIOUS).add(Items.PUFFERFISH, Items.SPIDER_EYE, Items.FERMENTED_SPIDER_EYE,
            Items.POISONOUS_POTATO, Items.ROTTEN_FLESH, Items.WITHER_ROSE, Items.SCULK, Items.CHORUS_FRUIT)
            .addTag(Tags.Items.FOODS_FOOD_POISONING).addTag(Tags.Items.ENDER_PEARLS)
            .addOptionalTag(c("wither_bones")).addOptionalTag(c("foods/allthemodium"));
    }

    /**
     * Mixer profiles for our mixer bases, vanilla ingredients and the
     * common / foreign-mod ingredient tags.
     */
    static final class Profiles extends DataMapProvider {
        /**
         * Passes the pack output and the registry lookup future straight to the NeoForge base
         * provider, which calls gather when it runs.
         */
        Profiles(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup) { super(out, lookup); }

        @Override
        protected void gather() {
            // Every b.add call takes a key, a built profile and false as its replace flag. Vanilla
            // items are passed as holders, mod entries by registry id, and tags as TagKeys. Each
            // profile starts from a hex colour string and then chains flavour levels such as
            // sweet, sour, spice, weak, strong, magic and vicious.
            var b = builder(MixerProfiles.TYPE);

            // --- our mixer bases -----------------------------------------
            b.add(ModRegistry.COCONUT_JUICE.getId(),
                MixerProfiles.profile("#f4f1e8").sweet(1).weak(2).build(), false);
            b.add(ModRegistry.HIBISCUS_TEA.getId(),
                MixerProfiles.profile("#b3212d").sour(1).weak(2).spice(1).build(), false);
            b.add(ModRegistry.MOLASSES.getId(),
                MixerProfiles.profile("#3b1f0b").sweet(4).spice(1).density(4).build(), false);
            // All four plain rums pair strong(3) with a negative density (-2), while syrups and
            // molasses carry positive density; the two flammable bases go further, with EMBER_RUM
            // at strong(5) and both at density(-3).
            b.add(ModRegistry.WHITE_RUM.getId(),
                MixerProfiles.profile("#f2efe2").strong(3).density(-2).build(), false);
            b.add(ModRegistry.GOLD_RUM.getId(),
                MixerProfiles.profile("#d08a2c").strong(3).sweet(1).density(-2).build(), false);
            b.add(ModRegistry.DARK_RUM.getId(),
                MixerProfiles.profile("#5a2d12").strong(3).sweet(1).spice(1).density(-2).build(), false);
            // EMBER_RUM and MOONWATER are the two flammable bases, each combining flammable with
            // density(-3).
            b.add(ModRegistry.EMBER_RUM.getId(),
                MixerProfiles.profile("#8a3410").strong(5).spice(1).density(-3).flammable().build(), false);
            b.add(ModRegistry.MOONWATER.getId(),
                MixerProfiles.profile("#cfe8b0").strong(3).spice(2).density(-3).flammable().build(), false);
            b.add(ModRegistry.SIMPLE_SYRUP.getId(),
                MixerProfiles.profile("#f7f3e3").sweet(3).density(3).build(), false);
            b.add(ModRegistry.HONEY_MIX.getId(),
                MixerProfiles.profile("#f2b14a").sweet(3).weak(1).density(2).build(), false);
            b.add(ModRegistry.GRENADINE.getId(),
                MixerProfiles.profile("#b3122e").sour(1).sweet(3).density(3).build(), false);
            b.add(ModRegistry.ORGEAT.getId(),
                MixerProfiles.profile("#f1eadb").sweet(3).weak(1).spice(1).density(2).build(), false);
            b.add(ModRegistry.FALERNUM.getId(),
                MixerProfiles.profile("#e8dc9a").sour(1).sweet(2).spice(2).density(2).build(), false);
            b.add(ModRegistry.PASSION_SYRUP.getId(),
                MixerProfiles.profile("#f2a51e").sour(1).sweet(3).density(3).build(), false);
            b.add(ModRegistry.CINNAMON_SYRUP.getId(),
                MixerProfiles.profile("#a3582a").sweet(3).spice(2).density(3).build(), false);
            b.add(ModRegistry.COCONUT_CREAM.getId(),
                MixerProfiles.profile("#fbf6ea").sweet(2).weak(1).density(2).build(), false);
            b.add(ModRegistry.MIX_NO_4.getId(),
                MixerProfiles.profile("#f29a86").sour(2).sweet(2).spice(1).density(2).build(), false);
            b.add(ModRegistry.TIDE_SYRUP.getId(),
                MixerProfiles.profile("#3c5bd8").sweet(2).density(2).build(), false);
            b.add(ModRegistry.REEF_BITTERS.getId(),
                MixerProfiles.profile("#6b2a1a").spice(4).build(), false);
            // CRUSHED_ICE is pure weak(4), the same level as the c:ices and c:dusts/ice entries
            // further down.
            b.add(ModRegistry.CRUSHED_ICE.getId(),
                MixerProfiles.profile("#e6f4fb").weak(4).build(), false);

            // --- vanilla and common basics -------------------------------
            b.add(Items.SUGAR.builtInRegistryHolder(),
                MixerProfiles.profile("#ffffff").sweet(3).density(2).build(), false);
            b.add(Tags.Items.CROPS_SUGAR_CANE,
                MixerProfiles.profile("#c9d68a").sweet(2).density(1).build(), false);
            b.add(Tags.Items.DRINKS_HONEY,
                MixerProfiles.profile("#f2a73b").sweet(4).density(3).build(), false);
            b.add(Tags.Items.DRINKS_MILK,
                MixerProfiles.profile("#f7f7f2").sweet(1).weak(2).density(1).build(), false);
            b.add(Tags.Items.DRINKS_WATER,
                MixerProfiles.profile("#c8e3f2").weak(3).build(), false);
            // The broad DRINKS_JUICE tag carries priority(-1); the specific juice tags further
            // down (limejuice, lemonjuice and others) carry no priority call.
            b.add(Tags.Items.DRINKS_JUICE,
                MixerProfiles.profile("#f4c46a").sour(1).sweet(1).weak(2).priority(-1).build(), false);
            // The two ice tags share one profile, which matches CRUSHED_ICE in weakness but not in
            // colour.
            b.add(c("ices"),
                MixerProfiles.profile("#dbeefb").weak(4).build(), false);
            b.add(c("dusts/ice"),
                MixerProfiles.profile("#dbeefb").weak(4).build(), false);
            b.add(Tags.Items.FOODS_FRUIT,
                MixerProfiles.profile("#e07a5f").sour(1).sweet(1).weak(1).priority(-2).build(), false);
            b.add(Tags.Items.FOODS_BERRY,
                MixerProfiles.profile("#b3263e").sour(1).sweet(1).priority(-1).build(), false);
            b.add(Items.SWEET_BERRIES.builtInRegistryHolder(),
                MixerProfiles.profile("#a3172d").sour(2).sweet(1).build(), false);
            // The first entry with an effect; effects are given as namespaced id strings, here a
            // vanilla one.
            b.add(Items.GLOW_BERRIES.builtInRegistryHolder(),
                MixerProfiles.profile("#f4b53f").sweet(1).magic(1).effect("minecraft:night_vision").build(), false);
            b.add(Items.APPLE.builtInRegistryHolder(),
                MixerProfiles.profile("#f0d36b").sour(1).sweet(1).weak(1).build(), false);
            // The melon slice item and the CROPS_MELON tag get identical profiles.
            b.add(Items.MELON_SLICE.builtInRegistryHolder(),
                MixerProfiles.profile("#e9524b").sweet(2).weak(2).build(), false);
            b.add(Tags.Items.CROPS_MELON,
                MixerProfiles.profile("#e9524b").sweet(2).weak(2).build(), false);
            b.add(Tags.Items.CROPS_COCOA_BEAN,
                MixerProfiles.profile("#5c3a21").sweet(1).spice(1).build(), false);

            // --- common / foreign-mod tags and vanilla magic/vicious items ---
            b.add(c("fruits/lime"),
                MixerProfiles.profile("#a6d45a").sour(3).density(1).build(), false);
            b.add(c("fruits/key_lime"),
                MixerProfiles.profile("#b4d96a").sour(3).density(1).build(), false);
            b.add(c("fruits/finger_lime"),
                MixerProfiles.profile("#c4dd8a").sour(3).spice(1).build(), false);
            b.add(c("juices/limejuice"),
                MixerProfiles.profile("#bde27a").sour(3).weak(1).build(), false);
            b.add(c("fruits/lemon"),
                MixerProfiles.profile("#f2e15a").sour(3).density(1).build(), false);
            b.add(c("juices/lemonjuice"),
                MixerProfiles.profile("#f4e88a").sour(3).weak(1).build(), false);
            // Five orange-like fruit tags share one profile; adding a name to this array adds
            // another c:fruits/<name> entry with the same values.
            for (String f : new String[]{"orange", "mandarin", "tangerine", "satsuma", "kumquat"}) {
                b.add(c("fruits/" + f),
                    MixerProfiles.profile("#f39c34").sour(1).sweet(2).build(), false);
            }
            b.add(c("juices/orangejuice"),
                MixerProfiles.profile("#f7a945").sour(1).sweet(2).weak(1).build(), false);
            b.add(c("fruits/grapefruit"),
                MixerProfiles.profile("#f28c7a").sour(2).sweet(1).spice(1).build(), false);
            b.add(c("fruits/pomelo"),
                MixerProfiles.profile("#f5b8a0").sour(2).sweet(1).build(), false);
            b.add(c("juices/grapefruitjuice"),
                MixerProfiles.profile("#f5a090").sour(2).sweet(1).weak(1).build(), false);
            // The crop and fruit pineapple tags carry the same profile, as the sugar/c:sugar and
            // honey/c:honey pairs do.
            b.add(c("crops/pineapple"),
                MixerProfiles.profile("#f3d34a").sour(1).sweet(2).weak(1).build(), false);
            b.add(c("fruits/pineapple"),
                MixerProfiles.profile("#f3d34a").sour(1).sweet(2).weak(1).build(), false);
            b.add(c("crops/coconut"),
                MixerProfiles.profile("#f2efe6").sweet(1).weak(2).build(), false);
            b.add(c("fruits/banana"),
                MixerProfiles.profile("#f5e27a").sweet(3).weak(1).density(1).build(), false);
            b.add(c("fruits/mango"),
                MixerProfiles.profile("#f7a531").sour(1).sweet(3).density(1).build(), false);
            b.add(c("fruits/passionfruit"),
                MixerProfiles.profile("#e8b53c").sour(2).sweet(2).spice(1).build(), false);
            b.add(c("fruits/papaya"),
                MixerProfiles.profile("#f78f4d").sweet(2).weak(1).build(), false);
            b.add(c("fruits/guava"),
                MixerProfiles.profile("#f2847c").sour(1).sweet(2).build(), false);
            b.add(c("fruits/lychee"),
                MixerProfiles.profile("#f5e9e2").sweet(2).weak(1).build(), false);
            b.add(c("fruits/dragonfruit"),
                MixerProfiles.profile("#e3367a").sweet(2).weak(1).build(), false);
            b.add(c("fruits/kiwi"),
                MixerProfiles.profile("#8dbb3a").sour(2).sweet(1).build(), false);
            b.add(c("fruits/starfruit"),
                MixerProfiles.profile("#e6d84b").sour(1).sweet(2).build(), false);
            b.add(c("fruits/pomegranate"),
                MixerProfiles.profile("#b0172b").sour(1).sweet(2).build(), false);
            b.add(c("fruits/cherry"),
                MixerProfiles.profile("#9c1029").sour(1).sweet(2).build(), false);
            // Matches the vanilla SUGAR profile exactly, and c:honey below matches DRINKS_HONEY
            // the same way.
            b.add(c("sugar"),
                MixerProfiles.profile("#ffffff").sweet(3).density(2).build(), false);
            b.add(c("honey"),
                MixerProfiles.profile("#f2a73b").sweet(4).density(3).build(), false);
            b.add(c("maple_syrup"),
                MixerProfiles.profile("#a0521d").sweet(4).spice(1).density(3).build(), false);
            b.add(c("caramel"),
                MixerProfiles.profile("#c47a2c").sweet(4).density(3).build(), false);
            b.add(c("crops/agave"),
                MixerProfiles.profile("#d6e3a1").sweet(2).build(), false);
            // Keyed by the curated pool tags rather than single sources, so every item that
            // reaches CINNAMON, NUTMEG, ALLSPICE, ANISE or MINT through any of their optional
            // entries receives that pool's profile.
            b.add(CINNAMON,
                MixerProfiles.profile("#9c5a2c").sweet(1).spice(3).build(), false);
            b.add(NUTMEG,
                MixerProfiles.profile("#8a5a3c").spice(3).build(), false);
            b.add(ALLSPICE,
                MixerProfiles.profile("#6b3a24").spice(3).build(), false);
            b.add(ANISE,
                MixerProfiles.profile("#5a3a2a").spice(3).build(), false);
            b.add(MINT,
                MixerProfiles.profile("#5fb35a").spice(2).build(), false);
            // Clove and ginger are keyed directly by their common tags even though both also feed
            // FALERNUM_SPICE, which has no profile of its own.
            b.add(c("clove"),
                MixerProfiles.profile("#6b3a24").spice(3).build(), false);
            b.add(c("crops/ginger"),
                MixerProfiles.profile("#e3c46a").sour(1).spice(3).build(), false);
            b.add(c("spices/vanilla"),
                MixerProfiles.profile("#e9d7a8").sweet(1).spice(2).build(), false);
            b.add(c("crops/vanillabean"),
                MixerProfiles.profile("#e9d7a8").sweet(1).spice(2).build(), false);
            b.add(c("cream"),
                MixerProfiles.profile("#fbf4e2").sweet(1).weak(1).density(2).build(), false);
            b.add(Tags.Items.EGGS,
                MixerProfiles.profile("#f6e7b0").weak(1).density(1).build(), false);
            b.add(c("coffee_beans"),
                MixerProfiles.profile("#3b2416").spice(2).build(), false);
            b.add(c("roasted_coffee_beans"),
                MixerProfiles.profile("#2e1b10").spice(3).build(), false);
            b.add(c("cocoapowder"),
                MixerProfiles.profile("#5c3a21").sweet(1).spice(1).build(), false);
            b.add(c("crops/tealeaf"),
                MixerProfiles.profile("#9fb35a").spice(1).weak(1).build(), false);
            // From here on, most entries pair a magic or vicious level with an effect id. Nether
            // wart appears both here and as a required member of the MAGIC pool.
            b.add(Tags.Items.CROPS_NETHER_WART,
                MixerProfiles.profile("#8e1b1b").spice(1).magic(2).effect("minecraft:strength").build(), false);
            // BLAZE_POWDER is the only entry that carries both flammable and an effect.
            b.add(Items.BLAZE_POWDER.builtInRegistryHolder(),
                MixerProfiles.profile("#ff9a1f").spice(3).magic(1).flammable().effect("minecraft:fire_resistance").build(), false);
            b.add(Items.GLOWSTONE_DUST.builtInRegistryHolder(),
                MixerProfiles.profile("#ffd36a").magic(2).effect("minecraft:glowing").build(), false);
            b.add(Items.REDSTONE.builtInRegistryHolder(),
                MixerProfiles.profile("#c91a1a").magic(1).effect("minecraft:haste").build(), false);
            b.add(Items.GHAST_TEAR.builtInRegistryHolder(),
                MixerProfiles.profile("#d6f0f0").magic(3).effect("minecraft:regeneration").build(), false);
            b.add(Items.PHANTOM_MEMBRANE.builtInRegistryHolder(),
                MixerProfiles.profile("#b0b6c8").magic(2).effect("minecraft:slow_falling").build(), false);
            b.add(Items.GOLDEN_CARROT.builtInRegistryHolder(),
                MixerProfiles.profile("#f7c53c").sweet(1).magic(1).effect("minecraft:night_vision").build(), false);
            b.add(Items.GLISTERING_MELON_SLICE.builtInRegistryHolder(),
                MixerProfiles.profile("#ff7a6a").sweet(2).magic(2).effect("minecraft:instant_health").build(), false);
            b.add(Items.RABBIT_FOOT.builtInRegistryHolder(),
                MixerProfiles.profile("#c9a77a").magic(2).effect("minecraft:jump_boost").build(), false);
            b.add(Items.TURTLE_SCUTE.builtInRegistryHolder(),
                MixerProfiles.profile("#47bf4a").magic(2).effect("minecraft:water_breathing").build(), false);
            b.add(Items.DRAGON_BREATH.builtInRegistryHolder(),
                MixerProfiles.profile("#c86bd6").magic(5).effect("minecraft:regeneration").build(), false);
            // Chorus fruit is one of the few entries mixing magic and vicious, matching its place
            // in both curated pools.
            b.add(Items.CHORUS_FRUIT.builtInRegistryHolder(),
                MixerProfiles.profile("#8e5b97").sweet(1).magic(2).vicious(1).effect("minecraft:slow_falling").build(), false);
            b.add(Items.GLOW_INK_SAC.builtInRegistryHolder(),
                MixerProfiles.profile("#3fd6c1").magic(2).effect("minecraft:glowing").build(), false);
            b.add(Items.INK_SAC.builtInRegistryHolder(),
                MixerProfiles.profile("#1a1a2e").spice(1).effect("minecraft:night_vision").build(), false);
            // The broad FOODS_GOLDEN tag sits at priority(-1), while GOLDEN_APPLE and
            // ENCHANTED_GOLDEN_APPLE below carry the same absorption effect with higher magic (3
            // and 5) and no priority.
            b.add(Tags.Items.FOODS_GOLDEN,
                MixerProfiles.profile("#f7d24a").sweet(1).magic(2).effect("minecraft:absorption").priority(-1).build(), false);
            b.add(Items.GOLDEN_APPLE.builtInRegistryHolder(),
                MixerProfiles.profile("#f7d24a").sweet(2).magic(3).effect("minecraft:absorption").build(), false);
            b.add(Items.ENCHANTED_GOLDEN_APPLE.builtInRegistryHolder(),
                MixerProfiles.profile("#f9e27a").sweet(2).magic(5).effect("minecraft:absorption").build(), false);
            b.add(Tags.Items.NETHER_STARS,
                MixerProfiles.profile("#fcf7d6").magic(5).effect("minecraft:absorption").build(), false);
            // FOODS_FOOD_POISONING is another broad tag at priority(-1); the specific vicious
            // items that follow set no priority.
            b.add(Tags.Items.FOODS_FOOD_POISONING,
                MixerProfiles.profile("#6b8e23").vicious(2).effect("minecraft:hunger").priority(-1).build(), false);
            // Pufferfish is the most vicious of the vanilla foods here (3) but pairs that with
            // water breathing rather than a harmful effect.
            b.add(Items.PUFFERFISH.builtInRegistryHolder(),
                MixerProfiles.profile("#e8c84a").vicious(3).effect("minecraft:water_breathing").build(), false);
            b.add(Items.SPIDER_EYE.builtInRegistryHolder(),
                MixerProfiles.profile("#8b1e3f").vicious(2).effect("minecraft:poison").build(), false);
            b.add(Items.FERMENTED_SPIDER_EYE.builtInRegistryHolder(),
                MixerProfiles.profile("#6e2f2f").spice(1).vicious(3).effect("minecraft:weakness").build(), false);
            b.add(Items.POISONOUS_POTATO.builtInRegistryHolder(),
                MixerProfiles.profile("#a3b04a").vicious(2).effect("minecraft:poison").build(), false);
            b.add(Items.ROTTEN_FLESH.builtInRegistryHolder(),
                MixerProfiles.profile("#7a4b2a").vicious(2).effect("minecraft:hunger").build(), false);
            // WITHER_ROSE has the highest vicious level in the map (4), with magic(1) and
            // darkness.
            b.add(Items.WITHER_ROSE.builtInRegistryHolder(),
                MixerProfiles.profile("#1b1b1b").magic(1).vicious(4).effect("minecraft:darkness").build(), false);
            b.add(Tags.Items.ENDER_PEARLS,
                MixerProfiles.profile("#1d6b5b").magic(3).vicious(2).effect("minecraft:slow_falling").build(), false);
            b.add(Items.SCULK.builtInRegistryHolder(),
                MixerProfiles.profile("#0f3a46").magic(1).vicious(2).effect("minecraft:darkness").build(), false);
            b.add(c("wither_bones"),
                MixerProfiles.profile("#2b2b2b").vicious(3).effect("minecraft:weakness").build(), false);
            b.add(c("foods/allthemodium"),
                MixerProfiles.profile("#f2c94c").sweet(2).magic(5).effect("minecraft:absorption").build(), false);
            // The effect ids on this and several later entries belong to foreign namespaces.
            b.add(c("gems/source"),
                MixerProfiles.profile("#b45bd9").magic(3).effect("ars_nouveau:mana_regen").build(), false);
            b.add(c("gems/arcane_crystal"),
                MixerProfiles.profile("#e86bd6").magic(3).effect("apothic_attributes:knowledge").build(), false);
            b.add(c("gems/aquamarine"),
                MixerProfiles.profile("#6fd6e8").magic(2).effect("minecraft:water_breathing").build(), false);
            b.add(c("dusts/mundabitur"),
                MixerProfiles.profile("#a0e8f0").magic(2).effect("minecraft:speed").build(), false);
            // The only entry with a load condition. Its key is a tag in the foreign mod's own
            // namespace rather than under c:, and the ModLoadedCondition makes the entry load only
            // when mysticalagriculture is present.
            b.add(TagKey.create(Registries.ITEM, rl("mysticalagriculture:essences")),
                MixerProfiles.profile("#6ad15a").magic(2).effect("minecraft:luck").build(), false,
                new ModLoadedCondition("mysticalagriculture"));
            b.add(SOURCEBERRY,
                MixerProfiles.profile("#c2408a").sweet(2).sour(1).magic(2).effect("ars_nouveau:mana_regen").build(), false);
            // INFERIUM is the only entry with a positive priority, and it shares the luck effect
            // of the mysticalagriculture essences entry above.
            b.add(INFERIUM,
                MixerProfiles.profile("#7ed957").magic(2).effect("minecraft:luck").priority(1).build(), false);
            b.add(ARCANE_ESSENCE,
                MixerProfiles.profile("#8fd3ff").magic(3).effect("irons_spellbooks:hastened").build(), false);
            b.add(BLUE_BERRY,
                MixerProfiles.profile("#4f6fd6").sweet(2).sour(1).magic(1).effect("minecraft:jump_boost").build(), false);
            b.add(AECHOR_PETAL,
                MixerProfiles.profile("#f2b8d8").sweet(1).magic(2).effect("minecraft:slow_falling").build(), false);
            b.add(OTHERWORLD_ESSENCE,
                MixerProfiles.profile("#5b3a8a").magic(3).effect("occultism:third_eye").build(), false);
            // Datura is reached through the MAGIC pool as an optional tag and mixes magic(2) with
            // vicious(1) and night vision.
            b.add(c("crops/datura"),
                MixerProfiles.profile("#8a2a6e").sweet(1).magic(2).vicious(1).effect("minecraft:night_vision").build(), false);
        }

        /**
         * The name identifies this provider in the datagen run, and vanilla's data generator
         * rejects two providers registered under the same name.
         */
        @Override
        public String getName() { return "Tiki mixer profiles"; }
    }
}
