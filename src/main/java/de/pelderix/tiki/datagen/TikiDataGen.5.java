package de.pelderix.tiki.datagen;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.BrewersBowlBlock;
import de.pelderix.tiki.bar.ServedDrinksBlock;
import de.pelderix.tiki.bar.VesselItem;
import de.pelderix.tiki.decor.FishingNetBlock;
import de.pelderix.tiki.registry.ModRegistry;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.NotCondition;
import net.neoforged.neoforge.common.conditions.TagEmptyCondition;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredItem;

public final class TikiDataGen {

    /**
     * Tag in this mod's namespace holding the flowers accepted for leis; bird of paradise is
     * deliberately left out.
     */
    static final TagKey<Item> LEI_FLOWERS = ItemTags.create(Tiki.id("lei_flowers"));
    public static final TagKey<Item> PALM_LOGS_ITEM =
            TagKey.create(Registries.ITEM, Tiki.id("palm_logs"));
    public static final TagKey<Item> DARK_PALM_LOGS_ITEM =
            TagKey.create(Registries.ITEM, Tiki.id("dark_palm_logs"));
    /**
     * Common-namespace tags, so other mods can see palm wood as shared logs and planks.
     */
    public static final TagKey<Item> C_LOGS_PALM_ITEM = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "logs/palm"));
    public static final TagKey<Item> C_PLANKS_PALM_ITEM = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "planks/palm"));
    public static final TagKey<Item> TIKI_PALM_PLANKS =
            TagKey.create(Registries.ITEM, Tiki.id("tiki_palm_planks"));
    public static final TagKey<Item> TIKI_PALM_LOGS =
            TagKey.create(Registries.ITEM, Tiki.id("tiki_palm_logs"));

    // Shapeless food recipe; when a tag is given, the recipe only loads while that tag is non-empty.
    static void staple(RecipeOutput out, ItemLike result, int count, TagKey<Item> needs, String id, String unlock,
            Criterion<?> criterion, Ingredient... ingredients) {
        // Every recipe made here is filed under the food category, whatever the result.
        ShapelessRecipeBuilder b = ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, result, count);
        for (Ingredient i : ingredients) {
            b.requires(i);
        }
        b.unlockedBy(unlock, criterion);
        // Without a tag the recipe goes straight to the output. With a tag it is wrapped in
        // NOT(tag empty), so it only loads while at least one item is in that tag.
        RecipeOutput target = needs == null ? out
                : out.withConditions(new ICondition[]{new NotCondition(new TagEmptyCondition(needs.location()))});
        // With a null id the builder derives the recipe id from the result item. Two staples with
        // the same result and no id would then collide, so give an explicit id whenever a result
        // is reused.
        if (id == null) {
            b.save(target);
        } else {
            b.save(target, Tiki.id(id));
        }
    }

    static final class ItemTagsGen extends ItemTagsProvider {
        ItemTagsGen(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup,
                    CompletableFuture<TagsProvider.TagLookup<Block>> blocks, ExistingFileHelper files) {
            // The block tag lookup lets copy-style item tags resolve; "tiki" must match the mod
            // id, or the files land in the wrong namespace.
            super(out, lookup, blocks, "tiki", files);
        }

        @Override
        protected void addTags(HolderLookup.Provider p) {
            tag(ItemTags.PLANKS).add(ModRegistry.PALM_PLANKS_ITEM.get());
            tag(ItemTags.FISHING_ENCHANTABLE).add(ModRegistry.TIKI_FISHING_ROD.get());
            tag(ItemTags.DURABILITY_ENCHANTABLE).add(ModRegistry.TIKI_FISHING_ROD.get());
            tag(ItemTags.VANISHING_ENCHANTABLE).add(ModRegistry.TIKI_FISHING_ROD.get());

            tag(ItemTags.LOGS).add(ModRegistry.PALM_LOG_ITEM.get());
            tag(ItemTags.WOODEN_SLABS).add(ModRegistry.PALM_SLAB_ITEM.get());
            tag(ItemTags.WOODEN_STAIRS).add(ModRegistry.PALM_STAIRS_ITEM.get());
            tag(ItemTags.WOODEN_FENCES).add(ModRegistry.PALM_FENCE_ITEM.get());
            tag(ItemTags.WALLS).add(ModRegistry.PALM_WALL_ITEM.get());

            tag(ItemTags.FENCES).add(ModRegistry.PALM_FENCE_ITEM.get());
            tag(ItemTags.FENCE_GATES).add(ModRegistry.PALM_FENCE_GATE_ITEM.get());
            // The fishing rod is tagged for enchanting and as a common fishing rod, so both
            // vanilla and other mods treat it as one.
            tag(Tags.Items.TOOLS_FISHING_ROD).add(ModRegistry.TIKI_FISHING_ROD.get());

            tag(Tags.Items.FOODS_FRUIT).add(ModRegistry.COCONUT.get());
            tag(Tags.Items.DRINKS_JUICE).add(ModRegistry.COCONUT_JUICE.get());
            tag(Tags.Items.DRINKS).add(ModRegistry.HIBISCUS_TEA.get());
            tag(Tags.Items.DRINK_CONTAINING_BOTTLE).add(
                    ModRegistry.COCONUT_JUICE.get(),
                    ModRegistry.HIBISCUS_TEA.get()
            );
            tag(TideBarData.c("fruits/lime")).add(ModRegistry.LIME.get());
            // Tag builders accumulate, so several calls on FOODS_FRUIT add to one list and do not
            // overwrite it.
            tag(Tags.Items.FOODS_FRUIT).add(ModRegistry.LIME.get());
            tag(TideBarData.c("crops/pineapple")).add(ModRegistry.PINEAPPLE.get());
            tag(Tags.Items.FOODS_FRUIT).add(ModRegistry.PINEAPPLE.get());
            tag(Tags.Items.DRINKS_JUICE).add(ModRegistry.PINEAPPLE_JUICE.get());
            tag(Tags.Items.DRINK_CONTAINING_BOTTLE).add(ModRegistry.PINEAPPLE_JUICE.get());
            tag(ItemTags.BOATS).add(
                    ModRegistry.PALM_BOAT.get(),
                    ModRegistry.DARK_PALM_BOAT.get(),
                    ModRegistry.OUTRIGGER_CANOE.get()
            );
            tag(ItemTags.CHEST_BOATS).add(
                    ModRegistry.PALM_CHEST_BOAT.get(),
                    ModRegistry.DARK_PALM_CHEST_BOAT.get()
            );

            // Shared bar tags are filled through this provider's own tag() builder. Additions
            // below to the same keys (syrups, vessels, bar tools, rums) merge into that builder
            // and do not replace it.
            TideBarData.itemTags(ItemTagsGen.this::tag);
            tag(TideBarData.SYRUPS).add(
                    ModRegistry.SIMPLE_SYRUP.get(),
                    ModRegistry.HONEY_MIX.get(),
                    ModRegistry.GRENADINE.get(),
                    ModRegistry.ORGEAT.get(),
                    ModRegistry.FALERNUM.get(),
                    ModRegistry.PASSION_SYRUP.get(),
                    ModRegistry.CINNAMON_SYRUP.get(),
                    ModRegistry.COCONUT_CREAM.get(),
                    ModRegistry.MIX_NO_4.get(),
                    ModRegistry.TIDE_SYRUP.get()
            );

            tag(TideBarData.GARNISHES).add(
                    ModRegistry.LIME_WHEEL.get(),
                    ModRegistry.MINT_SPRIG.get(),
                    ModRegistry.PAPER_UMBRELLA.get(),
                    ModRegistry.CHERRY_PICK.get(),
                    ModRegistry.PINEAPPLE_WEDGE.get(),
                    ModRegistry.SPICE_DUST.get(),
                    ModRegistry.ORANGE_PEEL.get(),
                    ModRegistry.RED_HIBISCUS_ITEM.get(),
                    ModRegistry.YELLOW_HIBISCUS_ITEM.get()
            );

            // Every registered vessel is both a bar vessel and servable.
            for (DeferredItem<VesselItem> vessel : ModRegistry.VESSELS) {
                tag(TideBarData.VESSELS).add(vessel.get());
                tag(ServedDrinksBlock.SERVABLE).add(vessel.get());
            }

            // This tag lives in the medici namespace. Adding to it has effect only if something
            // reads that tag at runtime.
            tag(net.minecraft.tags.ItemTags.create(
                    ResourceLocation.fromNamespaceAndPath("medici", "merchant_wishes")))
                    .add(ModRegistry.GOLD_RUM.get(), ModRegistry.DARK_RUM.get());

            // Vanilla glass bottle and the volcano bowl are vessels too, on top of every entry in
            // ModRegistry.VESSELS above. They are not added to SERVABLE.
            tag(TideBarData.VESSELS).add(Items.GLASS_BOTTLE, ModRegistry.VOLCANO_BOWL_ITEM.get());

            // The syrup list here must stay in step with SYRUPS above; a syrup added there is not
            // bottled until it is also listed here. Vanilla potion is included as well.
            tag(BrewersBowlBlock.BOTTLED).add(
                    ModRegistry.MOLASSES.get(),
                    ModRegistry.WHITE_RUM.get(),
                    ModRegistry.GOLD_RUM.get(),
                    ModRegistry.DARK_RUM.get(),
                    ModRegistry.EMBER_RUM.get(),
                    ModRegistry.MOONWATER.get(),
                    ModRegistry.SIMPLE_SYRUP.get(),
                    ModRegistry.HONEY_MIX.get(),
                    ModRegistry.GRENADINE.get(),
                    ModRegistry.ORGEAT.get(),
                    ModRegistry.FALERNUM.get(),
                    ModRegistry.PASSION_SYRUP.get(),
                    ModRegistry.CINNAMON_SYRUP.get(),
                    ModRegistry.COCONUT_CREAM.get(),
                    ModRegistry.MIX_NO_4.get(),
                    ModRegistry.TIDE_SYRUP.get(),
                    ModRegistry.HIBISCUS_TEA.get(),
                    Items.POTION
            );

            // The cocktail item is servable on its own, separate from the vessel loop.
            tag(ServedDrinksBlock.SERVABLE).add(ModRegistry.COCKTAIL.get());
            tag(TideBarData.BAR_TOOLS).add(
                    ModRegistry.SHAKER.get(),
                    ModRegistry.BAR_SPOON.get(),
                    ModRegistry.SWIZZLE_STICK.get());
            tag(ItemTags.DYEABLE).add(ModRegistry.PAPER_UMBRELLA.get());

            tag(TideBarData.RUMS).add(
                    ModRegistry.WHITE_RUM.get(),
                    ModRegistry.GOLD_RUM.get(),
                    ModRegistry.DARK_RUM.get(),
                    ModRegistry.EMBER_RUM.get());

            tag(Tags.Items.FENCE_GATES_WOODEN).add(
                    ModRegistry.PALM_FENCE_GATE_ITEM.get(),
                    ModRegistry.DARK_PALM_FENCE_GATE_ITEM.get());

            tag(ItemTags.SMALL_FLOWERS).add(
                    ModRegistry.RED_HIBISCUS_ITEM.get(),
                    ModRegistry.YELLOW_HIBISCUS_ITEM.get(),
                    ModRegistry.PLUMERIA_ITEM.get(),
                    ModRegistry.BIRD_OF_PARADISE_ITEM.get());

            tag(ItemTags.WOODEN_TRAPDOORS).add(ModRegistry.PALM_TRAPDOOR_ITEM.get());
            tag(ItemTags.WOODEN_DOORS).add(ModRegistry.PALM_DOOR_ITEM.get());
            tag(ItemTags.SIGNS).add(ModRegistry.PALM_SIGN_ITEM.get());
            tag(ItemTags.HANGING_SIGNS).add(ModRegistry.PALM_HANGING_SIGN_ITEM.get());

            // Only the light palm leaves are tagged here.
            tag(ItemTags.LEAVES).add(ModRegistry.PALM_LEAVES_ITEM.get());

            tag(Tags.Items.STRIPPED_LOGS).add(ModRegistry.STRIPPED_PALM_LOG_ITEM.get());
            tag(Tags.Items.STRIPPED_WOODS).add(ModRegistry.STRIPPED_PALM_WOOD_ITEM.get());

            // Dark palm wood set.
            tag(DARK_PALM_LOGS_ITEM).add(
                    I(ModRegistry.DARK_PALM_LOG_ITEM),
                    I(ModRegistry.DARK_PALM_WOOD_ITEM),
                    I(ModRegistry.STRIPPED_DARK_PALM_LOG_ITEM),
                    I(ModRegistry.STRIPPED_DARK_PALM_WOOD_ITEM)
            );
            // Only unstripped log and wood go into LOGS here, while the stripped variants reach
            // burnable logs through the tag above.
            tag(ItemTags.LOGS).add(
                    I(ModRegistry.DARK_PALM_LOG_ITEM),
                    I(ModRegistry.DARK_PALM_WOOD_ITEM)
            );
            // Burning is granted through the dark palm tag, so any item added to
            // DARK_PALM_LOGS_ITEM also becomes fuel-grade log.
            tag(ItemTags.LOGS_THAT_BURN).addTag(DARK_PALM_LOGS_ITEM);
            tag(ItemTags.PLANKS).add(I(ModRegistry.DARK_PALM_PLANKS_ITEM));
            tag(ItemTags.WOODEN_SLABS).add(I(ModRegistry.DARK_PALM_SLAB_ITEM));
            tag(ItemTags.WOODEN_STAIRS).add(I(ModRegistry.DARK_PALM_STAIRS_ITEM));
            tag(ItemTags.WOODEN_FENCES).add(I(ModRegistry.DARK_PALM_FENCE_ITEM));
            tag(ItemTags.FENCES).add(I(ModRegistry.DARK_PALM_FENCE_ITEM));
            tag(ItemTags.FENCE_GATES).add(I(ModRegistry.DARK_PALM_FENCE_GATE_ITEM));
            tag(ItemTags.WALLS).add(I(ModRegistry.DARK_PALM_WALL_ITEM));
            tag(ItemTags.WOODEN_TRAPDOORS).add(I(ModRegistry.DARK_PALM_TRAPDOOR_ITEM));
            tag(ItemTags.WOODEN_DOORS).add(I(ModRegistry.DARK_PALM_DOOR_ITEM));
            tag(ItemTags.SIGNS).add(I(ModRegistry.DARK_PALM_SIGN_ITEM));
            tag(ItemTags.HANGING_SIGNS).add(I(ModRegistry.DARK_PALM_HANGING_SIGN_ITEM));
            tag(Tags.Items.STRIPPED_LOGS).add(I(ModRegistry.STRIPPED_DARK_PALM_LOG_ITEM));
            tag(Tags.Items.STRIPPED_WOODS).add(I(ModRegistry.STRIPPED_DARK_PALM_WOOD_ITEM));

            tag(FishingNetBlock.SEASHELLS).add(
                    ModRegistry.SCALLOP_SHELL_ITEM.get(),
                    ModRegistry.CONE_SHELL_ITEM.get(),
                    ModRegistry.SPIRAL_SHELL_ITEM.get());

            tag(LEI_FLOWERS).add(
                    ModRegistry.RED_HIBISCUS_ITEM.get(),
                    ModRegistry.YELLOW_HIBISCUS_ITEM.get(),
                    ModRegistry.PLUMERIA_ITEM.get());
            tag(ItemTags.FLOWERS).add(
                    ModRegistry.RED_HIBISCUS_ITEM.get(),
                    ModRegistry.YELLOW_HIBISCUS_ITEM.get(),
                    ModRegistry.PLUMERIA_ITEM.get(),
                    ModRegistry.BIRD_OF_PARADISE_ITEM.get());

            // Thatch goes into the generic stairs and slabs tags, not the wooden ones, so
            // wood-only recipes do not accept it.
            tag(ItemTags.STAIRS).add(ModRegistry.THATCH_STAIRS_ITEM.get());
            tag(ItemTags.SLABS).add(ModRegistry.THATCH_SLAB_ITEM.get());

            tag(PALM_LOGS_ITEM).add(
                    ModRegistry.PALM_LOG_ITEM.get(),
                    ModRegistry.PALM_WOOD_ITEM.get(),
                    ModRegistry.STRIPPED_PALM_LOG_ITEM.get(),
                    ModRegistry.STRIPPED_PALM_WOOD_ITEM.get()
            );
            // The light palm set is listed item by item, unlike the dark set. A new palm log
            // variant has to be added both here and in PALM_LOGS_ITEM.
            tag(ItemTags.LOGS_THAT_BURN).add(
                    ModRegistry.PALM_LOG_ITEM.get(),
                    ModRegistry.PALM_WOOD_ITEM.get(),
                    ModRegistry.STRIPPED_PALM_LOG_ITEM.get(),
                    ModRegistry.STRIPPED_PALM_WOOD_ITEM.get()
            );
            // Common palm tags also pull in other mods' palm logs and planks, where present.
            IntrinsicHolderTagsProvider.IntrinsicTagAppender<Item> logs = tag(C_LOGS_PALM_ITEM)
                    .addTag(PALM_LOGS_ITEM).addTag(DARK_PALM_LOGS_ITEM);
            // These are optional tag references, so a palm log tag from a mod that is not
            // installed does not break loading of c:logs/palm.
            PALM_LOG_TAGS_OTHER_MODS.forEach(logs::addOptionalTag);
            IntrinsicHolderTagsProvider.IntrinsicTagAppender<Item> planks = tag(C_PLANKS_PALM_ITEM).add(
                    ModRegistry.PALM_PLANKS_ITEM.get(),
                    ModRegistry.DARK_PALM_PLANKS_ITEM.get());
            // Optional entries, so planks from absent mods are skipped instead of failing the
            // whole c:planks/palm tag.
            PALM_PLANKS_OTHER_MODS.forEach(planks::addOptional);

            // Mod-only counterpart of c:planks/palm.
            tag(TIKI_PALM_PLANKS).add(
                    ModRegistry.PALM_PLANKS_ITEM.get(),
                    ModRegistry.DARK_PALM_PLANKS_ITEM.get());
            // Same contents as c:logs/palm but without other mods' logs, for uses that must stay
            // within this mod.
            tag(TIKI_PALM_LOGS).addTag(PALM_LOGS_ITEM).addTag(DARK_PALM_LOGS_ITEM);

        }
    }

}
