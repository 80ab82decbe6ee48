/*
 * Writes a single data-pack json file that maps item registry ids to the numbers given in
 * values(). run() turns each Item key into its registry id string and places these pairs under a
 * "values" object. It then saves that object to tiki/medici/appraisal/tiki.json.
 */
package de.pelderix.tiki.datagen;

import com.google.gson.JsonObject;

import de.pelderix.tiki.registry.ModRegistry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;

/** Writes Medici's appraisal values for the bar's goods as a data-pack json file. */
final class MediciData implements DataProvider {

    /** What the tiki's goods are worth to Medici's appraisal. */
    static Map<Item, Double> values() {
        // A LinkedHashMap keeps insertion order, so the json lists the items in the order they are
        // put here, from molasses first to lime last. Putting the same item twice would overwrite
        // its value in place.
        Map<Item, Double> v = new LinkedHashMap<>();
        v.put(ModRegistry.MOLASSES.get(), 0.5);
        v.put(ModRegistry.WHITE_RUM.get(), 2.0);
        v.put(ModRegistry.GOLD_RUM.get(), 5.0);
        v.put(ModRegistry.DARK_RUM.get(), 9.0);
        v.put(ModRegistry.EMBER_RUM.get(), 12.0);
        v.put(ModRegistry.MOONWATER.get(), 2.5);
        v.put(ModRegistry.SIMPLE_SYRUP.get(), 0.5);
        v.put(ModRegistry.HONEY_MIX.get(), 0.8);
        v.put(ModRegistry.GRENADINE.get(), 0.8);
        v.put(ModRegistry.ORGEAT.get(), 1.0);
        v.put(ModRegistry.FALERNUM.get(), 1.2);
        v.put(ModRegistry.PASSION_SYRUP.get(), 1.0);
        v.put(ModRegistry.CINNAMON_SYRUP.get(), 1.0);
        v.put(ModRegistry.COCONUT_CREAM.get(), 0.8);
        v.put(ModRegistry.MIX_NO_4.get(), 1.5);
        v.put(ModRegistry.TIDE_SYRUP.get(), 1.5);
        v.put(ModRegistry.REEF_BITTERS.get(), 3.0);
        v.put(ModRegistry.LIME.get(), 0.2);
        return v;
    }

    private final PackOutput out;

    MediciData(PackOutput out) { this.out = out; }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        JsonObject values = new JsonObject();
        // Each key becomes the item's namespaced registry id string, and each value is written as
        // a json number such as 0.5 or 12.0.
        values().forEach((item, pennies) ->
                values.addProperty(BuiltInRegistries.ITEM.getKey(item).toString(), pennies));

        JsonObject root = new JsonObject();
        // The root object holds only the "values" map, so the file has the shape {"values": {id:
        // number, ...}}.
        root.add("values", values);

        // Written to the data pack, so other packs can override it by shipping the same path.
        return DataProvider.saveStable(cache, root, out.getOutputFolder(PackOutput.Target.DATA_PACK)
                .resolve("tiki/medici/appraisal/tiki.json"));
    }

    @Override
    public String getName() {
        return "Tiki: Medici's appraisal of the bar's goods";
    }
}
