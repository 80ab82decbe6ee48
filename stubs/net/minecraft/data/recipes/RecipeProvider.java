// Stand-in for Minecraft's RecipeProvider: gathers a mod's recipes and writes them as recipe files; not the game.
package net.minecraft.data.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.EnterBlockTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.conditions.ICondition;

public class RecipeProvider implements DataProvider {

    protected final PackOutput.PathProvider recipePathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.recipePathProvider = output.createRegistryElementsPathProvider(Registries.RECIPE);
        this.registries = registries;
    }

    protected void buildRecipes(RecipeOutput output) {
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(provider -> {
            Set<ResourceLocation> seen = new HashSet<>();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            buildRecipes(new RecipeOutput() {
                @Override
                public void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement, ICondition... conditions) {
                    if (!seen.add(id)) {
                        throw new IllegalStateException("Duplicate recipe " + id);
                    }
                    JsonElement json = Recipe.CODEC.encodeStart(provider.createSerializationContext(JsonOps.INSTANCE), recipe).getOrThrow();
                    if (conditions.length > 0) {
                        // Conditions go first, under NeoForge's key.
                        JsonObject withConditions = new JsonObject();
                        withConditions.add("neoforge:conditions",
                                ICondition.LIST_CODEC.encodeStart(JsonOps.INSTANCE, List.of(conditions)).getOrThrow());
                        json.getAsJsonObject().entrySet().forEach(e -> withConditions.add(e.getKey(), e.getValue()));
                        json = withConditions;
                    }
                    writes.add(DataProvider.saveStable(output, json, recipePathProvider.json(id)));
                }

                @Override
                public Advancement.Builder advancement() {
                    // This builder has no parent, whereas the game gives recipe advancements a
                    // builder parented to its root recipe advancement.
                    return Advancement.Builder.advancement();
                }
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Recipes";
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(item);
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(tag).build());
    }

    protected static Criterion<EnterBlockTrigger.TriggerInstance> insideOf(Block block) {
        return EnterBlockTrigger.TriggerInstance.entersBlock(block);
    }

    /** Three signs from six planks and a stick. */
    protected static RecipeBuilder signBuilder(ItemLike sign, Ingredient material) {
        return ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, sign, 3).group("sign")
                .define('#', material).define('X', Items.STICK)
                .pattern("###").pattern("###").pattern(" X ");
    }

    /** Six hanging signs from six stripped logs and two chains. */
    protected static void hangingSign(RecipeOutput output, ItemLike sign, ItemLike material) {
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, sign, 6).group("hanging_sign")
                .define('#', material).define('X', Items.CHAIN)
                .pattern("X X").pattern("###").pattern("###")
                .unlockedBy("has_stripped_logs", has(material)).save(output);
    }
}
