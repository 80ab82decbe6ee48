/*
 * Holds the cabinet's stacks, saves and loads them with the block entity, and shows them in a
 * three-row chest menu. startOpen and stopOpen keep a count of viewers that is never saved. The
 * first opener and the last closer call doors, which sets the OPEN block state and plays a barrel
 * sound, so the doors follow whoever is looking inside.
 */
package de.pelderix.tiki.furniture;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The bamboo cabinet's storage: a chest's worth of slots, reachable by hoppers, with the doors
 * shown open while anyone has it open.
 */
public class BambooCabinetBlockEntity extends BaseContainerBlockEntity {
    /**
     * ChestMenu.threeRows lays out three rows of nine, so the container needs at least these 27
     * slots.
     */
    public static final int SLOTS = 27;

    /**
     * setItems and loadAdditional swap in a new list, so a reference kept from before a load goes
     * stale.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    /** Players with the cabinet open right now; not saved. */
    private int openers;

    public BambooCabinetBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.BAMBOO_CABINET_BE.get(), pos, state);
    }

    @Override
    public int getContainerSize() {
        return SLOTS;
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.tiki.bamboo_cabinet");
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
        return ChestMenu.threeRows(id, inventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A fresh list, since loadAllItems only writes the slots present in the tag.
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
    }

    @Override
    public void startOpen(Player player) {
        // Removed cabinets and spectators touch neither the count nor the doors; stopOpen skips
        // the same cases, so opens and closes stay paired.
        if (remove || player.isSpectator()) return;
        // The first to open it swings the doors open.
        if (openers++ == 0) doors(true);
    }

    @Override
    public void stopOpen(Player player) {
        if (remove || player.isSpectator()) return;
        // The last to close it shuts the doors.
        openers = Math.max(0, openers - 1);
        // The clamp stops an unpaired close going below zero; with two viewers the first close
        // leaves 1, and only the second reaches 0.
        if (openers == 0) doors(false);
    }

    private void doors(boolean open) {
        if (level == null) return;
        BlockState state = getBlockState();
        // setValue would throw if the block here no longer had OPEN.
        if (state.hasProperty(BambooCabinetBlock.OPEN)) {
            level.setBlock(worldPosition, state.setValue(BambooCabinetBlock.OPEN, open), Block.UPDATE_ALL);
        }
        // A null player means everyone nearby hears it; the pitch falls between 0.9 and 1.0.
        level.playSound(null, worldPosition, open ? SoundEvents.BARREL_OPEN : SoundEvents.BARREL_CLOSE,
                SoundSource.BLOCKS, 0.5f, level.random.nextFloat() * 0.1f + 0.9f);
    }
}
