/*
 * Builds Create processing recipes as raw Gson objects and writes them into the data pack as
 * individual json files. recipes() assembles a list of path-and-json records, using small helpers
 * for item, tag, result and water entries and mixing() for the shared heated-mixing shape. run()
 * saves every record under tiki/recipe/create/<path>.json. The list is rebuilt on each run call.
 */
package de.pelderix.tiki.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/**
 * The tiki's Create-side recipes. Each recipe carries the {@code neoforge:mod_loaded} condition
 * for Create, so it only loads when Create is present and the data pack stays safe to load
 * without it.
 *
 * <p>Json is built inline rather than against Create's recipe classes, so this file does not
 * depend on Create at compile time.
 */
final class CreateRecipes implements DataProvider {

    /**
     * The path is relative to the create recipe folder and has no .json suffix; for example
     * "mixing/molasses" ends up at tiki/recipe/create/mixing/molasses.json.
     */
    record Recipe(String path, JsonObject json) {}

    private static JsonObject item(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("item", id);
        return o;
    }

    private static JsonObject tag(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("tag", id);
        return o;
    }

    /**
     * A count of 1 is left out of the json, so result("tiki:crushed_ice", 1) yields only the id,
     * while a count of 4 adds "count": 4.
     */
    private static JsonObject result(String id, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        if (count != 1) o.addProperty("count", count);
        return o;
    }

    /** A 250 mB water fluid ingredient. */
    private static JsonObject water() {
        JsonObject o = new JsonObject();
        o.addProperty("type", "neoforge:single");
        o.addProperty("amount", 250);
        o.addProperty("fluid", "minecraft:water");
        return o;
    }

    /**
     * Builds a new condition object and array on every call, so no two recipe trees share one Gson
     * element.
     */
    private static JsonArray onlyWithCreate() {
        JsonObject c = new JsonObject();
        c.addProperty("type", "neoforge:mod_loaded");
        c.addProperty("modid", "create");
        JsonArray a = new JsonArray();
        a.add(c);
        return a;
    }

    /** A heated Create mixing recipe yielding one {@code result}. */
    static JsonObject mixing(String result, JsonObject... ingredients) {
        JsonObject r = new JsonObject();
        r.add("neoforge:conditions", onlyWithCreate());
        r.addProperty("type", "create:mixing");
        r.addProperty("heat_requirement", "heated");
        JsonArray in = new JsonArray();
        // Ingredients keep argument order, and repeated arguments stay separate entries, so
        // passing sugar twice asks for two sugar.
        for (JsonObject i : ingredients) in.add(i);
        r.add("ingredients", in);
        JsonArray res = new JsonArray();
        // A mixing recipe here has exactly one result with count 1, so its json entry carries only
        // the id.
        res.add(result(result, 1));
        r.add("results", res);
        return r;
    }

    static List<Recipe> recipes() {
        List<Recipe> list = new ArrayList<>();
        String bottle = "minecraft:glass_bottle";

        // Molasses is the one mixing recipe with two sugar-cane tag entries, and it takes no
        // water.
        list.add(new Recipe("mixing/molasses",
                mixing("tiki:molasses",
                        tag("c:crops/sugar_cane"), tag("c:crops/sugar_cane"),
                        item("minecraft:sugar"), item(bottle))));

        list.add(new Recipe("mixing/simple_syrup",
                mixing("tiki:simple_syrup", item("minecraft:sugar"), item("minecraft:sugar"),
                        item(bottle), water())));
        list.add(new Recipe("mixing/grenadine",
                mixing("tiki:grenadine", item("minecraft:sweet_berries"), item("minecraft:sugar"),
                        item(bottle))));
        list.add(new Recipe("mixing/orgeat",
                mixing("tiki:orgeat", item("tiki:coconut"), item("minecraft:sugar"),
                        item(bottle), water())));
        list.add(new Recipe("mixing/tide_syrup",
                mixing("tiki:tide_syrup", item("minecraft:cornflower"), item("minecraft:sugar"),
                        item(bottle), water())));
        list.add(new Recipe("mixing/cinnamon_syrup",
                mixing("tiki:cinnamon_syrup", tag("tiki:cocktail/cinnamon"),
                        item("minecraft:sugar"), item(bottle), water())));
        // No water here, and the fruit comes in through the convention tag.
        list.add(new Recipe("mixing/passion_syrup",
                mixing("tiki:passion_syrup", tag("c:fruits/passionfruit"),
                        item("minecraft:sugar"), item(bottle))));

        // Milling ice: four crushed ice, plus a 25% chance of one more.
        JsonObject mill = new JsonObject();
        mill.add("neoforge:conditions", onlyWithCreate());
        mill.addProperty("type", "create:milling");
        JsonArray in = new JsonArray();
        in.add(item("minecraft:ice"));
        mill.add("ingredients", in);
        mill.addProperty("processing_time", 100);
        JsonArray res = new JsonArray();
        res.add(result("tiki:crushed_ice", 4));
        // Built through result() with count 1, so this entry holds only the id and the added
        // chance.
        JsonObject bonus = result("tiki:crushed_ice", 1);
        bonus.addProperty("chance", 0.25);
        res.add(bonus);
        mill.add("results", res);
        list.add(new Recipe("milling/crushed_ice", mill));

        return list;
    }

    private final PackOutput out;

    CreateRecipes(PackOutput out) { this.out = out; }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Maps each record to a saveStable future under the data-pack output folder. allOf
        // completes once every write has finished, and it completes exceptionally if any write
        // fails.
        return CompletableFuture.allOf(recipes().stream()
                .map(r -> DataProvider.saveStable(cache, r.json(), out.getOutputFolder(
                        PackOutput.Target.DATA_PACK).resolve("tiki/recipe/create/" + r.path() + ".json")))
                .toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Tiki: Create's recipes for the bar";
    }
}
