// Stand-in for Minecraft's ValidationContext: where loot table checks report, and what they may look up; not the game.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.HolderGetter;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class ValidationContext {
    private final ProblemReporter reporter;
    private final LootContextParamSet params;
    private final HolderGetter.Provider resolver;

    public ValidationContext(ProblemReporter reporter, LootContextParamSet params, HolderGetter.Provider resolver) {
        this.reporter = reporter;
        this.params = params;
        this.resolver = resolver;
    }

    public ProblemReporter reporter() {
        return reporter;
    }

    public LootContextParamSet params() {
        return params;
    }

    public HolderGetter.Provider resolver() {
        return resolver;
    }
}
