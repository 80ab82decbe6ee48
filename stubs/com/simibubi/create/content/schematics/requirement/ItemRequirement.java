// Stand-in for Create's ItemRequirement: the items a schematic block costs; not the mod.
package com.simibubi.create.content.schematics.requirement;

import com.simibubi.create.api.schematic.requirement.SchematicRequirementRegistries;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ItemRequirement {
    public static final ItemRequirement NONE = new ItemRequirement(List.of());

    private final List<StackRequirement> requiredItems;

    public ItemRequirement(List<StackRequirement> requiredItems) {
        this.requiredItems = requiredItems;
    }

    /**
     * The use type is ignored here, while Create keeps it.
     */
    public ItemRequirement(ItemUseType usage, Item item) {
        this(List.of(new StackRequirement(new ItemStack(item))));
    }

    /** The block's registered requirement, or NONE when its block registered none. */
    public static ItemRequirement of(BlockState state, BlockEntity blockEntity) {
        SchematicRequirementRegistries.BlockRequirement requirement =
                SchematicRequirementRegistries.BLOCKS.get(state.getBlock());
        // A block with no registered requirement costs nothing here, unlike Create, which falls
        // back to the block's own item.
        return requirement == null ? NONE : requirement.getRequiredItems(state, blockEntity);
    }

    public List<StackRequirement> getRequiredItems() {
        return requiredItems;
    }

    public enum ItemUseType {
        CONSUME,
        DAMAGE
    }

    public static class StackRequirement {
        public final ItemStack stack;

        public StackRequirement(ItemStack stack) {
            this.stack = stack;
        }
    }
}
