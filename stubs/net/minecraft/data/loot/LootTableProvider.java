// Stand-in for Minecraft's LootTableProvider: builds the sub-providers' loot tables, validates and writes them; not the game.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.WritableRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.ValidationContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTableProvider implements DataProvider {

    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();
    private final PackOutput.PathProvider pathProvider;

    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders,
            CompletableFuture<HolderLookup.Provider> registries) {
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
        this.pathProvider = output.createRegistryElementsPathProvider(Registries.LOOT_TABLE);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(provider -> {
            WritableRegistry<LootTable> registry = new MappedRegistry<>(Registries.LOOT_TABLE);
            for (SubProviderEntry entry : subProviders) {
                entry.provider().apply(provider).generate((key, builder) ->
                        Registry.register(registry, key, builder.setParamSet(entry.paramSet()).setRandomSequence(key.location()).build()));
            }
            ProblemReporter.Collector problems = new ProblemReporter.Collector();
            for (ResourceKey<LootTable> required : requiredTables) {
                if (!registry.containsKey(required)) {
                    problems.report("Missing built-in table: " + required.location());
                }
            }
            // The validate method below has an empty body, so the only problems reported are
            // required tables that are missing. The game's provider also checks every table
            // against its validation context.
            validate(registry, new ValidationContext(problems, LootContextParamSets.ALL_PARAMS, provider.asGetterLookup()), problems);
            problems.getReport().ifPresent(report -> {
                throw new IllegalStateException("Failed to validate loot tables, see logs: " + report);
            });
            tables.clear();
            registry.entrySet().forEach(e -> tables.put(e.getKey(), e.getValue()));
            return CompletableFuture.allOf(tables.entrySet().stream().map(e -> DataProvider.saveStable(output, provider,
                    LootTable.DIRECT_CODEC, e.getValue(), pathProvider.json(e.getKey().location()))).toArray(CompletableFuture[]::new));
        });
    }

    /** Checks each table; the stand-in's tables hold no references to check. */
    protected void validate(WritableRegistry<LootTable> writableRegistry, ValidationContext context, ProblemReporter.Collector collector) {
    }

    @Override
    public String getName() {
        return "Loot Tables";
    }

    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider, LootContextParamSet paramSet) {
    }
}
