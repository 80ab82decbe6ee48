/*
 * Builds one ModConfigSpec in a static initializer and hands out each setting as a public static
 * handle that other code reads with get(). The builder keeps a current path: push opens a section,
 * every define after it lands in that section, and pop closes it. So keys end up as
 * islands.enabled, palm.useOtherModLogs or compat.overlaplessPreciseIslands. SPEC is built only
 * after the last pop, once every handle has been assigned. Ranges are checked key by key, and no
 * step here ties one key's value to another's.
 */
package de.pelderix.tiki.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config: world generation, the palm wood recipes and the compat integrations.
 *
 * <p>Compat keys live in a {@code compat} section and only matter when that mod is actually installed.
 */
public final class CommonConfig {

    /**
     * The finished spec that carries every key below; it is assigned last in the static block,
     * after all sections are closed.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Also read by ConfigCondition under the flag name islands, so any data that carries that
     * condition follows this key.
     */
    public static final ModConfigSpec.BooleanValue ISLANDS_ENABLED;
    /**
     * Paired with ISLANDS_MAX_RADIUS; the two ranges overlap between 8 and 32, and each is checked
     * on its own.
     */
    public static final ModConfigSpec.IntValue ISLANDS_MIN_RADIUS;
    public static final ModConfigSpec.IntValue ISLANDS_MAX_RADIUS;
    public static final ModConfigSpec.IntValue ISLANDS_BEACH_BAND_WIDTH;
    public static final ModConfigSpec.IntValue ISLANDS_PEAK_HEIGHT;
    public static final ModConfigSpec.IntValue ISLANDS_PALMS_PER_ISLAND;
    public static final ModConfigSpec.BooleanValue ISLANDS_HUTS;
    public static final ModConfigSpec.BooleanValue ISLANDS_DECORATIONS;
    public static final ModConfigSpec.BooleanValue ISLANDS_SEASHELLS;
    public static final ModConfigSpec.BooleanValue ISLANDS_REEF_GLOW;
    public static final ModConfigSpec.BooleanValue ISLANDS_PINEAPPLES;
    public static final ModConfigSpec.BooleanValue ISLANDS_TREASURE;
    public static final ModConfigSpec.BooleanValue ISLANDS_DARK_PALMS;
    public static final ModConfigSpec.BooleanValue ISLANDS_GROUPS;
    /**
     * The main-island and islet bounds come in min/max pairs whose ranges are set separately, e.g.
     * mainMinRadius 16 to 30 against mainMaxRadius 16 to 40.
     */
    public static final ModConfigSpec.IntValue ISLANDS_MAIN_MIN_RADIUS;
    public static final ModConfigSpec.IntValue ISLANDS_MAIN_MAX_RADIUS;
    public static final ModConfigSpec.IntValue ISLANDS_MAIN_MIN_PEAK;
    public static final ModConfigSpec.IntValue ISLANDS_MAIN_MAX_PEAK;
    public static final ModConfigSpec.IntValue ISLANDS_SHOULDER_HEIGHT;
    public static final ModConfigSpec.IntValue ISLANDS_MIN_ISLETS;
    public static final ModConfigSpec.IntValue ISLANDS_MAX_ISLETS;
    public static final ModConfigSpec.IntValue ISLANDS_ISLET_MIN_RADIUS;
    public static final ModConfigSpec.IntValue ISLANDS_ISLET_MAX_RADIUS;
    public static final ModConfigSpec.IntValue ISLANDS_ISLET_MIN_PEAK;
    public static final ModConfigSpec.IntValue ISLANDS_ISLET_MAX_PEAK;
    public static final ModConfigSpec.IntValue ISLANDS_MIN_CHANNEL;
    public static final ModConfigSpec.IntValue ISLANDS_MAX_CHANNEL;
    public static final ModConfigSpec.BooleanValue ISLANDS_REEF_FLATS;
    /**
     * The only fractional island key: a DoubleValue held to 0.0 through 1.0, default 0.4.
     */
    public static final ModConfigSpec.DoubleValue ISLANDS_FLAT_CHANCE;
    public static final ModConfigSpec.BooleanValue ISLANDS_REEFS;
    /**
     * Also read by ConfigCondition under the flag name beach_palms.
     */
    public static final ModConfigSpec.BooleanValue BEACH_PALMS;

    /**
     * Defined in the compat section, so its path is compat.overlaplessPreciseIslands.
     */
    public static final ModConfigSpec.BooleanValue COMPAT_OVERLAPLESS_PRECISE;

    // On by default: Tiki's own recipes also take other mods' palm planks and logs.
    public static final ModConfigSpec.BooleanValue PALM_USE_OTHER_MOD_LOGS;

    static {
        // One builder serves all three sections, and its current path changes with each push and
        // pop, so the order of the calls below decides every key's section.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Opens the islands section: every define up to the matching pop is stored under islands,
        // including beachPalms further down.
        b.comment("Tropical island worldgen: small ocean islands with sand beaches and palm trees.").push("islands");
        ISLANDS_ENABLED = b.comment("Enable tropical island structure generation in ocean biomes.")
                .define("enabled", true);
        // defineInRange takes the key, the default, the lowest and the highest allowed value: here
        // default 8, allowed 4 to 32.
        ISLANDS_MIN_RADIUS = b.comment("Minimum island radius in blocks (controls smallest island size).")
                .defineInRange("minRadius", 8, 4, 32);
        ISLANDS_MAX_RADIUS = b.comment("Maximum island radius in blocks (controls largest island size).")
                .defineInRange("maxRadius", 16, 8, 64);
        ISLANDS_BEACH_BAND_WIDTH = b.comment("Width of the sand beach band around each island in blocks.")
                .defineInRange("beachBandWidth", 3, 1, 8);
        ISLANDS_PEAK_HEIGHT = b.comment("Peak height of each island in blocks (relative to sea level).")
                .defineInRange("peakHeight", 8, 2, 16);
        // palmsPerIsland may be 0, the low end of its 0 to 48 range.
        ISLANDS_PALMS_PER_ISLAND = b.comment("Number of palm trees to generate on each island.")
                .defineInRange("palmsPerIsland", 12, 0, 48);
        ISLANDS_HUTS = b.comment("Build a small tiki hut on each new island (on the main island of a group).")
                .define("huts", true);
        // comment takes several strings; each becomes its own comment line in the config file,
        // which is how the longer descriptions here are wrapped.
        ISLANDS_DECORATIONS = b.comment("Place decorations on the island: hibiscus, palm fronds, ferns, "
                + "and fallen coconuts.", "The coconuts hanging in the palms are part of the tree "
                + "and grow either way.")
                .define("decorations", true);
        ISLANDS_SEASHELLS = b.comment("Scatter seashells (scallops, cones and spirals) along the island "
                + "beaches, by the waterline (#76).", "Needs decorations on. Read when an island group starts.")
                .define("seashells", true);
        ISLANDS_PINEAPPLES = b.comment("Grow wild pineapples on the islands' grass now and then (#93). Needs "
                + "decorations on. Read when an", "island group starts.").define("pineapples", true);
        ISLANDS_TREASURE = b.comment("Bury a chest on each group's main island and wash messages in "
                + "bottles up on the beaches; a bottle", "opens into a map to the nearest group's "
                + "chest (#97). Read when an island group starts.").define("treasure", true);
        ISLANDS_DARK_PALMS = b.comment("Grow a black palm in place of about 1 coconut palm in 5 on new "
                + "islands. Off: coconut palms only.").define("darkPalms", true);
        ISLANDS_GROUPS = b.comment("Build a group of islands per start: a main island with a hill and the hut, "
                + "plus a few", "low islets across shallow channels. Off: one island per start from "
                + "minRadius, maxRadius and peakHeight.")
                .define("groups", true);
        ISLANDS_MAIN_MIN_RADIUS = b.comment("Smallest main island radius in blocks. Below 16 the hill "
                + "gets steps of 3.").defineInRange("mainMinRadius", 16, 16, 30);
        ISLANDS_MAIN_MAX_RADIUS = b.comment("Largest main island radius in blocks (at most 44: the group "
                + "fits in 90 by 90 blocks).").defineInRange("mainMaxRadius", 22, 16, 40);
        // The hill bounds mainMinPeak and mainMaxPeak share the range 4 to 16, as the islet peaks
        // share 1 to 6.
        ISLANDS_MAIN_MIN_PEAK = b.comment("Lowest top of the main island's hill, in blocks above the sea.")
                .defineInRange("mainMinPeak", 8, 4, 16);
        ISLANDS_MAIN_MAX_PEAK = b.comment("Highest top of the main island's hill, in blocks above the sea.")
                .defineInRange("mainMaxPeak", 10, 4, 16);
        // Range 1 to 8, default 3; with the default mainMinPeak of 8 the shoulder sits 5 blocks
        // below the lowest hill top.
        ISLANDS_SHOULDER_HEIGHT = b.comment("Height of the main island's shoulder and the hut's pad above "
                + "the sea; below mainMinPeak.").defineInRange("shoulderHeight", 3, 1, 8);
        // Both islet counts may be 0; minIslets stops at 4 while maxIslets goes to 6.
        ISLANDS_MIN_ISLETS = b.comment("Fewest islets around the main island.").defineInRange("minIslets", 1, 0, 4);
        ISLANDS_MAX_ISLETS = b.comment("Most islets around the main island.").defineInRange("maxIslets", 4, 0, 6);
        ISLANDS_ISLET_MIN_RADIUS = b.comment("Smallest islet radius in blocks.").defineInRange("isletMinRadius", 4, 3, 12);
        ISLANDS_ISLET_MAX_RADIUS = b.comment("Largest islet radius in blocks; kept below mainMinRadius.")
                .defineInRange("isletMaxRadius", 10, 3, 15);
        ISLANDS_ISLET_MIN_PEAK = b.comment("Lowest islet top, in blocks above the sea.").defineInRange("isletMinPeak", 1, 1, 6);
        ISLANDS_ISLET_MAX_PEAK = b.comment("Highest islet top, in blocks above the sea.").defineInRange("isletMaxPeak", 4, 1, 6);
        // Channel widths: minChannel 1 to 16 with default 3, maxChannel 1 to 24 with default 8.
        ISLANDS_MIN_CHANNEL = b.comment("Narrowest water channel between two islands of a group, coast to "
                + "coast, in blocks.").defineInRange("minChannel", 3, 1, 16);
        ISLANDS_MAX_CHANNEL = b.comment("Widest channel between an islet and the island it lies next to, "
                + "in blocks.").defineInRange("maxChannel", 8, 1, 24);
        ISLANDS_REEF_FLATS = b.comment("Join neighboring islands of a group by reef flats (sand bars one "
                + "block under the water,", "walked across) or channels (2 to 3 deep, swum). Off: the "
                + "islands' own shallows only.").define("reefFlats", true);
        // The double literals select the double overload of defineInRange, which returns a
        // DoubleValue.
        ISLANDS_FLAT_CHANCE = b.comment("Share of neighboring islands joined by a reef flat; the rest get "
                + "a channel. The main", "island's nearest neighbor always gets a flat.")
                .defineInRange("flatChance", 0.4D, 0.0D, 1.0D);
        ISLANDS_REEF_GLOW = b.comment("Light the reefs at night: glow anemones on the reef and jellies "
                + "drifting over its wall (#79).", "Needs reefs on. Read when an island group starts.")
                .define("reefGlow", true);
        ISLANDS_REEFS = b.comment("Grow a coral reef round each island group: living coral on the reef's "
                + "crest and spurs, reef rock", "down its wall, coral heads, fans and sea pickles. Off: "
                + "sand, gravel and rubble only.").define("reefs", true);
        // Although it concerns vanilla beaches rather than island groups, this key comes before
        // the pop and so is stored as islands.beachPalms.
        BEACH_PALMS = b.comment("Grow palms on vanilla beaches too: on sand at the water's edge, about "
                + "one try in 4 chunks. Read when a", "world loads; off, existing palms stay.").define("beachPalms", true);
        // Closes islands; without it the palm section would nest inside it as islands.palm.
        b.pop();

        // The palm section holds one key, read through ConfigCondition as other_palm_wood.
        b.comment("Tiki's palm wood next to other mods' palms.").push("palm");
        PALM_USE_OTHER_MOD_LOGS = b.comment("Tiki's own recipes (statue, totem, signpost, basin, fountain, "
                + "lashed post, handbook) take any", "mod's palm planks and logs: the c:planks/palm and "
                + "c:logs/palm tags (Regions Unexplored, Productive Trees", "and Oh The Biomes We've Gone "
                + "are in them). Off: Tiki's palm wood only. The palm wood set itself (stairs,", "slabs, "
                + "doors...) always takes Tiki planks, so it never clashes with the other mods' own "
                + "recipes. Read when", "data packs load (world start, /reload).").define("useOtherModLogs", true);
        b.pop();

        // Third and last section; it holds the single compat key.
        b.comment("How Tiki behaves next to other mods. Each key only matters when that mod is installed.").push("compat");
        COMPAT_OVERLAPLESS_PRECISE = b.comment("Overlapless skips any structure whose box shares a chunk with "
                + "one that started earlier.", "An island group's box is 6x7 to 10x9 chunks, mostly underwater "
                + "skirt, so it lost that race in most places.", "On: a group is skipped only if an earlier "
                + "structure reaches its land or shallows (4 blocks past the coast),", "and later structures "
                + "are kept off the land and shallows only. Off: Overlapless decides as for any structure.")
                .define("overlaplessPreciseIslands", true);
        b.pop();

        // build comes after every define and pop, so the spec holds all keys of the three
        // sections.
        SPEC = b.build();
    }

    /**
     * Private constructor: the class only holds static handles and is never instantiated.
     */
    private CommonConfig() {
    }
}
