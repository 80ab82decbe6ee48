/*
 * Holds an earth oven's contents: a fixed list of EarthOvenRules.MAX_MEAT slots, a frond flag and
 * a coveredAt number, all written to and read from NBT. addMeat and clear call setChanged
 * themselves. Code that assigns frond or coveredAt directly must call setChanged for the change to
 * be saved.
 */
package de.pelderix.tiki.decor;

import de.pelderix.tiki.logic.EarthOvenRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** the oven's guts: four meat slots, a frond flag, and when it was covered. */
public class EarthOvenBlockEntity extends BlockEntity {
    public final NonNullList<ItemStack> meat = NonNullList.withSize(EarthOvenRules.MAX_MEAT, ItemStack.EMPTY);
    public boolean frond;
    public long coveredAt;

    public EarthOvenBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.EARTH_OVEN_BE.get(), pos, state);
    }

    public int meatCount() {
        // Counts occupied slots, not items; addMeat never puts more than one item in a slot.
        return (int) meat.stream().filter(s -> !s.isEmpty()).count();
    }

    /**
     * Fills the first empty slot with a one-item copy and returns false when every slot is taken.
     * The caller's stack is not shrunk here.
     */
    public boolean addMeat(ItemStack piece) {
        for (int i = 0; i < meat.size(); i++) {
            if (meat.get(i).isEmpty()) {
                meat.set(i, piece.copyWithCount(1));
                setChanged();
                return true;
            }
        }
        return false;
    }

    public void clear() {
        for (int i = 0; i < meat.size(); i++) {
            meat.set(i, ItemStack.EMPTY);
        }
        frond = false;
        // After clear, coveredAt is 0, the same as in a freshly created entity.
        coveredAt = 0;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, meat, registries);
        tag.putBoolean("frond", frond);
        tag.putLong("covered_at", coveredAt);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // loadAllItems only sets slots that appear in the tag, so without this reset a slot
        // emptied since the last save would keep its stale item.
        for (int i = 0; i < meat.size(); i++) {
            meat.set(i, ItemStack.EMPTY);
        }
        ContainerHelper.loadAllItems(tag, meat, registries);
        // Missing keys read as false and 0, so a tag without these fields loads as unfrond and
        // uncovered.
        frond = tag.getBoolean("frond");
        coveredAt = tag.getLong("covered_at");
    }
}
