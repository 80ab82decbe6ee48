package de.pelderix.tiki.datagen;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.RumCaskBlock;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.travel.SurfboardBlock;
import de.pelderix.tiki.world.ReefBlocks;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

public final class TikiDataGen {

    /**
     * This is in the mod namespace. It lists palm log, wood and the stripped variants and feeds
     * the cross-mod and blacklist tags.
     */
    public static final TagKey<Block> PALM_LOGS = TagKey.create(Registries.BLOCK, Tiki.id("palm_logs"));
    public static final TagKey<Block> DARK_PALM_LOGS = TagKey.create(Registries.BLOCK, Tiki.id("dark_palm_logs"));
    /**
     * This holds unstripped trunks of both palm kinds only.
     */
    public static final TagKey<Block> PALM_TRUNKS = TagKey.create(Registries.BLOCK, Tiki.id("palm_trunks"));

    // Cross-mod tags.
    public static final TagKey<Block> C_LOGS_PALM = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("c", "logs/palm"));
    /**
     * This uses the shared "c" namespace so other mods can match palm planks from any source.
     */
    public static final TagKey<Block> C_PLANKS_PALM = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("c", "planks/palm"));
    /**
     * This tag is read by the supplementaries mod. It is filled here with both palm log tags.
     */
    public static final TagKey<Block> SUPPLEMENTARIES_BARNACLES_BLACKLIST = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("supplementaries", "barnacles_blacklist"));

    // =========================================================================

    /** All block tags — common ({@code c:}) and mod-specific. */
    static final class BlockTagsGen extends BlockTagsProvider {
        /**
         * The mod id passed to the parent decides which namespace the generated tag files are
         * written for.
         */
        BlockTagsGen(PackOutput o, CompletableFuture<HolderLookup.Provider> lp, ExistingFileHelper ef) {
            super(o, lp, Tiki.MOD_ID, ef);
        }

        /**
         * Tag builders gather entries across repeated tag() calls. MINEABLE_WITH_AXE is built up
         * in several groups, and blocks named twice, such as the palm fence in FENCES and
         * WOODEN_FENCES, are only listed, never duplicated in effect.
         */
        @Override
        protected void addTags(HolderLookup.Provider p) {
            // Wooden blocks are axe-mineable
            tag(BlockTags.MINEABLE_WITH_AXE).add(
                    ModRegistry.PALM_LOG.get(), ModRegistry.PALM_PLANKS.get(),
                    ModRegistry.PALM_WOOD.get(), ModRegistry.STRIPPED_PALM_LOG.get(),
                    ModRegistry.STRIPPED_PALM_WOOD.get(), ModRegistry.PALM_STAIRS.get(),
                    ModRegistry.PALM_SLAB.get(), ModRegistry.PALM_FENCE.get(),
                    ModRegistry.PALM_FENCE_GATE.get(), ModRegistry.PALM_WALL.get(),
                    ModRegistry.PALM_TRAPDOOR.get(), ModRegistry.PALM_DOOR.get(),
                    ModRegistry.TIKI_LANTERN.get(),
                    ModRegistry.PALM_SIGN.get(), ModRegistry.PALM_WALL_SIGN.get(),
                    ModRegistry.PALM_HANGING_SIGN.get(), ModRegistry.PALM_WALL_HANGING_SIGN.get(),
                    ModRegistry.BAMBOO_TABLE.get(), ModRegistry.BAMBOO_CHAIR.get(),
                    ModRegistry.BAMBOO_BED.get(), ModRegistry.WATER_SPOUT.get(),
                    ModRegistry.WATER_BASIN.get(), ModRegistry.SIGNPOST.get(),
                    ModRegistry.FOUNTAIN.get(), ModRegistry.TIKI_STATUE.get(), ModRegistry.TIKI_TOTEM.get(),
                    ModRegistry.COCONUT_BLOCK.get());
            // Bamboo bed is a vanilla bed
            tag(BlockTags.BEDS).add(ModRegistry.BAMBOO_BED.get());

            // Reef tags
            tag(ReefBlocks.CORAL_BLOCKS).add(Blocks.TUBE_CORAL_BLOCK, Blocks.BRAIN_CORAL_BLOCK,
                    Blocks.BUBBLE_CORAL_BLOCK, Blocks.FIRE_CORAL_BLOCK, Blocks.HORN_CORAL_BLOCK);
            // These are the five living coral plants. The dead block variants go to ROCK instead.
            tag(ReefBlocks.CORALS).add(Blocks.TUBE_CORAL, Blocks.BRAIN_CORAL, Blocks.BUBBLE_CORAL,
                    Blocks.FIRE_CORAL, Blocks.HORN_CORAL);
            tag(ReefBlocks.FANS).add(Blocks.TUBE_CORAL_FAN, Blocks.BRAIN_CORAL_FAN,
                    Blocks.BUBBLE_CORAL_FAN, Blocks.FIRE_CORAL_FAN, Blocks.HORN_CORAL_FAN);
            tag(ReefBlocks.WALL_FANS).add(Blocks.TUBE_CORAL_WALL_FAN, Blocks.BRAIN_CORAL_WALL_FAN,
                    Blocks.BUBBLE_CORAL_WALL_FAN, Blocks.FIRE_CORAL_WALL_FAN, Blocks.HORN_CORAL_WALL_FAN);
            tag(ReefBlocks.ROCK).add(Blocks.DEAD_TUBE_CORAL_BLOCK, Blocks.DEAD_BRAIN_CORAL_BLOCK,
                    Blocks.DEAD_BUBBLE_CORAL_BLOCK, Blocks.DEAD_FIRE_CORAL_BLOCK, Blocks.DEAD_HORN_CORAL_BLOCK);

            // Logs and planks
            tag(BlockTags.LOGS).add(ModRegistry.PALM_LOG.get(), ModRegistry.PALM_WOOD.get());
            // This also lists the stripped forms, which vanilla LOGS above does not include.
            tag(BlockTags.LOGS_THAT_BURN).add(ModRegistry.PALM_LOG.get(), ModRegistry.PALM_WOOD.get(),
                    ModRegistry.STRIPPED_PALM_LOG.get(), ModRegistry.STRIPPED_PALM_WOOD.get());
            tag(BlockTags.PLANKS).add(ModRegistry.PALM_PLANKS.get());
            tag(BlockTags.WOODEN_SLABS).add(ModRegistry.PALM_SLAB.get());
            tag(BlockTags.WOODEN_STAIRS).add(ModRegistry.PALM_STAIRS.get());
            tag(BlockTags.WOODEN_FENCES).add(ModRegistry.PALM_FENCE.get());
            tag(BlockTags.WALLS).add(ModRegistry.PALM_WALL.get());

            // Boardwalk
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.PALM_BOARDWALK.get(), ModRegistry.DARK_PALM_BOARDWALK.get());

            // Ladder
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.PALM_LADDER.get());
            // Without CLIMBABLE the ladder block would not let entities climb it.
            tag(BlockTags.CLIMBABLE).add(ModRegistry.PALM_LADDER.get());

            // Tiki drums
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.SMALL_TIKI_DRUM.get(),
                    ModRegistry.MEDIUM_TIKI_DRUM.get(), ModRegistry.LARGE_TIKI_DRUM.get());

            // Tiki bar furniture
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.TIKI_BAR.get(), ModRegistry.TIKI_STOOL.get(),
                    ModRegistry.RUM_CASK.get(),
                    ModRegistry.BREWERS_BOWL.get());

            // Rum cask heat sources
            tag(RumCaskBlock.HEAT).add(Blocks.MAGMA_BLOCK);

            // Volcano bowl and stone tiki head
            tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModRegistry.VOLCANO_BOWL.get(), ModRegistry.STONE_TIKI_HEAD.get());

            // Sand layer
            tag(BlockTags.MINEABLE_WITH_SHOVEL).add(ModRegistry.SAND_LAYER.get());

            // Vanilla tags that make sense
            tag(BlockTags.CAMPFIRES).add(ModRegistry.FIRE_PIT.get(), ModRegistry.FIRE_BOWL.get());
            // Fire pit and fire bowl are also in CAMPFIRES above. Without a pickaxe entry, no tool
            // would mine them faster.
            tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModRegistry.FIRE_PIT.get(), ModRegistry.FIRE_BOWL.get(), ModRegistry.EARTH_OVEN.get());

            // Log seat, limbo bar
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.LOG_SEAT.get(),
                    ModRegistry.LIMBO_BAR.get());

            // Surfboards
            for (DeferredBlock<SurfboardBlock> sb : ModRegistry.SURFBOARD.values())
                tag(BlockTags.MINEABLE_WITH_AXE).add(sb.get());

            // Beach furniture
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.BEACH_COOLER.get(),
                    ModRegistry.BAMBOO_CABINET.get(), ModRegistry.HANGING_PLANTER.get());

            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.DECK_CHAIR_RED.get(),
                    ModRegistry.DECK_CHAIR_TEAL.get(), ModRegistry.DECK_CHAIR_YELLOW.get(),
                    ModRegistry.SUN_LOUNGER.get(), ModRegistry.BEACH_TABLE.get(),
                    ModRegistry.HAMMOCK.get());

            // Wall-mounted decorations
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.FISH_TROPHY_PLAQUE.get(),
                    ModRegistry.TIKI_MASK_LOOKOUT.get(), ModRegistry.TIKI_MASK_SLEEPER.get(),
                    ModRegistry.TIKI_MASK_REVELLER.get());
            // Order rail
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.ORDER_RAIL.get());

            // Common wood-type tags
            tag(BlockTags.FENCES).add(ModRegistry.PALM_FENCE.get());
            tag(BlockTags.FENCE_GATES).add(ModRegistry.PALM_FENCE_GATE.get());
            // This is the only common-tag line listing both fence gates together. The dark palm
            // gate gets its vanilla FENCE_GATES entry in the Dark Palm section below.
            tag(Tags.Blocks.FENCE_GATES_WOODEN).add(ModRegistry.PALM_FENCE_GATE.get(),
                    ModRegistry.DARK_PALM_FENCE_GATE.get());
            tag(BlockTags.WOODEN_TRAPDOORS).add(ModRegistry.PALM_TRAPDOOR.get());
            tag(BlockTags.WOODEN_DOORS).add(ModRegistry.PALM_DOOR.get());
            tag(BlockTags.STANDING_SIGNS).add(ModRegistry.PALM_SIGN.get());
            tag(BlockTags.WALL_SIGNS).add(ModRegistry.PALM_WALL_SIGN.get());
            tag(BlockTags.CEILING_HANGING_SIGNS).add(ModRegistry.PALM_HANGING_SIGN.get());
            tag(BlockTags.WALL_HANGING_SIGNS).add(ModRegistry.PALM_WALL_HANGING_SIGN.get());

            // ── Dark Palm ───────────────────────────────────────────────────
            tag(BlockTags.MINEABLE_WITH_AXE).add(
                    R(ModRegistry.DARK_PALM_LOG), R(ModRegistry.DARK_PALM_WOOD),
                    R(ModRegistry.STRIPPED_DARK_PALM_LOG), R(ModRegistry.STRIPPED_DARK_PALM_WOOD),
                    R(ModRegistry.DARK_PALM_PLANKS), R(ModRegistry.DARK_PALM_STAIRS),
                    R(ModRegistry.DARK_PALM_SLAB), R(ModRegistry.DARK_PALM_FENCE),
                    R(ModRegistry.DARK_PALM_FENCE_GATE), R(ModRegistry.DARK_PALM_WALL),
                    R(ModRegistry.DARK_PALM_TRAPDOOR), R(ModRegistry.DARK_PALM_DOOR),
                    R(ModRegistry.DARK_PALM_SIGN), R(ModRegistry.DARK_PALM_WALL_SIGN),
                    R(ModRegistry.DARK_PALM_HANGING_SIGN), R(ModRegistry.DARK_PALM_WALL_HANGING_SIGN),
                    R(ModRegistry.DARK_PALM_NUT));
            // Only log and wood shapes belong here. Planks and other shapes would spread into
            // LOGS_THAT_BURN, c:logs/palm and the blacklist through the addTag calls below.
            tag(DARK_PALM_LOGS).add(
                    R(ModRegistry.DARK_PALM_LOG), R(ModRegistry.DARK_PALM_WOOD),
                    R(ModRegistry.STRIPPED_DARK_PALM_LOG), R(ModRegistry.STRIPPED_DARK_PALM_WOOD));
            // This holds only the two unstripped log blocks and leaves out wood and stripped
            // variants. It is narrower than PALM_LOGS and DARK_PALM_LOGS, so code that checks for
            // a trunk does not match stripped or bark-only blocks.
            tag(PALM_TRUNKS).add(ModRegistry.PALM_LOG.get(), ModRegistry.DARK_PALM_LOG.get());
            // Only the unstripped dark palm log and wood go into vanilla LOGS, matching the palm
            // entries. The stripped forms still reach LOGS_THAT_BURN through DARK_PALM_LOGS.
            tag(BlockTags.LOGS).add(R(ModRegistry.DARK_PALM_LOG), R(ModRegistry.DARK_PALM_WOOD));
            // This adds the whole dark palm log tag rather than listing blocks, so stripped dark
            // palm logs and wood burn too, just as the palm set above does. Anything later added
            // to DARK_PALM_LOGS inherits this, along with the barnacle blacklist and c:logs/palm.
            tag(BlockTags.LOGS_THAT_BURN).addTag(DARK_PALM_LOGS);
            tag(BlockTags.PLANKS).add(R(ModRegistry.DARK_PALM_PLANKS));
            tag(BlockTags.WOODEN_SLABS).add(R(ModRegistry.DARK_PALM_SLAB));
            tag(BlockTags.WOODEN_STAIRS).add(R(ModRegistry.DARK_PALM_STAIRS));
            tag(BlockTags.WOODEN_FENCES).add(R(ModRegistry.DARK_PALM_FENCE));
            tag(BlockTags.FENCES).add(R(ModRegistry.DARK_PALM_FENCE));
            tag(BlockTags.FENCE_GATES).add(R(ModRegistry.DARK_PALM_FENCE_GATE));
            tag(BlockTags.WALLS).add(R(ModRegistry.DARK_PALM_WALL));
            tag(BlockTags.WOODEN_TRAPDOORS).add(R(ModRegistry.DARK_PALM_TRAPDOOR));
            tag(BlockTags.WOODEN_DOORS).add(R(ModRegistry.DARK_PALM_DOOR));
            tag(BlockTags.STANDING_SIGNS).add(R(ModRegistry.DARK_PALM_SIGN));
            tag(BlockTags.WALL_SIGNS).add(R(ModRegistry.DARK_PALM_WALL_SIGN));
            tag(BlockTags.CEILING_HANGING_SIGNS).add(R(ModRegistry.DARK_PALM_HANGING_SIGN));
            tag(BlockTags.WALL_HANGING_SIGNS).add(R(ModRegistry.DARK_PALM_WALL_HANGING_SIGN));
            tag(Tags.Blocks.STRIPPED_LOGS).add(R(ModRegistry.STRIPPED_DARK_PALM_LOG));
            tag(Tags.Blocks.STRIPPED_WOODS).add(R(ModRegistry.STRIPPED_DARK_PALM_WOOD));
            // This names a tag from another mod. If that mod is absent, the generated file is
            // written but nothing reads it.
            tag(SUPPLEMENTARIES_BARNACLES_BLACKLIST).addTag(DARK_PALM_LOGS); // no barnacles on Dark Palm trunks

            // Foliage
            tag(BlockTags.LEAVES).add(ModRegistry.PALM_LEAVES.get());
            tag(BlockTags.MINEABLE_WITH_HOE).add(ModRegistry.PALM_LEAVES.get());
            tag(BlockTags.SMALL_FLOWERS).add(ModRegistry.RED_HIBISCUS.get(), ModRegistry.YELLOW_HIBISCUS.get(),
                    ModRegistry.PLUMERIA.get(), ModRegistry.BIRD_OF_PARADISE.get());
            tag(BlockTags.FLOWER_POTS).add(ModRegistry.POTTED_RED_HIBISCUS.get(), ModRegistry.POTTED_YELLOW_HIBISCUS.get(),
                    ModRegistry.POTTED_TROPICAL_FERN.get(),
                    ModRegistry.POTTED_PLUMERIA.get(), ModRegistry.POTTED_BIRD_OF_PARADISE.get());

            // Frond and fern are in REPLACEABLE_BY_TREES so a growing tree can overwrite them
            // instead of being blocked.
            tag(BlockTags.REPLACEABLE_BY_TREES).add(ModRegistry.PALM_FROND.get(), ModRegistry.TROPICAL_FERN.get());

            tag(BlockTags.BEE_GROWABLES).add(ModRegistry.LIME_BUSH.get());
            // SWORD_EFFICIENT makes swords break the lime bush quickly. BEE_GROWABLES above lets
            // bees speed up its growth.
            tag(BlockTags.SWORD_EFFICIENT).add(ModRegistry.LIME_BUSH.get());

            // Thatch
            tag(BlockTags.MINEABLE_WITH_AXE).add(ModRegistry.THATCH.get(), ModRegistry.THATCH_STAIRS.get(), ModRegistry.THATCH_SLAB.get(), ModRegistry.WOVEN_PALM_MAT.get(), ModRegistry.LASHED_PALM_POST.get(), ModRegistry.THATCH_FRINGE.get());
            // Thatch slab and stairs join the generic SLABS and STAIRS tags but not the wooden
            // ones, so wood-only recipes and behaviour leave them out.
            tag(BlockTags.SLABS).add(ModRegistry.THATCH_SLAB.get());
            tag(BlockTags.STAIRS).add(ModRegistry.THATCH_STAIRS.get());

            // This is the set that feeds c:logs/palm and the barnacle blacklist. A new palm
            // log-type block must be added here to reach both.
            tag(PALM_LOGS).add(ModRegistry.PALM_LOG.get(), ModRegistry.PALM_WOOD.get(), ModRegistry.STRIPPED_PALM_LOG.get(), ModRegistry.STRIPPED_PALM_WOOD.get());
            tag(Tags.Blocks.STRIPPED_LOGS).add(ModRegistry.STRIPPED_PALM_LOG.get());
            tag(Tags.Blocks.STRIPPED_WOODS).add(ModRegistry.STRIPPED_PALM_WOOD.get());
            // This points the blacklist at the palm log tag, so changes to PALM_LOGS carry over
            // here.
            tag(SUPPLEMENTARIES_BARNACLES_BLACKLIST).addTag(PALM_LOGS); // no barnacles on Palm trunks

            // Cross-mod palm tags, with optional entries from other mods
            tag(C_LOGS_PALM).addTag(PALM_LOGS).addTag(DARK_PALM_LOGS);
            // The method reference binds tag(C_LOGS_PALM) once, and each optional entry is added
            // to that one builder. An entry whose tag does not exist at load time is skipped
            // instead of failing the whole tag.
            PALM_LOG_TAGS_OTHER_MODS.forEach(tag(C_LOGS_PALM)::addOptionalTag);
            tag(C_PLANKS_PALM).add(ModRegistry.PALM_PLANKS.get(), ModRegistry.DARK_PALM_PLANKS.get());
            // These are optional block entries, so a plank from another mod that is not installed
            // is dropped when tags load. A required add of a missing block would make
            // c:planks/palm fail to load.
            PALM_PLANKS_OTHER_MODS.forEach(tag(C_PLANKS_PALM)::addOptional);
        }
    }

}
