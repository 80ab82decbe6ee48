package de.pelderix.tiki.compat.create;

import com.simibubi.create.api.schematic.requirement.SchematicRequirementRegistries;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.schematics.requirement.ItemRequirement;

import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.logic.FountainLayout;
import de.pelderix.tiki.logic.FountainSpout;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/** Create compat: rotation power from adjacent kinetic blocks, and a schematic
    requirement letting the fountain be built from schematics. */
public final class CreateBridge {

    /**
     * Static helpers only; never instantiated.
     */
    private CreateBridge() {}

    /** Strongest kinetic power among the six neighbours of a spout. */
    public static int rotationPower(BlockGetter level, BlockPos pos) {
        // Starts at zero, so a spout with no kinetic neighbour reports no power.
        int best = 0;
        for (Direction dir : Direction.values()) {
            // Only block entities that are kinetic count; other neighbours are ignored.
            if (level.getBlockEntity(pos.relative(dir)) instanceof KineticBlockEntity be) {
                // Speed is converted before comparing, so the maximum is taken over power values
                // rather than raw speeds.
                best = Math.max(best, FountainSpout.powerFromRpm(be.getSpeed()));
            }
        }
        return best;
    }

    /** Register the fountain's schematic requirement. Run on the mod event bus. */
    public static void register(IEventBus modBus) {
        // Only the fountain part 4 costs the fountain item; all other parts are free.
        modBus.addListener((FMLCommonSetupEvent e) -> e.enqueueWork(() ->
                SchematicRequirementRegistries.BLOCKS.register(ModRegistry.FOUNTAIN.get(),
                        (state, be) -> state.getValue(FountainBlock.PART) == FountainLayout.CENTRE
                                ? new ItemRequirement(ItemRequirement.ItemUseType.CONSUME,
                                        ModRegistry.FOUNTAIN_ITEM.get())
                                : ItemRequirement.NONE)));
    }

    /** How many items a schematic would require for this block state. */
    public static int schematicItems(BlockState state) {
        // The block entity is passed as null, so only state-based requirements count; stack sizes
        // are summed across all required items.
        return ItemRequirement.of(state, null).getRequiredItems().stream()
                .mapToInt(r -> r.stack.getCount()).sum();
    }
}
