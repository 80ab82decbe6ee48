// Stand-in for Minecraft's WoodType: a named wood for signs and gates; not the game.
package net.minecraft.world.level.block.state.properties;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.world.level.block.SoundType;

public record WoodType(String name, BlockSetType setType, SoundType soundType, SoundType hangingSignSoundType) {
    private static final Map<String, WoodType> TYPES = new LinkedHashMap<>();
    public static final Codec<WoodType> CODEC = Codec.STRING.xmap(TYPES::get, WoodType::name);
    /**
     * Only oak is registered, so values() yields just OAK. Minecraft registers every vanilla wood
     * here.
     */
    public static final WoodType OAK = register(new WoodType("oak", BlockSetType.OAK));

    public WoodType(String name, BlockSetType setType) {
        this(name, setType, SoundType.WOOD, SoundType.HANGING_SIGN);
    }

    public static WoodType register(WoodType type) {
        TYPES.put(type.name(), type);
        return type;
    }

    public static Stream<WoodType> values() { return TYPES.values().stream(); }
}
