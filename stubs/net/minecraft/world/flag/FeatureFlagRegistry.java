// Stand-in for Minecraft's FeatureFlagRegistry: the known feature flags; not the game.
package net.minecraft.world.flag;

import java.util.Set;

public class FeatureFlagRegistry {
    private final FeatureFlagSet all;

    FeatureFlagRegistry(Set<String> names) {
        this.all = new FeatureFlagSet(names);
    }

    public FeatureFlagSet allFlags() {
        return all;
    }
}
