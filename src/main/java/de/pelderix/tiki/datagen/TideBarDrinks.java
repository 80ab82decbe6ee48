/*
 * Builds every cocktail definition for a data-driven registry during data generation, and
 * registers each one through the BootstrapContext it is handed under a key made from the drink's
 * name. Control runs in a chain. bootstrap creates the shared water-bottle ingredient and
 * registers three drinks with the Cocktail constructor directly, then calls more. more registers
 * the regular drinks and the ones with delayed follow-up effects, then calls magicShelf for drinks
 * made from other mods' items. Static helpers turn names into keys and translation keys, seconds
 * into ticks, and item lists into ingredients and vessel sets, while static Ingredient fields hold
 * rum and citrus choices reused across recipes. Forty drinks are registered in all, and the value
 * in the codex position runs from 1 to 40 with no repeats.
 */
package de.pelderix.tiki.datagen;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.crafting.DataComponentIngredient;

/**
 * The cocktails of the tide bar, registered during datagen bootstrap.
 */
final class TideBarDrinks {

    /**
     * Private and empty, so the class is never instantiated; every member is static.
     */
    private TideBarDrinks() {
    }

    /**
     * Builds a key in the Cocktail registry from whatever location Tiki.id gives for the name.
     * Each call site passes the same name to drink or vicious, which turns it into the
     * "cocktail.tiki." translation key. Keeping the two strings equal is what ties a registry
     * entry to its text; a mismatch compiles and runs without complaint.
     */
    static ResourceKey<Cocktail> key(String name) {
        return ResourceKey.create(Cocktail.REGISTRY, Tiki.id(name));
    }

    /**
     * Pairs an ingredient with a part count. Every shown call uses one or two parts, for example
     * pour(WHITE, 2) beside pour(LIME, 1) for a two-to-one sour.
     */
    static Cocktail.Pour pour(Ingredient ingredient, int parts) {
        return new Cocktail.Pour(ingredient, parts);
    }

    /**
     * A varargs shortcut to Ingredient.of, so recipe lines read as of(item). It is used for single
     * house syrups and for vanilla items such as glow berries, ink sacs or pufferfish.
     */
    static Ingredient of(ItemLike... items) {
        return Ingredient.of(items);
    }

    /**
     * Maps each item-like to its item's built-in registry holder and wraps them in a direct
     * HolderSet, so vessel lists name exact items rather than a tag. The set follows the array's
     * order: vessels(with(mugs(), COCONUT_CUP)) holds the seven mugs and then the cup. A null slot
     * in the array would fail when asItem is called on it.
     */
    static HolderSet<Item> vessels(ItemLike... items) {
        return HolderSet.direct(i -> i.asItem().builtInRegistryHolder(), items);
    }

    /**
     * Converts seconds to game ticks at twenty per second, with the amplifier fixed at 0 and the
     * trailing flag at false. For example, 180 seconds becomes 3600 ticks, and the 1 passed for
     * instant health becomes 20. ResourceLocation.parse throws on an id containing characters a
     * location forbids. A well-formed id naming no real effect is not checked here. Second counts
     * above about 107 million would overflow int once multiplied by 20.
     */
    static Cocktail.Effect effect(String id, int seconds) {
        return new Cocktail.Effect(ResourceLocation.parse(id), seconds * 20, 0, false);
    }

    /**
     * Uses the same tick conversion as effect, but sets the final constructor flag to true. Every
     * shown use names an effect in another mod's namespace: farmersdelight, ars_nouveau,
     * forbidden_arcanus, irons_spellbooks, aether or occultism. The plain effect helpers are only
     * given minecraft and tiki ids.
     */
    static Cocktail.Effect optional(String id, int seconds) {
        return new Cocktail.Effect(ResourceLocation.parse(id), seconds * 20, 0, true);
    }

    // Any rum in the rums tag.
    static final Ingredient RUM = Ingredient.of(TideBarData.RUMS);

    // Any lime in the lime tag.
    static final Ingredient LIME = Ingredient.of(TideBarData.LIME);

    // Gold, dark or ember rum.
    static final Ingredient AGED_RUM = Ingredient.of(
            ModRegistry.GOLD_RUM.get(), ModRegistry.DARK_RUM.get(), ModRegistry.EMBER_RUM.get());

    /**
     * Returns a fresh seven-element array of the mug items on each call, in a fixed order that
     * vessels keeps. Because nothing holds on to the array, a caller can extend it through with
     * without affecting any other drink's vessel list.
     */
    static ItemLike[] mugs() {
        return new ItemLike[] {ModRegistry.TIKI_MUG.get(), ModRegistry.SQUID_TIKI_MUG.get(),
                ModRegistry.TURTLE_TIKI_MUG.get(), ModRegistry.PUFFERFISH_TIKI_MUG.get(),
                ModRegistry.PARROT_TIKI_MUG.get(), ModRegistry.EMBER_TIKI_MUG.get(),
                ModRegistry.MOON_TIKI_MUG.get()};
    }

    /**
     * Concatenates two arrays without changing either one. Arrays.copyOf makes an array of the
     * combined length, copies in the first part and leaves the tail null. For with(mugs(),
     * HOLLOW_PINEAPPLE, GLASS_BOTTLE) that is nine slots: mugs at indexes 0 to 6 and the two
     * extras at 7 and 8. With no extra items the result is a plain copy of some.
     */
    static ItemLike[] with(ItemLike[] some, ItemLike... more) {
        ItemLike[] all = Arrays.copyOf(some, some.length + more.length);
        // Fills the tail from index some.length onward. Without this step the null slots would
        // reach vessels and fail there.
        System.arraycopy(more, 0, all, some.length, more.length);
        return all;
    }

    /**
     * Entry point that receives the Cocktail bootstrap context. The water ingredient is a
     * non-strict DataComponentIngredient, so a potion item matches whenever its potion-contents
     * component equals plain water, whatever other components it carries. That single instance is
     * used for grog here and then handed to more, so every watered recipe shares it. The three
     * drinks below write their float and seal slots as Optional directly, and end with
     * Optional.empty for no delayed bill.
     */
    static void bootstrap(BootstrapContext<Cocktail> ctx) {
        // A plain water bottle.
        Ingredient water = DataComponentIngredient.of(false,
                DataComponents.POTION_CONTENTS, new PotionContents(Potions.WATER), Items.POTION);

        // The arguments follow the order that drink's parameters name: translation key, pours,
        // dashes, ice, method, float, vessels, seal, minRum, colour, strength, effects, flags,
        // codex, price, bill. So glowtide has no dashes and no float, an umbrella seal, minRum 1,
        // strength 1, flags (false, true, false), codex 1 and price 14.
        ctx.register(key("glowtide"), new Cocktail(
                "cocktail.tiki.glowtide",
                List.of(pour(RUM, 1), pour(of(ModRegistry.TIDE_SYRUP.get()), 1), pour(LIME, 1),
                        pour(of(Items.GLOW_BERRIES), 1)),
                0, MixRules.Ice.CRUSHED, MixRules.Method.SWIZZLE, Optional.empty(),
                vessels(ModRegistry.HURRICANE_GLASS.get(), ModRegistry.MOON_TIKI_MUG.get(),
                        ModRegistry.SQUID_TIKI_MUG.get()),
                Optional.of(of(ModRegistry.PAPER_UMBRELLA.get())), 1,
                0x7A5CD6, 1,
                List.of(effect("minecraft:night_vision", 180), effect("minecraft:dolphins_grace", 30)),
                new Cocktail.Flags(false, true, false), 1, 14, Optional.empty()));

        // Two parts water to one of rum, no ice and the BUILD method. The vessel set comes from
        // with(mugs(), GLASS_BOTTLE): the seven mugs plus a glass bottle, eight items in all.
        ctx.register(key("grog"), new Cocktail(
                "cocktail.tiki.grog",
                List.of(pour(RUM, 1), pour(water, 2), pour(LIME, 1),
                        pour(of(ModRegistry.SIMPLE_SYRUP.get()), 1)),
                0, MixRules.Ice.NONE, MixRules.Method.BUILD, Optional.empty(),
                vessels(with(mugs(), Items.GLASS_BOTTLE)),
                Optional.of(of(ModRegistry.LIME_WHEEL.get())), 0,
                0xC9B27A, 1,
                List.of(effect("minecraft:water_breathing", 60), effect("tiki:sea_legs", 60)),
                Cocktail.Flags.NONE, 2, 6, Optional.empty()));

        // Two parts of AGED_RUM, so gold, dark or ember rum is accepted, but plain white rum is
        // not. The third effect is flagged optional and names a farmersdelight effect. Codex 7
        // sits between numbers that more fills in: 3 to 6 before it and 8 onward after it.
        ctx.register(key("mai_tai"), new Cocktail(
                "cocktail.tiki.mai_tai",
                List.of(pour(AGED_RUM, 2), pour(LIME, 1), pour(of(ModRegistry.ORGEAT.get()), 1),
                        pour(of(ModRegistry.SIMPLE_SYRUP.get()), 1)),
                0, MixRules.Ice.CRUSHED, MixRules.Method.SHAKE, Optional.empty(),
                vessels(with(mugs(), ModRegistry.COCONUT_CUP.get())),
                Optional.of(of(ModRegistry.MINT_SPRIG.get())), 2,
                0xD9822B, 2,
                List.of(effect("minecraft:regeneration", 60), effect("tiki:island_time", 180),
                        optional("farmersdelight:comfort", 180)),
                Cocktail.Flags.NONE, 7, 18, Optional.empty()));

        // Runs after the three registrations above and passes the same water ingredient down. more
        // in turn ends by calling magicShelf, so this call registers the other 37 drinks.
        more(ctx, water);
    }

    /**
     * Builds a cocktail; a null float or garnish leaves that slot empty.
     */
    static Cocktail drink(String name, List<Cocktail.Pour> pours, int dashes, MixRules.Ice ice, MixRules.Method method,
            Ingredient floatPour, HolderSet<Item> vessels, Ingredient seal, int minRum,
            int colour, int strength, List<Cocktail.Effect> effects, Cocktail.Flags flags,
            int codex, int price) {
        // Prefixes the name to form the translation key, so castaway_sour becomes
        // cocktail.tiki.castaway_sour. Optional.ofNullable turns a null floatPour or seal into an
        // empty slot, which is why call sites pass null for "no float". The bill slot is always
        // empty here, so drinks built this way carry no delayed effects.
        return new Cocktail("cocktail.tiki." + name, pours, dashes, ice, method,
                java.util.Optional.ofNullable(floatPour), vessels,
                java.util.Optional.ofNullable(seal),
                minRum, colour, strength, effects, flags, codex, price, java.util.Optional.empty());
    }

    /**
     * Builds a cocktail whose bill of effects lands {@code after} seconds after drinking.
     */
    static Cocktail vicious(String name, List<Cocktail.Pour> pours, int dashes, MixRules.Ice ice, MixRules.Method method,
            HolderSet<Item> vessels, Ingredient seal, int minRum,
            int colour, int strength, List<Cocktail.Effect> effects, boolean punch,
            int codex, int price, int after, Cocktail.Effect... bill) {
        // The float slot is always empty, since there is no floatPour parameter, and the seal goes
        // through Optional.of. Unlike drink, a null seal here throws NullPointerException. Flags
        // are fixed to true and false in the first two positions, with punch as the third. The
        // delay is after times 20 ticks. For example, pufferfish_bargain passes 60 and gets 1200
        // ticks, with a bill of nausea at 200 ticks and poison at 160. List.of rejects null bill
        // entries, and an empty varargs gives an empty bill.
        return new Cocktail("cocktail.tiki." + name, pours, dashes, ice, method,
                java.util.Optional.empty(), vessels, java.util.Optional.of(seal),
                minRum, colour, strength, effects,
                new Cocktail.Flags(true, false, punch), codex, price,
                java.util.Optional.of(new Cocktail.Bill(after * 20, List.of(bill))));
    }

    /**
     * These fields, like RUM, LIME and AGED_RUM above, are evaluated once when the class is
     * initialised, in textual order. Their ModRegistry lookups therefore run at that moment, not
     * inside bootstrap. Each accepts exactly one rum item, unlike RUM, which accepts anything in
     * the rums tag.
     */
    static final Ingredient WHITE = Ingredient.of(ModRegistry.WHITE_RUM.get());

    /**
     * Gold rum alone. three_dots_and_a_dash pours it two to one against DARK, and casters_swizzle
     * uses it as its only rum.
     */
    static final Ingredient GOLD = Ingredient.of(ModRegistry.GOLD_RUM.get());

    /**
     * Dark rum alone. It is also passed as the floatPour of fog_cutter, where drink wraps it into
     * a present float.
     */
    static final Ingredient DARK = Ingredient.of(ModRegistry.DARK_RUM.get());

    /**
     * Ember rum alone. It is the float of ember_float, and two parts make up the rum base of
     * cobras_fang and the_ultimatum.
     */
    static final Ingredient EMBER = Ingredient.of(ModRegistry.EMBER_RUM.get());

    // Dark or ember rum.
    static final Ingredient DARK_UP = Ingredient.of(
            ModRegistry.DARK_RUM.get(), ModRegistry.EMBER_RUM.get());

    /**
     * Taken from the TideBarData.CITRUS tag. It is poured two parts in fog_cutter, scorpion_bowl
     * and rum_barrel, and one part in saturn.
     */
    static final Ingredient CITRUS = Ingredient.of(TideBarData.CITRUS);

    /**
     * Built from whatever TideBarData.c returns for "crops/pineapple". jungle_bird and pina_colada
     * each pour two parts of it.
     */
    static final Ingredient PINEAPPLE = Ingredient.of(TideBarData.c("crops/pineapple"));

    /**
     * Registers 23 drinks through drink and 8 through vicious, with codex values 3 to 6 and 8 to
     * 34. It then passes a subset of its locals to magicShelf. The uppercase locals only shorten
     * the recipe lines and hold the same enum constants and flags.
     */
    static void more(BootstrapContext<Cocktail> ctx, Ingredient water) {
        // NONE is the default Cocktail.Flags. Drinks that need other flags, such as
        // moon_tide_punch or planters_punch, build a new Cocktail.Flags inline instead.
        var NONE = Cocktail.Flags.NONE;
        var C = MixRules.Ice.CRUSHED;
        var CUBES = MixRules.Ice.CUBES;
        // NO stands for Ice.NONE and is unrelated to the flags alias NONE two lines up;
        // ships_doctor and bilge_grog use NO. C stands for crushed ice and CUBES for cubed ice.
        var NO = MixRules.Ice.NONE;
        // Aliases for the four mixing methods the recipes below choose between.
        var SHAKE = MixRules.Method.SHAKE;
        var STIR = MixRules.Method.STIR;
        var SWIZZLE = MixRules.Method.SWIZZLE;
        var BUILD = MixRules.Method.BUILD;

        // The house syrups, by name, once each.
        Ingredient syrup = of(ModRegistry.SIMPLE_SYRUP.get());
        // Orgeat goes into fog_cutter, scorpion_bowl and saturn, and is not handed on to
        // magicShelf.
        Ingredient orgeat = of(ModRegistry.ORGEAT.get());
        // Falernum appears in many recipes here and is one of the ingredients handed on to
        // magicShelf, for casters_swizzle.
        Ingredient falernum = of(ModRegistry.FALERNUM.get());
        // Honey mix is handed on to magicShelf, where essence_punch and third_eye use it.
        Ingredient honey = of(ModRegistry.HONEY_MIX.get());
        // Grenadine is used only in this method and in none of the magic-shelf drinks.
        Ingredient grenadine = of(ModRegistry.GRENADINE.get());
        // Passion syrup is poured two parts in hurricane and one part in saturn, cobras_fang and
        // sidewinders_fang.
        Ingredient passion = of(ModRegistry.PASSION_SYRUP.get());
        // Moonwater gets the short name moon. saturn pours two parts of it, and it is handed on to
        // magicShelf for skyroot_cooler.
        Ingredient moon = of(ModRegistry.MOONWATER.get());
        // Coconut cream appears only in pearl_diver and pina_colada.
        Ingredient cream = of(ModRegistry.COCONUT_CREAM.get());
        // Mix no. 4 appears only in zombie, the seven-pour recipe.
        Ingredient mix4 = of(ModRegistry.MIX_NO_4.get());

        // The garnishes that repeat, one spelling each.
        Ingredient wheel = of(ModRegistry.LIME_WHEEL.get());
        // Every garnish built here except wedge is handed on to magicShelf, so their order in that
        // call must match its parameters.
        Ingredient mint = of(ModRegistry.MINT_SPRIG.get());
        Ingredient umbrella = of(ModRegistry.PAPER_UMBRELLA.get());
        // The cherry pick seals three_dots_and_a_dash and spiders_kiss, and arcane_fizz in
        // magicShelf.
        Ingredient cherries = of(ModRegistry.CHERRY_PICK.get());
        // The pineapple wedge seals only jungle_bird and pina_colada.
        Ingredient wedge = of(ModRegistry.PINEAPPLE_WEDGE.get());
        // The orange peel seals saturn, sidewinders_fang, the vicious drinks wither_bloom,
        // sculk_sleeper and the_ultimatum, and third_eye.
        Ingredient peel = of(ModRegistry.ORANGE_PEEL.get());

        // Glass bottle and hurricane glass, shared by castaway_sour, three_dots_and_a_dash,
        // test_pilot, pearl_diver, ships_doctor and spiders_kiss.
        HolderSet<Item> glasses = vessels(Items.GLASS_BOTTLE, ModRegistry.HURRICANE_GLASS.get());
        // Seven mugs plus the coconut cup, eight items; only jungle_bird uses this set.
        HolderSet<Item> mugsAndCup = vessels(with(mugs(), ModRegistry.COCONUT_CUP.get()));
        // All seven mugs and nothing else, shared by navy_grog, rum_barrel and bilge_grog.
        HolderSet<Item> allMugs = vessels(mugs());

        // Castaway Sour: white rum, lime, syrup.
        ctx.register(key("castaway_sour"), drink("castaway_sour",
                List.of(pour(WHITE, 2), pour(LIME, 1), pour(syrup, 1)),
                0, C, SHAKE, null, glasses, wheel, 1, 0xE8E6B8, 1,
                List.of(effect("minecraft:speed", 60)), NONE, 3, 8));

        // Turtle's Patience: dark or ember rum, syrup, a dash.
        ctx.register(key("turtles_patience"), drink("turtles_patience",
                List.of(pour(DARK_UP, 2), pour(syrup, 1)),
                1, CUBES, STIR, null,
                vessels(ModRegistry.TURTLE_TIKI_MUG.get(), Items.GLASS_BOTTLE), wheel, 3, 0x5A2D12, 2,
                List.of(effect("minecraft:resistance", 120), effect("tiki:island_time", 300)), NONE, 4, 16));

        // Squid-Ink Sour: white rum, lime, syrup, ink.
        ctx.register(key("squid_ink_sour"), drink("squid_ink_sour",
                List.of(pour(WHITE, 2), pour(LIME, 1), pour(syrup, 1), pour(of(Items.INK_SAC), 1)),
                0, C, SHAKE, null,
                vessels(ModRegistry.SQUID_TIKI_MUG.get(), ModRegistry.HURRICANE_GLASS.get()),
                wheel, 1, 0x26263A, 1,
                List.of(effect("minecraft:night_vision", 180), effect("tiki:ink_sight", 60)), NONE, 5, 12));

        // Moon Tide Punch: rum, moonwater, lime, grenadine, water.
        ctx.register(key("moon_tide_punch"), drink("moon_tide_punch",
                List.of(pour(RUM, 2), pour(moon, 1), pour(LIME, 1), pour(grenadine, 1), pour(water, 2)),
                0, CUBES, STIR, null,
                vessels(ModRegistry.MOON_TIKI_MUG.get(), ModRegistry.HOLLOW_PINEAPPLE.get(), Items.GLASS_BOTTLE),
                mint, 1, 0xA34A6E, 2,
                List.of(effect("minecraft:speed", 120), effect("minecraft:jump_boost", 120)),
                new Cocktail.Flags(false, true, true), 10, 20));

        // Parrot's Echo: gold rum, falernum, lime, honey.
        ctx.register(key("parrots_echo"), drink("parrots_echo",
                List.of(pour(GOLD, 1), pour(falernum, 1), pour(LIME, 1), pour(honey, 1)),
                0, C, SHAKE, null,
                vessels(ModRegistry.PARROT_TIKI_MUG.get(), ModRegistry.COCONUT_CUP.get()),
                umbrella, 2, 0xE0B04A, 1,
                List.of(effect("minecraft:luck", 300), effect("minecraft:hero_of_the_village", 60)), NONE, 11, 16));

        // Ember Float: dark rum, lime, grenadine, float of ember.
        ctx.register(key("ember_float"), drink("ember_float",
                List.of(pour(DARK, 1), pour(LIME, 1), pour(grenadine, 1)),
                0, CUBES, STIR, EMBER,
                vessels(ModRegistry.EMBER_TIKI_MUG.get(), Items.GLASS_BOTTLE),
                wheel, 3, 0x8A2A14, 3,
                List.of(effect("tiki:ember_heart", 180), effect("minecraft:strength", 60)), NONE, 12, 22));

        // Planter's Punch: dark rum, lime, grenadine, syrup, water.
        ctx.register(key("planters_punch"), drink("planters_punch",
                List.of(pour(DARK_UP, 2), pour(LIME, 1), pour(grenadine, 1), pour(syrup, 1), pour(water, 2)),
                1, CUBES, STIR, null,
                vessels(with(mugs(), ModRegistry.HOLLOW_PINEAPPLE.get(), Items.GLASS_BOTTLE)),
                wheel, 3, 0xC2452E, 2,
                List.of(effect("minecraft:absorption", 120), effect("minecraft:regeneration", 30)),
                new Cocktail.Flags(false, false, true), 6, 14));

        // Swizzle: aged rum, lime, syrup, two dashes.
        ctx.register(key("swizzle"), drink("swizzle",
                List.of(pour(AGED_RUM, 2), pour(LIME, 1), pour(syrup, 1)),
                2, C, SWIZZLE, null,
                vessels(ModRegistry.HURRICANE_GLASS.get(), Items.GLASS_BOTTLE),
                mint, 2, 0xC8963C, 2,
                List.of(effect("minecraft:speed", 90), effect("minecraft:haste", 60)), NONE, 8, 12));

        // Navy Grog: white, gold, dark, lime, honey, water.
        ctx.register(key("navy_grog"), drink("navy_grog",
                List.of(pour(WHITE, 1), pour(GOLD, 1), pour(DARK, 1), pour(LIME, 1), pour(honey, 1), pour(water, 1)),
                1, CUBES, BUILD, null, allMugs, wheel, 1, 0xB98A3C, 3,
                List.of(effect("minecraft:water_breathing", 180), effect("tiki:sea_legs", 180)), NONE, 9, 20));

        // Fog Cutter: white rum, moonwater, citrus, orgeat, float of dark.
        ctx.register(key("fog_cutter"), drink("fog_cutter",
                List.of(pour(WHITE, 2), pour(moon, 1), pour(CITRUS, 2), pour(orgeat, 1)),
                0, C, SHAKE, DARK,
                vessels(with(mugs(), ModRegistry.HURRICANE_GLASS.get())),
                mint, 1, 0xD8C08A, 3,
                List.of(effect("minecraft:slow_falling", 60), effect("minecraft:speed", 60)), NONE, 13, 18));

        // Three Dots and a Dash: gold, dark, lime, honey, falernum.
        ctx.register(key("three_dots_and_a_dash"), drink("three_dots_and_a_dash",
                List.of(pour(GOLD, 2), pour(DARK, 1), pour(LIME, 1), pour(honey, 1), pour(falernum, 1)),
                1, C, SHAKE, null, glasses, cherries, 2, 0xD9A03A, 2,
                List.of(effect("minecraft:luck", 300), effect("minecraft:haste", 120)), NONE, 14, 18));

        // Test Pilot: dark, white, falernum, lime, moonwater.
        ctx.register(key("test_pilot"), drink("test_pilot",
                List.of(pour(DARK, 2), pour(WHITE, 1), pour(falernum, 1), pour(LIME, 1), pour(moon, 1)),
                1, C, SHAKE, null, glasses, wheel, 1, 0xC98A3A, 3,
                List.of(effect("minecraft:slow_falling", 120), effect("minecraft:speed", 60)), NONE, 15, 18));

        // Scorpion Bowl: white, moonwater, citrus, orgeat.
        ctx.register(key("scorpion_bowl"), drink("scorpion_bowl",
                List.of(pour(WHITE, 2), pour(moon, 1), pour(CITRUS, 2), pour(orgeat, 1)),
                0, CUBES, STIR, null,
                vessels(ModRegistry.HOLLOW_PINEAPPLE.get(), ModRegistry.COCONUT_CUP.get()),
                mint, 1, 0xF0B04A, 3,
                List.of(effect("minecraft:strength", 60), effect("minecraft:speed", 60)),
                new Cocktail.Flags(false, false, true), 16, 22));

        // Pearl Diver: gold, honey, cream, lime.
        ctx.register(key("pearl_diver"), drink("pearl_diver",
                List.of(pour(GOLD, 2), pour(honey, 1), pour(cream, 1), pour(LIME, 1)),
                1, C, SHAKE, null, glasses, umbrella, 2, 0xF0D8A0, 2,
                List.of(effect("minecraft:water_breathing", 300), effect("tiki:sea_legs", 300)), NONE, 17, 18));

        // Ship's Doctor: white, lime, grenadine, moonwater, water.
        ctx.register(key("ships_doctor"), drink("ships_doctor",
                List.of(pour(WHITE, 2), pour(LIME, 1), pour(grenadine, 1), pour(moon, 1), pour(water, 1)),
                0, NO, BUILD, null, glasses, wheel, 1, 0xE07A8A, 2,
                List.of(effect("minecraft:instant_health", 1), effect("minecraft:regeneration", 30)), NONE, 18, 14));

        // Zombie: gold, dark, ember, lime, falernum, mix no. 4, grenadine.
        ctx.register(key("zombie"), drink("zombie",
                List.of(pour(GOLD, 1), pour(DARK, 1), pour(EMBER, 1), pour(LIME, 1),
                        pour(falernum, 1), pour(mix4, 1), pour(grenadine, 1)),
                1, C, SHAKE, null,
                vessels(with(mugs(), ModRegistry.HURRICANE_GLASS.get())), mint, 2, 0xB5481E, 4,
                List.of(effect("minecraft:strength", 90), effect("minecraft:resistance", 90)), NONE, 19, 30));

        // Jungle Bird: dark, pineapple, lime, syrup.
        ctx.register(key("jungle_bird"), drink("jungle_bird",
                List.of(pour(DARK, 2), pour(PINEAPPLE, 2), pour(LIME, 1), pour(syrup, 1)),
                2, CUBES, SHAKE, null, mugsAndCup, wedge, 3, 0xB83A2A, 2,
                List.of(effect("minecraft:haste", 120)), NONE, 20, 18));

        // Hurricane: white, dark, passion syrup, lime.
        ctx.register(key("hurricane"), drink("hurricane",
                List.of(pour(WHITE, 1), pour(DARK, 1), pour(passion, 2), pour(LIME, 1)),
                0, C, SHAKE, null,
                vessels(ModRegistry.HURRICANE_GLASS.get()), umbrella, 1, 0xE24A2A, 2,
                List.of(effect("minecraft:speed", 30, 1), effect("minecraft:jump_boost", 60)), NONE, 21, 18));

        // Saturn: moonwater, citrus, passion, falernum, orgeat.
        ctx.register(key("saturn"), drink("saturn",
                List.of(pour(moon, 2), pour(CITRUS, 1), pour(passion, 1), pour(falernum, 1), pour(orgeat, 1)),
                0, C, SHAKE, null,
                vessels(ModRegistry.HURRICANE_GLASS.get(), Items.GLASS_BOTTLE),
                peel, 0, 0xF2C45A, 2,
                List.of(effect("minecraft:jump_boost", 120), effect("minecraft:slow_falling", 60)), NONE, 22, 20));

        // Cobra's Fang: ember, lime, falernum, passion.
        ctx.register(key("cobras_fang"), drink("cobras_fang",
                List.of(pour(EMBER, 2), pour(LIME, 1), pour(falernum, 1), pour(passion, 1)),
                1, C, SHAKE, null,
                vessels(with(mugs(), ModRegistry.HURRICANE_GLASS.get())), mint, 4, 0xC23A1A, 4,
                List.of(effect("minecraft:strength", 90), effect("minecraft:regeneration", 30)), NONE, 23, 24));

        // Piña Colada: white, cream, pineapple.
        ctx.register(key("pina_colada"), drink("pina_colada",
                List.of(pour(WHITE, 2), pour(cream, 1), pour(PINEAPPLE, 2)),
                0, C, SHAKE, null,
                vessels(ModRegistry.HOLLOW_PINEAPPLE.get(), ModRegistry.COCONUT_CUP.get(),
                        ModRegistry.HURRICANE_GLASS.get()), wedge, 1, 0xF6EAC4, 1,
                List.of(effect("minecraft:regeneration", 90), optional("farmersdelight:nourishment", 180)), NONE, 24, 16));

        // Rum Barrel: white and ember rum, citrus, honey, grenadine, falernum.
        ctx.register(key("rum_barrel"), drink("rum_barrel",
                List.of(pour(WHITE, 1), pour(EMBER, 1), pour(CITRUS, 2), pour(honey, 1), pour(grenadine, 1), pour(falernum, 1)),
                1, C, SHAKE, null, allMugs, mint, 1, 0xD0602A, 5,
                List.of(effect("minecraft:strength", 60, 1), effect("minecraft:resistance", 60, 1)), NONE, 25, 30));

        // Sidewinder's Fang: dark, gold, lime, passion, water.
        ctx.register(key("sidewinders_fang"), drink("sidewinders_fang",
                List.of(pour(DARK, 1), pour(GOLD, 1), pour(LIME, 1), pour(passion, 1), pour(water, 2)),
                0, C, BUILD, null, vessels(ModRegistry.HURRICANE_GLASS.get()),
                peel, 2, 0xE88A3A, 2,
                List.of(effect("minecraft:jump_boost", 120), effect("minecraft:speed", 60)), NONE, 26, 20));

        // Vicious drinks: their effects come first, then a bill of bad effects some seconds later.

        var pearl = Ingredient.of(Tags.Items.ENDER_PEARLS);

        // The Pufferfish Bargain: white, lime, pufferfish, syrup; nausea and poison after.
        ctx.register(key("pufferfish_bargain"), vicious("pufferfish_bargain",
                List.of(pour(WHITE, 2), pour(LIME, 1), pour(of(Items.PUFFERFISH), 1), pour(syrup, 1)),
                0, C, SHAKE, vessels(ModRegistry.PUFFERFISH_TIKI_MUG.get(), Items.GLASS_BOTTLE),
                mint, 1, 0xE8C84A, 2,
                List.of(effect("minecraft:water_breathing", 300), effect("minecraft:dolphins_grace", 120)),
                false, 27, 20, 60,
                effect("minecraft:nausea", 10), effect("minecraft:poison", 8)));

        // Wither Bloom: dark rum, wither rose, grenadine; a minute of weakness after.
        ctx.register(key("wither_bloom"), vicious("wither_bloom",
                List.of(pour(DARK, 2), pour(of(Items.WITHER_ROSE), 1), pour(grenadine, 1)),
                1, CUBES, STIR, vessels(ModRegistry.EMBER_TIKI_MUG.get(), Items.GLASS_BOTTLE),
                peel, 3, 0x2B1A1E, 3,
                List.of(effect("minecraft:strength", 120), effect("minecraft:resistance", 60)),
                false, 28, 28, 90,
                effect("minecraft:weakness", 60), effect("minecraft:darkness", 20)));

        // Void Swizzle: aged rum, ender pearl, lime, syrup.
        ctx.register(key("void_swizzle"), vicious("void_swizzle",
                List.of(pour(AGED_RUM, 2), pour(pearl, 1), pour(LIME, 1), pour(syrup, 1)),
                0, C, SWIZZLE, vessels(ModRegistry.HURRICANE_GLASS.get(), ModRegistry.SQUID_TIKI_MUG.get()),
                mint, 2, 0x1D6B5B, 2,
                List.of(effect("minecraft:slow_falling", 90), effect("minecraft:jump_boost", 90)),
                false, 29, 22, 30,
                effect("tiki:drift", 1), effect("minecraft:nausea", 6)));

        // Starfall: rum, chorus fruit, glowstone, lime, water.
        ctx.register(key("starfall"), vicious("starfall",
                List.of(pour(RUM, 2), pour(of(Items.CHORUS_FRUIT), 1), pour(of(Items.GLOWSTONE_DUST), 1),
                        pour(LIME, 1), pour(water, 2)),
                0, CUBES, STIR, vessels(ModRegistry.HOLLOW_PINEAPPLE.get(),
                        ModRegistry.MOON_TIKI_MUG.get(), Items.GLASS_BOTTLE),
                umbrella, 1, 0xB07AC8, 2,
                List.of(effect("minecraft:slow_falling", 120), effect("minecraft:jump_boost", 60, 1),
                        effect("minecraft:glowing", 60)),
                true, 30, 26, 120,
                effect("minecraft:slowness", 30), effect("minecraft:weakness", 30)));

        // Spider's Kiss: white, fermented spider eye, grenadine, lime; poison after.
        ctx.register(key("spiders_kiss"), vicious("spiders_kiss",
                List.of(pour(WHITE, 1), pour(of(Items.FERMENTED_SPIDER_EYE), 1), pour(grenadine, 1), pour(LIME, 1)),
                0, C, SHAKE, glasses, cherries, 1, 0x8B1E3F, 2,
                List.of(effect("minecraft:night_vision", 180), effect("minecraft:speed", 90)),
                false, 31, 18, 60,
                effect("minecraft:poison", 10), effect("minecraft:weakness", 30)));

        // Sculk Sleeper: dark, sculk, moonwater, honey; two minutes unseen, then darkness.
        ctx.register(key("sculk_sleeper"), vicious("sculk_sleeper",
                List.of(pour(DARK, 2), pour(of(Items.SCULK), 1), pour(moon, 1), pour(honey, 1)),
                0, CUBES, STIR, vessels(ModRegistry.MOON_TIKI_MUG.get(), Items.GLASS_BOTTLE),
                peel, 3, 0x0F3A46, 2,
                List.of(effect("minecraft:invisibility", 120), effect("tiki:ink_sight", 60)),
                false, 32, 24, 60,
                effect("minecraft:darkness", 30), effect("minecraft:slowness", 20)));

        // Bilge Grog: rum, food that poisons, water, lime, built.
        ctx.register(key("bilge_grog"), vicious("bilge_grog",
                List.of(pour(RUM, 1), pour(Ingredient.of(Tags.Items.FOODS_FOOD_POISONING), 1),
                        pour(water, 2), pour(LIME, 1)),
                0, NO, BUILD, allMugs, wheel, 0, 0x6B6A2A, 2,
                List.of(effect("minecraft:resistance", 120), effect("minecraft:absorption", 60, 1)),
                false, 33, 8, 45,
                effect("minecraft:nausea", 15), effect("tiki:hangover", 60)));

        // The Ultimatum: ember, allthemodium food, lime, falernum.
        ctx.register(key("the_ultimatum"), vicious("the_ultimatum",
                List.of(pour(EMBER, 2), pour(Ingredient.of(TideBarData.c("foods/allthemodium")), 1),
                        pour(LIME, 1), pour(falernum, 1)),
                1, C, SHAKE, vessels(ModRegistry.EMBER_TIKI_MUG.get()),
                peel, 4, 0xF2C94C, 5,
                List.of(effect("minecraft:strength", 120, 1), effect("minecraft:resistance", 120, 1),
                        effect("minecraft:fire_resistance", 180)),
                false, 34, 60, 120,
                effect("minecraft:weakness", 120, 1), effect("minecraft:slowness", 60),
                effect("tiki:hangover", 120)));
        // Every parameter of magicShelf is an Ingredient. The compiler would therefore accept two
        // swapped arguments and silently give a drink the wrong syrup or garnish, so this argument
        // order has to match the parameter list exactly.
        magicShelf(ctx, syrup, honey, falernum, moon, mint, umbrella, cherries, wheel, peel);
    }

    /** The mod each magic-shelf drink takes its ingredients from. */
    static final Map<String, String> MAGIC_MODS = Map.of(
            "source_spring", "ars_nouveau",
            "essence_punch", "mysticalagriculture",
            "arcane_fizz", "forbidden_arcanus",
            "casters_swizzle", "irons_spellbooks",
            "skyroot_cooler", "aether",
            "third_eye", "occultism");

    /**
     * Registers six drinks, codex 35 to 40, whose names are exactly the keys of MAGIC_MODS. Their
     * special pours come from TideBarData fields or TideBarData.c lookups. Five of the six list at
     * least one effect through optional; essence_punch uses only plain effects. Ice and method are
     * spelled out in full because the aliases in more are locals of that method.
     */
    static void magicShelf(BootstrapContext<Cocktail> ctx,
            Ingredient syrup, Ingredient honey, Ingredient falernum,
            Ingredient moon, Ingredient mint, Ingredient umbrella,
            Ingredient cherries, Ingredient wheel, Ingredient peel) {
        // Declared again for the same reason: the NONE in more is local to that method and not
        // visible here.
        var NONE = Cocktail.Flags.NONE;

        // Ars Nouveau: white rum, sourceberry, source gem, lime.
        ctx.register(key("source_spring"), drink("source_spring",
                List.of(pour(WHITE, 2), pour(Ingredient.of(TideBarData.SOURCEBERRY), 1),
                        pour(Ingredient.of(TideBarData.c("gems/source")), 1), pour(LIME, 1)),
                0, MixRules.Ice.CRUSHED, MixRules.Method.SWIZZLE, null,
                vessels(ModRegistry.SQUID_TIKI_MUG.get(), ModRegistry.HURRICANE_GLASS.get()),
                mint, 1, 0xB45BD9, 1,
                List.of(optional("ars_nouveau:mana_regen", 180), optional("ars_nouveau:magic_find", 120),
                        effect("minecraft:night_vision", 60)), NONE, 35, 24));

        // Mystical Agriculture: rum, inferium, honey, lime.
        ctx.register(key("essence_punch"), drink("essence_punch",
                List.of(pour(RUM, 2), pour(Ingredient.of(TideBarData.INFERIUM), 2), pour(honey, 1), pour(LIME, 1)),
                0, MixRules.Ice.CUBES, MixRules.Method.STIR, null,
                vessels(with(mugs(), ModRegistry.HOLLOW_PINEAPPLE.get())),
                umbrella, 1, 0x7ED957, 2,
                List.of(effect("minecraft:luck", 300), effect("minecraft:haste", 120)),
                new Cocktail.Flags(false, false, true), 36, 20));

        // Forbidden & Arcanus: white rum, arcane crystal, mundabitur dust, syrup, lime.
        ctx.register(key("arcane_fizz"), drink("arcane_fizz",
                List.of(pour(WHITE, 2), pour(Ingredient.of(TideBarData.c("gems/arcane_crystal")), 1),
                        pour(Ingredient.of(TideBarData.c("dusts/mundabitur")), 1), pour(syrup, 1), pour(LIME, 1)),
                0, MixRules.Ice.CRUSHED, MixRules.Method.SHAKE, null,
                vessels(ModRegistry.HURRICANE_GLASS.get(), Items.GLASS_BOTTLE),
                cherries, 1, 0xE86BD6, 2,
                List.of(optional("forbidden_arcanus:spectral_vision", 90), effect("minecraft:speed", 60)), NONE, 37, 24));

        // Iron's Spellbooks: gold rum, arcane essence, lime, falernum.
        ctx.register(key("casters_swizzle"), drink("casters_swizzle",
                List.of(pour(GOLD, 2), pour(Ingredient.of(TideBarData.ARCANE_ESSENCE), 1), pour(LIME, 1), pour(falernum, 1)),
                1, MixRules.Ice.CRUSHED, MixRules.Method.SWIZZLE, null,
                vessels(ModRegistry.PARROT_TIKI_MUG.get(), ModRegistry.HURRICANE_GLASS.get()),
                mint, 2, 0x8FD3FF, 2,
                List.of(optional("irons_spellbooks:instant_mana", 1), optional("irons_spellbooks:hastened", 120),
                        effect("minecraft:haste", 60)), NONE, 38, 24));

        // The Aether: white rum, blue berries, aechor petal, moonwater.
        ctx.register(key("skyroot_cooler"), drink("skyroot_cooler",
                List.of(pour(WHITE, 1), pour(Ingredient.of(TideBarData.BLUE_BERRY), 2),
                        pour(Ingredient.of(TideBarData.AECHOR_PETAL), 1), pour(moon, 1)),
                0, MixRules.Ice.CUBES, MixRules.Method.BUILD, null,
                vessels(ModRegistry.HURRICANE_GLASS.get(), Items.GLASS_BOTTLE), wheel, 1, 0x7FB6E8, 1,
                List.of(effect("minecraft:slow_falling", 120), effect("minecraft:jump_boost", 90),
                        optional("aether:remedy", 60)), NONE, 39, 20));

        // Occultism: dark rum, datura, otherworld essence, honey.
        ctx.register(key("third_eye"), drink("third_eye",
                List.of(pour(DARK, 2), pour(Ingredient.of(TideBarData.c("crops/datura")), 1),
                        pour(Ingredient.of(TideBarData.OTHERWORLD_ESSENCE), 1), pour(honey, 1)),
                0, MixRules.Ice.CUBES, MixRules.Method.STIR, null,
                vessels(ModRegistry.MOON_TIKI_MUG.get(), Items.GLASS_BOTTLE), peel, 3, 0x5B3A8A, 2,
                List.of(optional("occultism:third_eye", 180), effect("minecraft:night_vision", 180)),
                new Cocktail.Flags(false, true, false), 40, 26));
    }

    /**
     * Works like the two-argument effect but passes the amplifier through unchanged. For example,
     * hurricane's effect("minecraft:speed", 30, 1) gives 600 ticks at amplifier 1. The Java
     * compiler picks this overload by argument count, so declaring it after its callers makes no
     * difference.
     */
    static Cocktail.Effect effect(String id, int seconds, int amplifier) {
        return new Cocktail.Effect(ResourceLocation.parse(id), seconds * 20, amplifier, false);
    }

}
