// Stand-in for Minecraft's BlockSetType: a named set for doors, trapdoors and buttons; not the game.
package net.minecraft.world.level.block.state.properties;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.world.level.block.SoundType;

public record BlockSetType(String name, boolean canOpenByHand, boolean canOpenByWindCharge, boolean canButtonBeActivatedByArrows,
        PressurePlateSensitivity pressurePlateSensitivity, SoundType soundType) {
    private static final Map<String, BlockSetType> TYPES = new LinkedHashMap<>();
    /**
     * In this stub an unregistered name decodes to null, while Minecraft's codec returns an error.
     */
    public static final Codec<BlockSetType> CODEC = Codec.STRING.xmap(TYPES::get, BlockSetType::name);
    public static final BlockSetType OAK = register(new BlockSetType("oak"));

    public BlockSetType(String name) {
        this(name, true, true, true, PressurePlateSensitivity.EVERYTHING, SoundType.WOOD);
    }

    public static BlockSetType register(BlockSetType type) {
        TYPES.put(type.name(), type);
        return type;
    }

    public static Stream<BlockSetType> values() { return TYPES.values().stream(); }

    public enum PressurePlateSensitivity { EVERYTHING, MOBS }
}
