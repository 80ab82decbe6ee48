package de.pelderix.tiki.datagen;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.palm.BoardwalkBlock;
import de.pelderix.tiki.registry.ModRegistry;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LanternBlock;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Data generation providers and shared tag keys; every model referenced through getExistingFile or
 * withExistingParent on a mod location must already be present, otherwise generation stops.
 */
public final class TikiDataGen {

    /* ---------------------------------------------------------------------
     * Blockstates + item models. Most blocks use tiny parent-chain models
     * ------------------------------------------------------------------- */

    static final class States extends BlockStateProvider {

        /**
         * Builds a lantern-style blockstate from two existing models, one standing and one
         * hanging; the item uses the standing model.
         */
        private void lamp(Block b, String standing, String hanging) {
            ModelFile stand = models().getExistingFile(modLoc("block/" + standing));
            ModelFile hang = models().getExistingFile(modLoc("block/" + hanging));
            // The hanging flag alone picks the model; waterlogging is left out of the variant key
            // so it does not change the look.
            getVariantBuilder(b).forAllStatesExcept(st -> ConfiguredModel.builder()
                    .modelFile(st.getValue(LanternBlock.HANGING) ? hang : stand)
                    .build(), LanternBlock.WATERLOGGED);
            // The item always shows the standing model.
            simpleBlockItem(b, stand);
        }

        /**
         * Builds a boardwalk blockstate from four existing models selected by height, posts and
         * axis.
         */
        private void boardwalk(Block b, String shape) {
            // Four models per shape, named shape + "_high" or "_low" + optional "_posts", e.g.
            // "boardwalk_low_posts" for m[0][1]; each must already exist as a hand-written block
            // model or generation fails.
            ModelFile[][] m = new ModelFile[2][2];
            for (int high = 0; high < 2; high++) for (int posts = 0; posts < 2; posts++) {
                m[high][posts] = models().getExistingFile(modLoc("block/" + shape
                        + (high == 1 ? "_high" : "_low") + (posts == 1 ? "_posts" : "")));
            }
            // The model index comes from two booleans, HIGH as the first dimension and POSTS as
            // the second, and blocks on the X axis are turned 90 degrees so one model file serves
            // both axes. WATERLOGGED is excluded so water never doubles the variant count.
            getVariantBuilder(b).forAllStatesExcept(st -> ConfiguredModel.builder()
                            .modelFile(m[st.getValue(BoardwalkBlock.HIGH) ? 1 : 0][st.getValue(BoardwalkBlock.POSTS) ? 1 : 0])
                            .rotationY(st.getValue(BoardwalkBlock.AXIS) == Direction.Axis.X ? 90 : 0)
                            .build(),
                    BoardwalkBlock.WATERLOGGED);
            // The item shows the low variant with posts, m[0][1].
            simpleBlockItem(b, m[0][1]);
        }
    }

    static final TagKey<Item> LEI_FLOWERS = ItemTags.create(Tiki.id("lei_flowers"));

    static final class ItemModels extends ItemModelProvider {
        /**
         * Models are written under the "tiki" namespace, which has to match the id used by Tiki.id
         * for the tags and predicates below.
         */
        ItemModels(PackOutput out, ExistingFileHelper e) { super(out, "tiki", e); }

        @Override
        protected void registerModels() {
            // Block items - thin shells referencing generated block models.
            for (String s : List.of("palm_log", "stripped_palm_log", "palm_wood", "lashed_palm_post",
                    "thatch_fringe", "coconut_block", "stripped_palm_wood")) {
                // These block items reuse the block model unchanged, so each name has to equal its
                // block model path.
                withExistingParent(s, modLoc("block/" + s));
            }
            withExistingParent("tiki_torch", modLoc("block/tiki_torch"));
            withExistingParent("tiki_statue", modLoc("block/tiki_statue"));
            withExistingParent("tiki_lantern", modLoc("block/tiki_lantern"));
            withExistingParent("bamboo_table", modLoc("block/bamboo_table"));
            withExistingParent("bamboo_chair", modLoc("block/bamboo_chair"));

            basicItem(ModRegistry.LIME.get());
            basicItem(ModRegistry.ISLAND_ROAST.get());
            basicItem(ModRegistry.PINEAPPLE.get());
            basicItem(ModRegistry.MESSAGE_IN_A_BOTTLE.get());
            basicItem(ModRegistry.PINEAPPLE_CROWN.get());
            basicItem(ModRegistry.PINEAPPLE_JUICE.get());
            for (var b : List.of(ModRegistry.PALM_BOAT, ModRegistry.PALM_CHEST_BOAT,
                    ModRegistry.DARK_PALM_BOAT, ModRegistry.DARK_PALM_CHEST_BOAT,
                    ModRegistry.OUTRIGGER_CANOE)) basicItem(b.get());
            // One flat item model for every bark cloth pattern, in map iteration order; the order
            // does not matter because each model is separate.
            for (var p : ModRegistry.BARK_CLOTH_PATTERN.values()) basicItem(p.get());

            // 3D items - parent block models own the geometry/textures.
            withExistingParent("sunglasses", modLoc("block/sunglasses"));
            withExistingParent("flower_lei", modLoc("block/flower_lei"));
            withExistingParent("straw_hat", modLoc("block/straw_hat"));
            withExistingParent("ukulele", modLoc("block/ukulele"));
            withExistingParent("conch_horn", modLoc("block/conch_horn"));
            withExistingParent("flower_crown", modLoc("block/flower_crown"));

            basicItem(ModRegistry.LIME_WHEEL.get());
            basicItem(ModRegistry.CODEX_PAGE_ITEM.get());
            // Uses an explicit item texture instead of basicItem, so the registry name does not
            // have to match the texture path.
            withExistingParent("ink_codex", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/ink_codex"));

            for (var i : List.of(ModRegistry.MOLASSES, ModRegistry.WHITE_RUM, ModRegistry.GOLD_RUM,
                    ModRegistry.DARK_RUM, ModRegistry.EMBER_RUM, ModRegistry.MOONWATER,
                    ModRegistry.SIMPLE_SYRUP, ModRegistry.HONEY_MIX, ModRegistry.GRENADINE, ModRegistry.ORGEAT,
                    ModRegistry.FALERNUM, ModRegistry.PASSION_SYRUP, ModRegistry.CINNAMON_SYRUP,
                    ModRegistry.COCONUT_CREAM, ModRegistry.MIX_NO_4, ModRegistry.TIDE_SYRUP,
                    ModRegistry.REEF_BITTERS, ModRegistry.CRUSHED_ICE, ModRegistry.MINT_SPRIG,
                    ModRegistry.CHERRY_PICK, ModRegistry.PINEAPPLE_WEDGE, ModRegistry.SPICE_DUST,
                    ModRegistry.ORANGE_PEEL)) {
                basicItem(i.get());
            }

            // Vessels: 3D geometry from the parent block model.
            // Filled variants are selected by the numeric `tiki:vessel` override.
            for (var v : ModRegistry.VESSELS) {
                // Each vessel's item model takes its parent block model from the registry path, so
                // the block model must use the same name.
                String path = v.getId().getPath();
                withExistingParent(path, modLoc("block/" + path));
            }
            // The potion overlay and potion base layers are only the fallback look; filled vessel
            // models replace them through the overrides added below.
            var cocktail = withExistingParent("cocktail", mcLoc("item/generated"))
                    .texture("layer0", mcLoc("item/potion_overlay"))
                    .texture("layer1", mcLoc("item/potion"));
            // Override predicate values start at 1 so that 0, the default when no vessel is set,
            // keeps the plain cocktail layers; index i in VESSELS maps to value i + 1, e.g. the
            // third vessel (i = 2) selects at 3. Reordering VESSELS changes which filled model
            // each value picks.
            for (int i = 0; i < ModRegistry.VESSELS.size(); i++) {
                String path = ModRegistry.VESSELS.get(i).getId().getPath();
                cocktail.override()
                        .predicate(Tiki.id("vessel"), i + 1)
                        .model(getExistingFile(modLoc("block/" + path + "_filled")))
                        .end();
            }

            for (var i : List.of(ModRegistry.SHAKER, ModRegistry.BAR_SPOON, ModRegistry.SWIZZLE_STICK)) {
                // Handheld parent so the tool is held angled like vanilla tools; the texture path
                // comes from the registry id.
                withExistingParent(i.getId().getPath(), mcLoc("item/handheld"))
                        .texture("layer0", modLoc("item/" + i.getId().getPath()));
            }
            withExistingParent("paper_umbrella", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/paper_umbrella_stick"))
                    .texture("layer1", modLoc("item/paper_umbrella_canopy"));
            // The bed item shows only the head half model.
            withExistingParent("bamboo_bed", modLoc("block/bamboo_bed_head"));
            withExistingParent("water_spout", modLoc("block/water_spout"));
            withExistingParent("water_basin", modLoc("block/water_basin"));
            basicItem(ModRegistry.FOUNTAIN_ITEM.get());
            // Ladder, curtains and plants display their flat block texture as a generated item
            // rather than a 3D model.
            withExistingParent("palm_ladder", mcLoc("item/generated"))
                    .texture("layer0", modLoc("block/palm_ladder"));

            for (String c : List.of("wooden_bead_curtain", "shell_bead_curtain", "sea_glass_bead_curtain")) {
                withExistingParent(c, mcLoc("item/generated"))
                        .texture("layer0", modLoc("block/" + c));
            }
            withExistingParent("palm_stairs", modLoc("block/palm_stairs"));
            withExistingParent("palm_slab", modLoc("block/palm_slab"));
            // Fences and walls use the vanilla inventory parents with the mod texture slotted into
            // the slot name each parent expects, "texture" for fences and "wall" for walls.
            withExistingParent("palm_fence", mcLoc("block/fence_inventory"))
                    .texture("texture", modLoc("block/palm_planks"));
            withExistingParent("palm_wall", mcLoc("block/wall_inventory"))
                    .texture("wall", modLoc("block/palm_log"));
            withExistingParent("palm_fence_gate", modLoc("block/palm_fence_gate"));
            // Trapdoor items show the bottom-half model, like vanilla.
            withExistingParent("palm_trapdoor", modLoc("block/palm_trapdoor_bottom"));
            withExistingParent("palm_door", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/palm_door"));
            withExistingParent("signpost", modLoc("block/signpost_item"));
            basicItem(ModRegistry.PALM_SIGN_ITEM.get());
            basicItem(ModRegistry.PALM_HANGING_SIGN_ITEM.get());

            withExistingParent("dark_palm_log", modLoc("block/dark_palm_log"));
            withExistingParent("dark_palm_wood", modLoc("block/dark_palm_wood"));
            withExistingParent("stripped_dark_palm_log", modLoc("block/stripped_dark_palm_log"));
            withExistingParent("stripped_dark_palm_wood", modLoc("block/stripped_dark_palm_wood"));
            withExistingParent("dark_palm_stairs", modLoc("block/dark_palm_stairs"));
            withExistingParent("dark_palm_slab", modLoc("block/dark_palm_slab"));
            withExistingParent("dark_palm_fence", mcLoc("block/fence_inventory"))
                    .texture("texture", modLoc("block/dark_palm_planks"));
            withExistingParent("dark_palm_wall", mcLoc("block/wall_inventory"))
                    .texture("wall", modLoc("block/dark_palm_log"));
            withExistingParent("dark_palm_fence_gate", modLoc("block/dark_palm_fence_gate"));
            withExistingParent("dark_palm_trapdoor", modLoc("block/dark_palm_trapdoor_bottom"));
            withExistingParent("dark_palm_door", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/dark_palm_door"));
            basicItem(ModRegistry.DARK_PALM_SIGN_ITEM.get());
            basicItem(ModRegistry.DARK_PALM_HANGING_SIGN_ITEM.get());

            withExistingParent("dark_palm_nut", modLoc("block/dark_palm_nut"));
            withExistingParent("red_hibiscus", modLoc("block/red_hibiscus"));
            withExistingParent("yellow_hibiscus", modLoc("block/yellow_hibiscus"));
            basicItem(ModRegistry.SCALLOP_SHELL_ITEM.get());
            basicItem(ModRegistry.CONE_SHELL_ITEM.get());
            basicItem(ModRegistry.SPIRAL_SHELL_ITEM.get());
            // The sand layer item shows the height-2 model.
            withExistingParent("sand_layer", modLoc("block/sand_layer_height2"));
            withExistingParent("plumeria", mcLoc("item/generated")).texture("layer0", modLoc("block/plumeria"));
            withExistingParent("bird_of_paradise", mcLoc("item/generated")).texture("layer0", modLoc("block/bird_of_paradise"));
            withExistingParent("thatch_stairs", modLoc("block/thatch_stairs"));
            withExistingParent("thatch_slab", modLoc("block/thatch_slab"));
            withExistingParent("coconut_juice", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/coconut_juice"));
            withExistingParent("hibiscus_tea", mcLoc("item/generated"))
                    .texture("layer0", modLoc("item/hibiscus_tea"));
        }
    }

    /* ---------------------------------------------------------------------
     * Tags
     * ------------------------------------------------------------------- */

    public static final TagKey<Block> PALM_LOGS = TagKey.create(Registries.BLOCK, Tiki.id("palm_logs"));
    /**
     * Block and item tags share the id "palm_logs" but live in separate registries, so each needs
     * its own key.
     */
    public static final TagKey<Item> PALM_LOGS_ITEM = TagKey.create(Registries.ITEM, Tiki.id("palm_logs"));
    public static final TagKey<Block> DARK_PALM_LOGS = TagKey.create(Registries.BLOCK, Tiki.id("dark_palm_logs"));
    public static final TagKey<Block> PALM_TRUNKS = TagKey.create(Registries.BLOCK, Tiki.id("palm_trunks"));
    public static final TagKey<Item> DARK_PALM_LOGS_ITEM = TagKey.create(Registries.ITEM, Tiki.id("dark_palm_logs"));

    /**
     * Unwraps a deferred block supplier; only valid once registration has run, because get is
     * called right away.
     */
    static Block R(Supplier<? extends Block> s) { return s.get(); }

    static Item I(Supplier<? extends Item> s) { return s.get(); }

    /** Cross-mod wood-type integration tags (c:logs/palm, c:planks/palm). */
    public static final TagKey<Block> C_LOGS_PALM = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("c", "logs/palm"));
    public static final TagKey<Block> C_PLANKS_PALM = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("c", "planks/palm"));
    /**
     * External tag ids, kept as plain locations so nothing loads the other mods; the lists are
     * fixed and pair by mod, logs with planks.
     */
    static final List<ResourceLocation> PALM_LOG_TAGS_OTHER_MODS = List.of(
            ResourceLocation.fromNamespaceAndPath("regions_unexplored", "palm_logs"),
            ResourceLocation.fromNamespaceAndPath("biomeswevegone", "palm_logs"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "asai_palm_logs"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "coconut_logs"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "date_palm_logs"));
    static final List<ResourceLocation> PALM_PLANKS_OTHER_MODS = List.of(
            ResourceLocation.fromNamespaceAndPath("regions_unexplored", "palm_planks"),
            ResourceLocation.fromNamespaceAndPath("biomeswevegone", "palm_planks"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "asai_palm_planks"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "coconut_planks"),
            ResourceLocation.fromNamespaceAndPath("productivetrees", "date_palm_planks"));

    /**
     * Item twins of the shared c: block tags, under the same paths.
     */
    public static final TagKey<Item> C_LOGS_PALM_ITEM = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "logs/palm"));
    public static final TagKey<Item> C_PLANKS_PALM_ITEM = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "planks/palm"));
    public static final TagKey<Item> TIKI_PALM_PLANKS = TagKey.create(Registries.ITEM, Tiki.id("tiki_palm_planks"));
    public static final TagKey<Item> TIKI_PALM_LOGS = TagKey.create(Registries.ITEM, Tiki.id("tiki_palm_logs"));

    /** Supplementaries barnacle blacklist - blocks that can never be barnacled. */
    public static final TagKey<Block> SUPPLEMENTARIES_BARNACLES_BLACKLIST = TagKey.create(
            Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("supplementaries", "barnacles_blacklist"));


    /**
     * Tag provider for the "tiki" namespace; the lookup future supplies registry contents when
     * tags are built.
     */
    static final class BlockTagsGen extends BlockTagsProvider {
        BlockTagsGen(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper e) {
            super(out, lookup, "tiki", e);
        }
    }
}
