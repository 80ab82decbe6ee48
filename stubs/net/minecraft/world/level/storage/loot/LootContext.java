// Stand-in for Minecraft's LootContext: one loot roll's parameters, random and table resolver; not the game.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private final Optional<ResourceLocation> queriedLootTableId;
    private final Set<LootTable> visitedTables = new HashSet<>();

    LootContext(LootParams params, RandomSource random, Optional<ResourceLocation> queriedLootTableId) {
        this.params = params;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParamOrNull(param);
    }

    public RandomSource getRandom() {
        return random;
    }

    public float getLuck() {
        return params.getLuck();
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    // Looks up loot tables and other entries in the server's data-pack registries.
    public HolderGetter.Provider getResolver() {
        return getLevel().getServer().reloadableRegistries().lookup().asGetterLookup();
    }

    // NeoForge: the id of the table being rolled, null when unknown.
    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId.orElse(null);
    }

    // Guards nested tables against visiting themselves.
    public boolean pushVisitedTable(LootTable table) {
        return visitedTables.add(table);
    }

    public void popVisitedTable(LootTable table) {
        visitedTables.remove(table);
    }

    public static class Builder {
        private final LootParams params;

        public Builder(LootParams params) {
            this.params = params;
        }

        public LootContext create(Optional<ResourceLocation> queriedLootTableId) {
            // Always the level's shared random, or a new one when there is no level; Minecraft's
            // builder can also take a seed for a separate random, which this stub cannot.
            RandomSource r = params.getLevel() != null ? params.getLevel().getRandom() : RandomSource.create();
            return new LootContext(params, r, queriedLootTableId);
        }
    }

    public enum EntityTarget implements StringRepresentable {
        THIS("this", LootContextParams.THIS_ENTITY),
        ATTACKER("attacker", LootContextParams.ATTACKING_ENTITY),
        DIRECT_ATTACKER("direct_attacker", LootContextParams.DIRECT_ATTACKING_ENTITY),
        ATTACKING_PLAYER("attacking_player", LootContextParams.LAST_DAMAGE_PLAYER);

        public static final Codec<EntityTarget> CODEC = StringRepresentable.fromEnum(EntityTarget::values);

        private final String name;
        private final LootContextParam<? extends net.minecraft.world.entity.Entity> param;

        EntityTarget(String name, LootContextParam<? extends net.minecraft.world.entity.Entity> param) {
            this.name = name;
            this.param = param;
        }

        public LootContextParam<? extends net.minecraft.world.entity.Entity> getParam() {
            return param;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
