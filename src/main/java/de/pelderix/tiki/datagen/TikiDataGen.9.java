package de.pelderix.tiki.datagen;

import de.pelderix.tiki.decor.BarkCloth;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.world.item.DyeColor;
import net.neoforged.neoforge.common.data.LanguageProvider;

/**
 * Holder for the data-generation providers. The class is final and only nests providers.
 */
public final class TikiDataGen {

    /**
     * English display strings, generated through NeoForge's LanguageProvider. Every add() call
     * writes one key into the generated language file. Adding the same key twice makes the
     * provider throw and the data run fail, so each block, item, entity, effect and literal key
     * may appear only once in this method.
     */
    static final class English extends LanguageProvider {
        /**
         * Every ModRegistry.X.get() resolves a registered object. That only works once
         * registration has finished, which is the case when data generation calls this method.
         * Calling it any earlier would fail.
         */
        @Override protected void addTranslations() {
            add("itemGroup.tiki", "Tiki");

            add(ModRegistry.PALM_LOG.get(), "Palm Log");
            add(ModRegistry.PALM_PLANKS.get(), "Palm Planks");
            add(ModRegistry.PALM_WOOD.get(), "Palm Wood");
            add(ModRegistry.STRIPPED_PALM_LOG.get(), "Stripped Palm Log");
            add(ModRegistry.STRIPPED_PALM_WOOD.get(), "Stripped Palm Wood");
            add(ModRegistry.PALM_STAIRS.get(), "Palm Stairs");
            add(ModRegistry.PALM_SLAB.get(), "Palm Slab");
            add(ModRegistry.PALM_FENCE.get(), "Palm Fence");
            add(ModRegistry.PALM_WALL.get(), "Palm Wall");
            add(ModRegistry.PALM_BOARDWALK.get(), "Palm Boardwalk");
            add(ModRegistry.PALM_LADDER.get(), "Palm Ladder");

            add(ModRegistry.WOODEN_BEAD_CURTAIN.get(), "Wooden Bead Curtain");
            add(ModRegistry.PUFFERFISH_LAMP.get(), "Pufferfish Lamp");
            add(ModRegistry.BAMBOO_WIND_CHIMES.get(), "Bamboo Wind Chimes");
            add(ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get(), "Green Glass Float Light");
            add(ModRegistry.BLUE_GLASS_FLOAT_LIGHT.get(), "Blue Glass Float Light");
            add(ModRegistry.RATTAN_SWAG_LAMP.get(), "Rattan Swag Lamp");
            add(ModRegistry.SHELL_BEAD_CURTAIN.get(), "Shell Bead Curtain");
            add(ModRegistry.SEA_GLASS_BEAD_CURTAIN.get(), "Sea Glass Bead Curtain");
            add(ModRegistry.PALM_FENCE_GATE.get(), "Palm Fence Gate");
            add(ModRegistry.PALM_TRAPDOOR.get(), "Palm Trapdoor");
            add(ModRegistry.PALM_DOOR.get(), "Palm Door");
            add(ModRegistry.TIKI_TORCH.get(), "Tiki Torch");
            add(ModRegistry.TIKI_STATUE.get(), "Tiki Statue");
            // Faces are numbered from 0. These three keys cover indices 0, 1 and 2, so a fourth
            // face would need a ".face.3" line here or its tooltip would show the raw key.
            add("block.tiki.tiki_statue.face.0", "Carved: the grin");
            add("block.tiki.tiki_statue.face.1", "Carved: content");
            add("block.tiki.tiki_statue.face.2", "Carved: the tongue");
            add(ModRegistry.TIKI_LANTERN.get(), "Tiki Lantern");
            add(ModRegistry.BAMBOO_TABLE.get(), "Bamboo Table");
            add(ModRegistry.BAMBOO_CHAIR.get(), "Bamboo Chair");
            add(ModRegistry.TIKI_BAR.get(), "Tiki Bar");
            add(ModRegistry.TIKI_STOOL.get(), "Tiki Stool");
            add(ModRegistry.SEAT.get(), "Seat");
            add(ModRegistry.BAMBOO_BED.get(), "Bamboo Bed");
            add(ModRegistry.WATER_SPOUT.get(), "Water Spout");
            add(ModRegistry.WATER_BASIN.get(), "Water Basin");
            add(ModRegistry.FOUNTAIN.get(), "Fountain");
            add(ModRegistry.PALM_LEAVES.get(), "Palm Leaves");
            add(ModRegistry.COCONUT_JUICE.get(), "Coconut Juice");
            add(ModRegistry.HIBISCUS_TEA.get(), "Hibiscus Tea");
            add(ModRegistry.TIKI_FISHING_ROD.get(), "Tiki Fishing Rod");

            add(ModRegistry.SIGNPOST.get(), "Carved Signpost");
            add(ModRegistry.PALM_SIGN.get(), "Palm Sign");
            add(ModRegistry.PALM_HANGING_SIGN.get(), "Palm Hanging Sign");

            add(ModRegistry.DARK_PALM_LOG.get(), "Dark Palm Log");
            add(ModRegistry.DARK_PALM_WOOD.get(), "Dark Palm Wood");
            add(ModRegistry.STRIPPED_DARK_PALM_LOG.get(), "Stripped Dark Palm Log");
            add(ModRegistry.STRIPPED_DARK_PALM_WOOD.get(), "Stripped Dark Palm Wood");
            add(ModRegistry.DARK_PALM_PLANKS.get(), "Dark Palm Planks");
            add(ModRegistry.DARK_PALM_STAIRS.get(), "Dark Palm Stairs");
            add(ModRegistry.DARK_PALM_SLAB.get(), "Dark Palm Slab");
            add(ModRegistry.DARK_PALM_FENCE.get(), "Dark Palm Fence");
            add(ModRegistry.DARK_PALM_FENCE_GATE.get(), "Dark Palm Fence Gate");
            add(ModRegistry.DARK_PALM_WALL.get(), "Dark Palm Wall");
            add(ModRegistry.DARK_PALM_BOARDWALK.get(), "Dark Palm Boardwalk");
            add(ModRegistry.DARK_PALM_TRAPDOOR.get(), "Dark Palm Trapdoor");
            add(ModRegistry.DARK_PALM_DOOR.get(), "Dark Palm Door");
            add(ModRegistry.DARK_PALM_SIGN.get(), "Dark Palm Sign");
            add(ModRegistry.DARK_PALM_HANGING_SIGN.get(), "Dark Palm Hanging Sign");
            add(ModRegistry.DARK_PALM_NUT.get(), "Black Palm Nut");
            add(ModRegistry.COCONUT.get(), "Coconut");
            add(ModRegistry.COCONUT_BLOCK.get(), "Coconut Block");
            add(ModRegistry.TIKI_TOTEM.get(), "Tiki Totem");
            add(ModRegistry.RED_HIBISCUS.get(), "Red Hibiscus");
            add(ModRegistry.PLUMERIA.get(), "Plumeria");

            add(ModRegistry.SCALLOP_SHELL.get(), "Scallop Shell");
            add(ModRegistry.FISH_TROPHY_PLAQUE.get(), "Fish Trophy Plaque");
            add(ModRegistry.STONE_TIKI_HEAD.get(), "Carved Stone Head");
            add(ModRegistry.BEACH_COOLER.get(), "Beach Cooler");
            add(ModRegistry.DECK_CHAIR_RED.get(), "Red Deck Chair");
            add(ModRegistry.DECK_CHAIR_TEAL.get(), "Teal Deck Chair");
            add(ModRegistry.DECK_CHAIR_YELLOW.get(), "Yellow Deck Chair");
            add(ModRegistry.SUN_LOUNGER.get(), "Sun Lounger");
            add(ModRegistry.BEACH_TOWEL_RED.get(), "Red Beach Towel");
            add(ModRegistry.BEACH_TOWEL_TEAL.get(), "Teal Beach Towel");
            add(ModRegistry.BEACH_TOWEL_YELLOW.get(), "Yellow Beach Towel");
            add(ModRegistry.BEACH_TABLE.get(), "Beach Table");
            add(ModRegistry.HAMMOCK.get(), "Hammock");
            add(ModRegistry.SUNGLASSES.get(), "Sunglasses");
            add(ModRegistry.BAMBOO_CABINET.get(), "Bamboo Cabinet");
            // This is the title shown on the open cabinet screen. It is separate from the block
            // name above, so renaming one does not rename the other.
            add("container.tiki.bamboo_cabinet", "Bamboo Cabinet");
            add(ModRegistry.HANGING_PLANTER.get(), "Hanging Planter");
            add(ModRegistry.GLOW_ANEMONE_CYAN.get(), "Cyan Glow Anemone");
            add(ModRegistry.GLOW_ANEMONE_VIOLET.get(), "Violet Glow Anemone");
            add(ModRegistry.GLOW_ANEMONE_PINK.get(), "Pink Glow Anemone");
            add(ModRegistry.GLOW_JELLY_CYAN.get(), "Cyan Glow Jelly");
            add(ModRegistry.GLOW_JELLY_VIOLET.get(), "Violet Glow Jelly");
            add(ModRegistry.GLOW_JELLY_PINK.get(), "Pink Glow Jelly");
            add(ModRegistry.FLOWER_LEI.get(), "Flower Lei");
            add(ModRegistry.STRAW_HAT.get(), "Straw Hat");
            add(ModRegistry.UKULELE.get(), "Ukulele");
            add(ModRegistry.FIRE_PIT.get(), "Fire Pit");
            add(ModRegistry.FISHING_NET.get(), "Fishing Net");
            add(ModRegistry.EARTH_OVEN.get(), "Earth Oven");
            add(ModRegistry.PINEAPPLE_CROP.get(), "Pineapple Plant");

            add(ModRegistry.MESSAGE_BOTTLE.get(), "Message in a Bottle");
            // This is a second registry object that shows the same text as the entry above. Both
            // still need their own add(), because each is looked up by its own description id.
            add(ModRegistry.MESSAGE_IN_A_BOTTLE.get(), "Message in a Bottle");
            add("item.tiki.message_in_a_bottle.faded", "The ink has run: no island group near enough to read");
            add("item.tiki.treasure_map", "Glowtide Treasure Map");
            add("tiki.configuration.treasure", "Buried treasure and messages in bottles");
            add(ModRegistry.PINEAPPLE_BLOCK.get(), "Pineapple");
            add(ModRegistry.PINEAPPLE.get(), "Pineapple");
            add(ModRegistry.PINEAPPLE_CROWN.get(), "Pineapple Crown");
            add(ModRegistry.PINEAPPLE_JUICE.get(), "Pineapple Juice");

            add(ModRegistry.PALM_BOAT.get(), "Palm Boat");
            add(ModRegistry.PALM_CHEST_BOAT.get(), "Palm Boat with Chest");
            add(ModRegistry.DARK_PALM_BOAT.get(), "Dark Palm Boat");
            add(ModRegistry.DARK_PALM_CHEST_BOAT.get(), "Dark Palm Boat with Chest");
            add(ModRegistry.OUTRIGGER_CANOE.get(), "Outrigger Canoe");
            // The item above and this entity share one display name. Entity names use a separate
            // key, so both lines are needed.
            add(ModRegistry.OUTRIGGER_CANOE_ENTITY.get(), "Outrigger Canoe");

            // Surfboard variants are looked up by string key. Each key here ("driftwood",
            // "hibiscus", "wave", "sunset") must match a key present in SURFBOARD, and a new
            // variant needs its own line.
            add(ModRegistry.SURFBOARD.get("driftwood").get(), "Driftwood Surfboard");
            add(ModRegistry.SURFBOARD.get("hibiscus").get(), "Hibiscus Surfboard");
            add(ModRegistry.SURFBOARD.get("wave").get(), "Wave Surfboard");
            add(ModRegistry.SURFBOARD.get("sunset").get(), "Sunset Surfboard");
            add(ModRegistry.SURFBOARD_ENTITY.get(), "Surfboard");
            add(ModRegistry.CARVED_PINEAPPLE.get(), "Carved Pineapple");
            add(ModRegistry.PINEAPPLE_LANTERN.get(), "Pineapple Lantern");
            add(ModRegistry.CARVED_COCONUT.get(), "Carved Coconut");
            add(ModRegistry.COCONUT_LANTERN.get(), "Coconut Lantern");
            add("tiki.configuration.pineapples", "Wild pineapples on the islands");

            add(ModRegistry.ISLAND_ROAST.get(), "Island Roast");
            add(ModRegistry.FEAST_PLATTER.get(), "Feast Platter");
            // "%s" is filled by the caller with the remaining hours, for example "about 3 more
            // hours".
            add("block.tiki.earth_oven.not_yet", "Not yet: about %s more hours under the sand");

            // Motif ids are snake_case; each word is capitalised for the display name.
            for (String m : BarkCloth.MOTIFS) {
                // Each motif id is split on "_" and every piece gets its first letter upper-cased,
                // so "sea_turtle" becomes "Sea Turtle". An id with a leading, trailing or doubled
                // underscore yields an empty piece, and charAt(0) then throws
                // StringIndexOutOfBoundsException, stopping the whole data run. Motif ids must
                // therefore be non-empty snake_case words.
                String name = Arrays.stream(m.split("_"))
                        .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1))
                        .collect(Collectors.joining(" "));
                add(ModRegistry.BARK_CLOTH.get(m).get(), name + " Bark Cloth");
                add(ModRegistry.BARK_CLOTH_HANGING.get(m).get(), name + " Bark Cloth Hanging");
                // Every motif's pattern item gets the same name, "Bark Cloth Banner Pattern". The
                // motif is told apart only by the ".desc" line added next, which the game shows as
                // the pattern's description line.
                add(ModRegistry.BARK_CLOTH_PATTERN.get(m).get(), "Bark Cloth Banner Pattern");
                // The key is built from the item's own description id plus ".desc", so it follows
                // the item if its registry name changes. A hand-written key here would fall out of
                // step silently.
                add(ModRegistry.BARK_CLOTH_PATTERN.get(m).get().getDescriptionId() + ".desc", name);
                // One banner-layer name is written for each of the 16 vanilla dye colours. Each
                // motif adds 16 keys here, so five motifs add 80 entries.
                for (var colour : DyeColor.values()) {
                    // Same capitalisation as the motif name. "light_blue" becomes "Light Blue",
                    // giving for example "Light Blue Sea Turtle". Vanilla colour names contain no
                    // empty pieces, so charAt(0) is always valid here.
                    var c = Arrays.stream(colour.getName().split("_"))
                            .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1))
                            .collect(Collectors.joining(" "));
                    // The key uses the raw motif id and the raw dye name
                    // ("block.tiki.banner.sea_turtle.light_blue"). Code that looks these names up
                    // must build the key the same way, underscores and all.
                    add("block.tiki.banner." + m + "." + colour.getName(), c + " " + name);
                }
            }
            add(ModRegistry.FLAMINGO_ORNAMENT.get(), "Lawn Flamingo");
            add(ModRegistry.TOY_VOLCANO.get(), "Toy Volcano");
            add(ModRegistry.LIMBO_BAR.get(), "Limbo Bar");
            add("advancements.tiki.root.title", "Tiki");
            add("advancements.tiki.root.description", "Pick up a coconut. The islands start here.");
            add("advancements.tiki.how_low.title", "How Low Can You Go");
            add("advancements.tiki.how_low.description", "Crawl under a limbo bar at its lowest step without touching it");
            add(ModRegistry.FIRE_BOWL.get(), "Fire Bowl");
            add(ModRegistry.LOG_SEAT.get(), "Log Seat");
            add(ModRegistry.CONCH_HORN.get(), "Conch Horn");
            add("subtitles.tiki.item.conch_horn.call", "Conch horn calls");
            add(ModRegistry.FLOWER_CROWN.get(), "Flower Crown");
            // Same split as the cabinet: this is the cooler's screen title, not its item name.
            add("container.tiki.beach_cooler", "Beach Cooler");
            add(ModRegistry.BEACH_UMBRELLA_RED.get(), "Red Beach Umbrella");
            add(ModRegistry.BEACH_UMBRELLA_TEAL.get(), "Teal Beach Umbrella");
            add(ModRegistry.BEACH_UMBRELLA_YELLOW.get(), "Yellow Beach Umbrella");
            add(ModRegistry.THATCH_PARASOL.get(), "Thatch Parasol");
            add(ModRegistry.TIKI_MASK_LOOKOUT.get(), "Lookout Mask");
            add(ModRegistry.TIKI_MASK_SLEEPER.get(), "Sleeper Mask");
            add(ModRegistry.TIKI_MASK_REVELLER.get(), "Reveller Mask");

            add(ModRegistry.FISH_BONES.get(), "Fish Bones");
            add(ModRegistry.CONE_SHELL.get(), "Cone Shell");
            add(ModRegistry.SPIRAL_SHELL.get(), "Spiral Shell");
            add(ModRegistry.SAND_LAYER.get(), "Sand Layer");
            add("tiki.configuration.seashells", "Seashells on the beaches");
            add("tiki.configuration.reefGlow", "Glowing life on the reefs");
            add(ModRegistry.BIRD_OF_PARADISE.get(), "Bird of Paradise");
            add(ModRegistry.YELLOW_HIBISCUS.get(), "Yellow Hibiscus");
            add(ModRegistry.PALM_FROND.get(), "Palm Frond");
            add(ModRegistry.TROPICAL_FERN.get(), "Tropical Fern");

            add(ModRegistry.LIME_BUSH.get(), "Lime Bush");
            add(ModRegistry.LIME.get(), "Lime");
            add(ModRegistry.LIME_WHEEL.get(), "Lime Wheel");
            add(ModRegistry.RUM_CASK.get(), "Rum Cask");
            add("block.tiki.rum_cask.empty", "An empty cask. Molasses goes in.");
            add("block.tiki.rum_cask.working", "The wash is still working. Rum takes a day.");
            // This uses the positional form: %1$s is the bottle count and %2$s is the days left.
            // Translations may reorder words but must keep the numbers tied to the same arguments.
            add("block.tiki.rum_cask.status_wash", "Molasses wash, %1$s bottles. Rum in %2$s days.");
            add("block.tiki.rum_cask.status", "%1$s, %2$s bottles.");
            // This takes three arguments in order: a name, the bottle count, then the days until
            // the next stage.
            add("block.tiki.rum_cask.status_next", "%1$s, %2$s bottles. Darker in %3$s days.");
            // %1$s is the bottle count and %2$s is the fill day. Callers must pass them in that
            // order.
            add("item.tiki.rum_cask.contents", "%1$s bottles, filled on day %2$s");
            add(ModRegistry.MOLASSES.get(), "Molasses");
            add(ModRegistry.WHITE_RUM.get(), "White Rum");
            add(ModRegistry.GOLD_RUM.get(), "Gold Rum");
            add(ModRegistry.DARK_RUM.get(), "Dark Rum");
            add(ModRegistry.EMBER_RUM.get(), "Ember Rum");
            add(ModRegistry.MOONWATER.get(), "Moonwater");
            add(ModRegistry.SIMPLE_SYRUP.get(), "Simple Syrup");
            add(ModRegistry.HONEY_MIX.get(), "Honey Mix");
            add(ModRegistry.GRENADINE.get(), "Grenadine");
            add(ModRegistry.ORGEAT.get(), "Orgeat");
            add(ModRegistry.FALERNUM.get(), "Falernum");
            add(ModRegistry.PASSION_SYRUP.get(), "Passion Fruit Syrup");
            add(ModRegistry.CINNAMON_SYRUP.get(), "Cinnamon Syrup");
            add(ModRegistry.COCONUT_CREAM.get(), "Coconut Cream");
            add(ModRegistry.MIX_NO_4.get(), "Mix No. 4");
            add(ModRegistry.TIDE_SYRUP.get(), "Tide Syrup");
            add(ModRegistry.REEF_BITTERS.get(), "Reef Bitters");
            add(ModRegistry.CRUSHED_ICE.get(), "Crushed Ice");
            add(ModRegistry.SHAKER.get(), "Shaker");
            add(ModRegistry.BAR_SPOON.get(), "Bar Spoon");
            add(ModRegistry.SWIZZLE_STICK.get(), "Swizzle Stick");
            add(ModRegistry.MINT_SPRIG.get(), "Mint Sprig");
            add(ModRegistry.PAPER_UMBRELLA.get(), "Paper Umbrella");
            add(ModRegistry.CHERRY_PICK.get(), "Cherry Pick");
            add(ModRegistry.PINEAPPLE_WEDGE.get(), "Pineapple Wedge");
            add(ModRegistry.SPICE_DUST.get(), "Spice Dust");
            add(ModRegistry.ORANGE_PEEL.get(), "Orange Peel");
            add(ModRegistry.TIKI_MUG.get(), "Tiki Mug");
            add(ModRegistry.SQUID_TIKI_MUG.get(), "Glow Squid Tiki Mug");
            add(ModRegistry.TURTLE_TIKI_MUG.get(), "Old Turtle Tiki Mug");
            add(ModRegistry.PUFFERFISH_TIKI_MUG.get(), "Pufferfish Tiki Mug");
            add(ModRegistry.PARROT_TIKI_MUG.get(), "Parrot Tiki Mug");
            add(ModRegistry.EMBER_TIKI_MUG.get(), "Ember Tiki Mug");
            add(ModRegistry.MOON_TIKI_MUG.get(), "Moon Tide Tiki Mug");
            add(ModRegistry.COCONUT_CUP.get(), "Coconut Cup");
            add(ModRegistry.HURRICANE_GLASS.get(), "Hurricane Glass");
            add(ModRegistry.HOLLOW_PINEAPPLE.get(), "Hollow Pineapple");
            add(ModRegistry.SERVED_DRINKS.get(), "Served Drinks");
            add(ModRegistry.BREWERS_BOWL.get(), "Brewer's Bowl");
            add(ModRegistry.COCKTAIL.get(), "Cocktail");
            // "%s" here is the House Special's number, not a name.
            add("item.tiki.cocktail.house", "House Special No. %s");
            add("item.tiki.cocktail.quality", "Quality %s");
            add("item.tiki.cocktail.served_in", "Served in a %s");
            add("item.tiki.cocktail.lit", "Lit! Sneak-use to blow it out first");
            add("block.tiki.brewers_bowl.empty", "An empty bowl. Strong first, sweet after, the seal last.");
            add("block.tiki.brewers_bowl.full", "The bowl is full.");
            add("block.tiki.brewers_bowl.sealed", "Sealed. Serve it into a vessel.");
            add("block.tiki.brewers_bowl.nothing_to_light", "Only a sealed drink with an overproof float takes a flame.");
            add("block.tiki.brewers_bowl.pours", "%s pours");
            add("block.tiki.brewers_bowl.dashes", "%s dashes");
            add("block.tiki.brewers_bowl.ice", "ice");
            add("block.tiki.brewers_bowl.method.shake", "shaken");
            add("block.tiki.brewers_bowl.method.stir", "stirred");
            add("block.tiki.brewers_bowl.method.swizzle", "swizzled");
            add("block.tiki.brewers_bowl.method.build", "built");
            add("block.tiki.brewers_bowl.sealed_with", "sealed with a %s");
            // This pattern joins two parts with a comma. Longer lists are built by nesting it, for
            // example "a, b" then "a, b, c".
            add("block.tiki.brewers_bowl.and", "%s, %s");
            add(ModRegistry.VOLCANO_BOWL.get(), "Volcano Bowl");
            add(ModRegistry.CODEX_PAGE_ITEM.get(), "Codex Page");
            add(ModRegistry.ORDER_RAIL.get(), "Order Rail");
            add("block.tiki.order_rail.off", "The rail is quiet: this server takes no orders.");
            add("block.tiki.order_rail.house_special", "The rail takes drinks by name, not House Specials.");
            add("block.tiki.order_rail.no_ticket", "No ticket for the %s today.");
            add("block.tiki.order_rail.too_poor", "The ticket wants quality %s or better; this one is %s.");
            // Three plain "%s" slots are filled in call order: the drink, how many are handed in,
            // and how many are wanted.
            add("block.tiki.order_rail.handed_in", "%s handed in: %s of %s.");
            add("block.tiki.order_rail.paid", "Order filled: %s. Paid %s.");
            // This is the short-pay variant: drink, amount paid, full amount owed.
            add("block.tiki.order_rail.paid_short", "Order filled: %s. Paid %s of %s: the street is short today.");
            add("block.tiki.order_rail.paid_xp", "Order filled: %s. %s XP.");
            add("block.tiki.order_rail.paid_xp_page", "Order filled: %s. %s XP and a codex page.");
            add("block.tiki.order_rail.today", "Today's orders:");
            // Four slots in call order: count, drink, minimum quality, and progress (in, of
            // total). The "×" is a non-ASCII character, kept as written in the UTF-8 output.
            add("block.tiki.order_rail.ticket", "%s × %s, quality %s+ (%s of %s in)");
            add("block.tiki.order_rail.ticket_done", "%s × %s: filled, %s");
            add("block.tiki.order_rail.reward_xp", "%s XP");
            add("block.tiki.order_rail.hint_none", "You know every drink on the shelf.");
            add("block.tiki.order_rail.hint_cost", "A hint costs %s.");
            add("block.tiki.order_rail.hint_cost_xp", "A hint costs a level of experience.");
            add("block.tiki.order_rail.hint", "A hint for the %s: it takes %s.");
            add("info.tiki.bowl.likely", "Looks like a %s");
            add("info.tiki.bowl.house", "A House Special, so far");
            add("info.tiki.order_rail.unread", "Today's orders aren't posted: read the rail");
            add("jei.tiki.tide_bar", "Tide Bar");
            add("jei.tiki.tide_bar.dashes", "%s dashes");
            add("jei.tiki.tide_bar.ice.crushed", "crushed ice");
            add("jei.tiki.tide_bar.ice.cubes", "ice cubes");
            add("jei.tiki.tide_bar.method.shake", "shaken");
            add("jei.tiki.tide_bar.method.stir", "stirred");
            add("jei.tiki.tide_bar.method.swizzle", "swizzled");
            add("jei.tiki.tide_bar.method.build", "built, heaviest first");
            add("jei.tiki.tide_bar.and", "%s, %s");
            add("jei.tiki.tide_bar.number", "No. %s in the Ink Codex");
            add("jei.tiki.tide_bar.unknown", "Find its codex page to learn it.");
            add("jei.tiki.rum_cask", "Rum Cask");
            add("jei.tiki.rum_cask.days", "%s days in the cask");
            add("jei.tiki.rum_cask.days_heated", "%s days, by a fire");
            add("item.tiki.codex_page.named", "Codex Page: %s");
            add("item.tiki.codex_page.blank", "The ink has run. Nothing to read.");
            add("item.tiki.codex_page.unknown", "The page names the %s, a drink nobody here can mix.");
            add("item.tiki.codex_page.learned", "You copy the %s into your Ink Codex.");
            add("item.tiki.codex_page.known", "Your Ink Codex has the %s already.");
            add("item.tiki.codex_page.mixed", "A new drink! The %s goes into your Ink Codex.");
            add("item.tiki.codex_page.read", "Use to read it into your Ink Codex");
            add("tiki.configuration.hideUnknownRecipes", "Hide unknown drinks in JEI");
            add("book.tiki.ink_codex", "The Ink Codex");
            add("book.tiki.ink_codex.landing", "The Glowtide wrote their drinks in glow squid ink on dried palm leaves, and storms scattered the pages. Every page you read, and every drink you mix, is copied in here.");
            add("item.tiki.volcano_bowl.empty", "Serve a punch into it at the brewer's bowl: four to share");
            // The item tooltip takes the drink name and servings left. The block variant below
            // adds quality as a third argument.
            add("item.tiki.volcano_bowl.holds", "%1$s, servings: %2$s");
            add("block.tiki.volcano_bowl.empty", "An empty volcano bowl. A punch from the brewer's bowl fills it for four.");
            add("block.tiki.volcano_bowl.holds", "%1$s, servings: %2$s, quality %3$s");
            add("block.tiki.volcano_bowl.left", "Servings left: %s");
            add("block.tiki.volcano_bowl.last", "The last of it.");
            add("block.tiki.volcano_bowl.nothing_to_light", "There's no rum in the cone yet.");
            add(ModRegistry.TIPSY.get(), "Tipsy");
            add(ModRegistry.HANGOVER.get(), "Hangover");
            add(ModRegistry.ISLAND_TIME.get(), "Island Time");
            add(ModRegistry.INK_SIGHT.get(), "Ink Sight");
            add(ModRegistry.SEA_LEGS.get(), "Sea Legs");
            add(ModRegistry.EMBER_HEART.get(), "Ember Heart");
            add("item.tiki.cocktail.due", "That's the third. The Pufferfish sends its regards.");
            add(ModRegistry.DRIFT.get(), "Drift");
            add("item.tiki.cocktail.bill", "The bill has come.");
            // Cocktail names are plain keys under "cocktail.tiki.". They are not registry entries,
            // so nothing checks that an id here matches a defined drink, and a mismatch shows the
            // raw key in game.
            add("cocktail.tiki.glowtide", "Glowtide");
            add("cocktail.tiki.grog", "Grog");
            add("cocktail.tiki.mai_tai", "Mai Tai");
            add("cocktail.tiki.castaway_sour", "Castaway Sour");
            add("cocktail.tiki.turtles_patience", "Turtle's Patience");
            add("cocktail.tiki.squid_ink_sour", "Squid Ink Sour");
            add("cocktail.tiki.moon_tide_punch", "Moon Tide Punch");
            add("cocktail.tiki.parrots_echo", "Parrot's Echo");
            add("cocktail.tiki.ember_float", "Ember Float");
            add("cocktail.tiki.planters_punch", "Planter's Punch");
            add("cocktail.tiki.swizzle", "Swizzle");
            add("cocktail.tiki.navy_grog", "Navy Grog");
            add("cocktail.tiki.fog_cutter", "Fog Cutter");
            add("cocktail.tiki.three_dots_and_a_dash", "Three Dots and a Dash");
            add("cocktail.tiki.test_pilot", "Test Pilot");
            add("cocktail.tiki.scorpion_bowl", "Scorpion Bowl");
            add("cocktail.tiki.pearl_diver", "Pearl Diver");
            add("cocktail.tiki.ships_doctor", "Ship's Doctor");
            add("cocktail.tiki.zombie", "Zombie");
            add("cocktail.tiki.jungle_bird", "Jungle Bird");
            add("cocktail.tiki.hurricane", "Hurricane");
            add("cocktail.tiki.saturn", "Saturn");
            add("cocktail.tiki.cobras_fang", "Cobra's Fang");
            add("cocktail.tiki.pina_colada", "Piña Colada");
            add("cocktail.tiki.rum_barrel", "Rum Barrel");
            add("cocktail.tiki.sidewinders_fang", "Sidewinder's Fang");
            add("cocktail.tiki.pufferfish_bargain", "Pufferfish Bargain");
            add("cocktail.tiki.wither_bloom", "Wither Bloom");
            add("cocktail.tiki.void_swizzle", "Void Swizzle");
            add("cocktail.tiki.starfall", "Starfall");
            add("cocktail.tiki.spiders_kiss", "Spider's Kiss");
            add("cocktail.tiki.sculk_sleeper", "Sculk Sleeper");
            add("cocktail.tiki.bilge_grog", "Bilge Grog");
            add("cocktail.tiki.the_ultimatum", "The Ultimatum");
            add("cocktail.tiki.source_spring", "Source Spring");
            add("cocktail.tiki.essence_punch", "Essence Punch");
            add("cocktail.tiki.arcane_fizz", "Arcane Fizz");
            add("cocktail.tiki.casters_swizzle", "Caster's Swizzle");
            add("cocktail.tiki.skyroot_cooler", "Skyroot Cooler");
            add("cocktail.tiki.third_eye", "Third Eye");
            add(ModRegistry.POTTED_RED_HIBISCUS.get(), "Potted Red Hibiscus");
            add(ModRegistry.POTTED_PLUMERIA.get(), "Potted Plumeria");
            add(ModRegistry.POTTED_BIRD_OF_PARADISE.get(), "Potted Bird of Paradise");
            add(ModRegistry.POTTED_YELLOW_HIBISCUS.get(), "Potted Yellow Hibiscus");
            add(ModRegistry.POTTED_TROPICAL_FERN.get(), "Potted Tropical Fern");

            add(ModRegistry.THATCH.get(), "Thatch");
            add(ModRegistry.THATCH_STAIRS.get(), "Thatch Stairs");
            add(ModRegistry.THATCH_SLAB.get(), "Thatch Slab");
            add(ModRegistry.WOVEN_PALM_MAT.get(), "Woven Palm Mat");
            add(ModRegistry.LASHED_PALM_POST.get(), "Lashed Palm Post");
            add(ModRegistry.THATCH_FRINGE.get(), "Thatch Fringe");

            // These keys are named for Jade's plugin config. The "config.jade.plugin_tiki." prefix
            // must match the plugin id for the labels to appear.
            add("config.jade.plugin_tiki.signpost_text", "Signpost text");
            add("config.jade.plugin_tiki.block_info", "Tiki block state");

            // Strength 15 is the maximum redstone signal level.
            add("info.tiki.pulsing", "Pulsing: redstone 15");
            add("info.tiki.statue.click", "Right-click: a 1.5 s redstone pulse");
            add("info.tiki.drum.click", "Hit it or power it for a note");

            add(ModRegistry.SMALL_TIKI_DRUM.get(), "Small Tiki Drum");
            add(ModRegistry.MEDIUM_TIKI_DRUM.get(), "Medium Tiki Drum");
            add(ModRegistry.LARGE_TIKI_DRUM.get(), "Large Tiki Drum");

            // The first slot is this block's segment and the second is the total segment count, in
            // that order.
            add("info.tiki.totem.segment", "Segment %s of %s");
            add("info.tiki.totem.click", "Right-click: a pulse from the bottom segment");
            add("info.tiki.spout.spraying", "Spraying; redstone stops it");
            add("info.tiki.spout.stopped", "Stopped by redstone");
            add("info.tiki.basin.calm", "Calm; redstone makes it splash");
            add("info.tiki.basin.splashing", "Splashing (powered)");
            add("info.tiki.fountain.raised", "Spout raised: power %s");
            add("info.tiki.fountain.low", "Redstone at the rim raises the spout");
            add("info.tiki.coconut.hanging", "Hangs from a palm; break it for a coconut");
            add("info.tiki.dark_palm_nut.hanging", "Hangs from a black palm; break it for the nut");
            // "%%" is an escaped percent sign. A bare "%" after "%s" would be read as a format
            // specifier and break formatting. With an argument of 45 the result reads "45%
            // chance".
            add("info.tiki.coconut.sprouts", "Bone meal: %s%% chance to sprout a palm");
            add("info.tiki.coconut.no_root", "Needs sand or dirt below to sprout");

            add("book.tiki.handbook", "The Tiki Handbook");
            add("book.tiki.handbook.landing", "Tiki adds palm wood, tiki torches and lanterns, statues and totems, bamboo furniture, signposts, fountains, coconut and hibiscus food and drink, and tropical islands to the world. Pick a category to start.");

            // Each "tiki.configuration." key labels one config option or section by its exact
            // option name, camelCase included. A renamed option needs its key renamed here too.
            add("tiki.configuration.beachBandWidth", "Beach band width");
            add("tiki.configuration.enabled", "Enabled");
            add("tiki.configuration.huts", "Huts");
            add("tiki.configuration.decorations", "Decorations");
            add("tiki.configuration.darkPalms", "Black palms");
            add("tiki.configuration.maxRadius", "Max radius");
            add("tiki.configuration.minRadius", "Min radius");
            add("tiki.configuration.palmsPerIsland", "Palms per island");
            add("tiki.configuration.peakHeight", "Peak height");
            add("tiki.configuration.groups", "Island groups");
            add("tiki.configuration.mainMinRadius", "Main island min radius");
            add("tiki.configuration.mainMaxRadius", "Main island max radius");
            add("tiki.configuration.mainMinPeak", "Main island min peak");
            add("tiki.configuration.mainMaxPeak", "Main island max peak");
            add("tiki.configuration.shoulderHeight", "Shoulder height");
            add("tiki.configuration.minIslets", "Min islets");
            add("tiki.configuration.maxIslets", "Max islets");
            add("tiki.configuration.isletMinRadius", "Islet min radius");
            add("tiki.configuration.isletMaxRadius", "Islet max radius");
            add("tiki.configuration.isletMinPeak", "Islet min peak");
            add("tiki.configuration.isletMaxPeak", "Islet max peak");
            add("tiki.configuration.minChannel", "Min channel");
            add("tiki.configuration.maxChannel", "Max channel");
            add("tiki.configuration.reefFlats", "Reef flats");
            add("tiki.configuration.flatChance", "Flat chance");
            add("tiki.configuration.reefs", "Reefs");
            add("tiki.configuration.beachPalms", "Beach palms");
            add("tiki.configuration.palm", "Palm wood");
            add("tiki.configuration.useOtherModLogs", "Other mods' palm wood in Tiki recipes");
            add("tiki.configuration.compat", "Other mods");
            add("tiki.configuration.cocktails", "Cocktails");
            add("tiki.configuration.dailyStrongDrinks", "Strong drinks a day");
            add("tiki.configuration.tipsySway", "Tipsy camera sway");
            add("tiki.configuration.viciousDrinks", "The vicious shelf");
            add("tiki.configuration.bar", "The order rail");
            add("tiki.configuration.orders", "Orders");
            add("tiki.configuration.ordersPerDay", "Orders a day");
            add("tiki.configuration.orderPayScale", "Order pay scale");
            add("tiki.configuration.hintPrice", "Codex hint price");
            add("tiki.configuration.overlaplessPreciseIslands", "Overlapless: islands check their land only");
            add("tiki.configuration.islands", "Islands");

            // The JEI info pages state exact numbers: 2 sign lines, 4 hunger, 45% sprout chance, a
            // 1.5 second pulse of strength 15. This text is fixed, so it needs a matching edit
            // whenever those values change.
            add("jei.tiki.signpost", "Rename a Name Tag in an anvil, then use it on the top of the signpost to write up to 2 lines on the board.");
            add("jei.tiki.coconut", "Hangs under the crown of island palms and lies on the sand by them. Hut chests hold some, and the Tiki fishing rod catches them. Eat it (4 hunger), make coconut juice, or place it as a coconut block.");
            // The 45% here and in the next line repeats the figure meant by
            // "info.tiki.coconut.sprouts". Keep all three consistent.
            add("jei.tiki.dark_palm_nut", "The black palm's nut. It hangs under the crown of black palms and lies on the sand by them; break it to take it. On sand or dirt, bone meal makes it sprout into a black palm 45% of the time.");
            add("jei.tiki.coconut_block", "A coconut you can place. On sand or dirt, bone meal makes it sprout into a palm 45% of the time.");
            add("jei.tiki.tiki_statue", "Right-click for a 1.5 second redstone pulse of strength 15, like a button. It plays a flute now and then.");
            add("jei.tiki.tiki_totem", "Stack them into a pole; each block takes its own face. Right-click any block of the pole and the bottom block sends a 1.5 second redstone pulse.");
            add("jei.tiki.tiki_fishing_rod", "Fishes like a fishing rod with its own catch: mostly tropical fish and pufferfish, coconuts now and then, palm fronds, bamboo and kelp among the junk, and a nautilus shell among the treasure.");
            add("jei.tiki.fountain", "Places as a 3x3 basin with a centre column. A redstone signal next to the rim makes the spout higher.");
        }
    }

}
