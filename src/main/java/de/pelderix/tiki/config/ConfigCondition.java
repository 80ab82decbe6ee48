/*
 * A data-load condition with one field, flag, read and written as a flag string through CODEC.
 * test looks the name up in a fixed map of three config getters and holds only when that getter
 * returns true.
 */
package de.pelderix.tiki.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.BooleanSupplier;

import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * Data condition that holds when the named Tiki config flag is on; an unknown flag never holds.
 */
public record ConfigCondition(String flag) implements ICondition {

    /**
     * Map.of gives an unmodifiable map; each getter reads its config value when test runs, not
     * when this map is built.
     */
    private static final Map<String, BooleanSupplier> FLAGS = Map.of(
            "islands", CommonConfig.ISLANDS_ENABLED::get,
            "beach_palms", CommonConfig.BEACH_PALMS::get,
            "other_palm_wood", CommonConfig.PALM_USE_OTHER_MOD_LOGS::get
    );

    public static final MapCodec<ConfigCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i
            .group(Codec.STRING.fieldOf("flag").forGetter(ConfigCondition::flag))
            .apply(i, ConfigCondition::new));

    /**
     * The name is checked only when a condition is made in code; decoded ones skip this check.
     */
    public static ConfigCondition of(String flag) {
        if (!FLAGS.containsKey(flag)) {
            throw new IllegalArgumentException("no config flag " + flag);
        }
        return new ConfigCondition(flag);
    }

    @Override
    public boolean test(ICondition.IContext context) {
        BooleanSupplier on = FLAGS.get(flag);
        return on != null && on.getAsBoolean();
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
