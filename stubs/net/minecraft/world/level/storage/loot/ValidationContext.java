// Stand-in for Minecraft's ValidationContext: what loot table checks may look up; not the game.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.HolderGetter;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class ValidationContext {
    private final HolderGetter.Provider resolver;

    /**
     * This stub drops the reporter and parameter set, which Minecraft keeps for reporting
     * problems.
     */
    public ValidationContext(ProblemReporter reporter, LootContextParamSet params, HolderGetter.Provider resolver) {
        this.resolver = resolver;
    }

    public HolderGetter.Provider resolver() {
        return resolver;
    }
}
