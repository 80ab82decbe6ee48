// Stand-in for Minecraft's CampfireBlockEntity: four cooking slots with timers; not the game (cooking not run yet).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Clearable;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlockEntity extends BlockEntity implements Clearable {
    private final NonNullList<ItemStack> items = NonNullList.withSize(4, ItemStack.EMPTY);
    private final int[] cookingProgress = new int[4];
    private final int[] cookingTime = new int[4];

    public CampfireBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CAMPFIRE, pos, state); }

    /** Puts one of the stack into the first free slot; false when all four are taken. */
    public boolean placeFood(Entity entity, ItemStack stack, int cookTime) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                cookingTime[i] = cookTime;
                cookingProgress[i] = 0;
                items.set(i, stack.split(1));
                // Only marks the block changed; Minecraft also emits a game event and sends a
                // block update to clients, and this stub's empty update tag carries no items.
                setChanged();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
        int[] p = tag.getIntArray("CookingTimes");
        System.arraycopy(p, 0, cookingProgress, 0, Math.min(4, p.length));
        int[] t = tag.getIntArray("CookingTotalTimes");
        System.arraycopy(t, 0, cookingTime, 0, Math.min(4, t.length));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putIntArray("CookingTimes", cookingProgress);
        tag.putIntArray("CookingTotalTimes", cookingTime);
    }

    @Override public void clearContent() { items.clear(); }
}
