// Stand-in for Minecraft's LootParams: the level, parameters and luck a loot roll is made with; not the game.
package net.minecraft.world.level.storage.loot;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level;
        this.params = params;
        this.luck = luck;
    }

    public ServerLevel getLevel() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    public float getLuck() {
        return luck;
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new IdentityHashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) {
            if (value == null) {
                params.remove(param);
            } else {
                params.put(param, value);
            }
            return this;
        }

        // Refuses parameters the set does not allow and missing required ones.
        public LootParams create(LootContextParamSet paramSet) {
            for (LootContextParam<?> p : params.keySet()) {
                if (!paramSet.isAllowed(p)) {
                    throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + p);
                }
            }
            for (LootContextParam<?> p : paramSet.getRequired()) {
                if (!params.containsKey(p)) {
                    throw new IllegalArgumentException("Missing required parameters: " + p);
                }
            }
            // Luck is always 0 in this stub, since the builder has no way to set it; the game's
            // builder takes it from withLuck.
            return new LootParams(level, Map.copyOf(params), 0.0F);
        }
    }
}
