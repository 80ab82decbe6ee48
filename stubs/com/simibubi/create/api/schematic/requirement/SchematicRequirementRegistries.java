// Stand-in for Create's SchematicRequirementRegistries: the per-block item cost of schematics; not the mod.
package com.simibubi.create.api.schematic.requirement;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.schematics.requirement.ItemRequirement;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class SchematicRequirementRegistries {
    /**
     * Blocks only; the mod also has registries for block entities and entities.
     */
    public static final SimpleRegistry<Block, BlockRequirement> BLOCKS = SimpleRegistry.create();

    private SchematicRequirementRegistries() {}

    @FunctionalInterface
    public interface BlockRequirement {
        ItemRequirement getRequiredItems(BlockState state, BlockEntity blockEntity);
    }
}
