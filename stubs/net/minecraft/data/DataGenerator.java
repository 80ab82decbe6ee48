// Stand-in for Minecraft's DataGenerator: holds the data run's providers and runs them in order; not the game.
package net.minecraft.data;

import java.util.ArrayList;
import java.util.List;

public class DataGenerator {

    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(PackOutput output) {
        this.output = output;
    }

    public PackOutput getPackOutput() {
        return output;
    }

    /** Adds the provider when run is true; returns it either way. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    /** Runs every added provider in order, waiting for each. */
    public void run(CachedOutput cache) {
        for (DataProvider provider : providers) {
            provider.run(cache).join();
        }
    }
}
