// Stand-in for Minecraft's PoiTypes: the vanilla points of interest the mod names, with a map from block state to type; not the game.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

public class PoiTypes {
    /**
     * Only HOME is registered in this stub, so forState gives empty for any other
     * point-of-interest block the game knows.
     */
    public static final ResourceKey<PoiType> HOME = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE,
            ResourceLocation.withDefaultNamespace("home"));

    private static final Map<BlockState, Holder<PoiType>> TYPE_BY_STATE = new HashMap<>();

    static {
        Set<BlockState> beds = new HashSet<>();
        // Only the red bed's head states become homes in this stub; the game uses the head half of
        // all sixteen bed colours.
        for (BlockState state : Blocks.RED_BED.getStateDefinition().getPossibleStates())
            if (state.getValue(BedBlock.PART) == BedPart.HEAD) beds.add(state);
        register(HOME, beds, 1, 1);
    }

    private static void register(ResourceKey<PoiType> key, Set<BlockState> states, int maxTickets, int validRange) {
        Holder<PoiType> holder = Registry.registerForHolder(BuiltInRegistries.POINT_OF_INTEREST_TYPE, key,
                new PoiType(new HashSet<>(states), maxTickets, validRange));
        registerBlockStates(holder, states);
    }

    /** Makes the states points of interest of the type (the type's own set grows too). */
    public static void registerBlockStates(Holder<PoiType> type, Set<BlockState> states) {
        for (BlockState state : states) {
            Holder<PoiType> old = TYPE_BY_STATE.put(state, type);
            if (old != null && old != type) throw new IllegalStateException(state + " is defined in more than one PoI type");
        }
        type.value().matchingStates().addAll(states);
    }

    public static Optional<Holder<PoiType>> forState(BlockState state) {
        return Optional.ofNullable(TYPE_BY_STATE.get(state));
    }
}
