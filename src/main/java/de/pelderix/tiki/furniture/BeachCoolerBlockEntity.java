package de.pelderix.tiki.furniture;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The beach cooler's nine slots, reachable by hoppers. The server counts the players who have it
 * open and tells clients, whose ticker swings the lid the renderer draws.
 */
public class BeachCoolerBlockEntity extends BaseContainerBlockEntity {
    /**
     * One row of nine, the size the GENERIC_9x1 menu expects.
     */
    public static final int SLOTS = 9;
    /** Block event carrying the number of players with the cooler open. */
    private static final int OPENERS_EVENT = 1;
    /** How far the lid moves each tick, so it opens in ten ticks. */
    private static final float LID_STEP = 0.1f;

    private NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    /** Players with the cooler open right now; server side, not saved. */
    private int openers;
    /** Client side: whether the lid should be open, and how far it is, now and a tick ago. */
    private boolean open;
    /**
     * Kept between 0 and 1 by lidTick.
     */
    private float openness;
    /**
     * The value a tick ago, so drawing can blend between ticks.
     */
    private float lastOpenness;

    public BeachCoolerBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.BEACH_COOLER_BE.get(), pos, state);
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
        return Component.translatable("container.tiki.beach_cooler");
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
        // The final 1 is the row count and must match GENERIC_9x1.
        return new ChestMenu(MenuType.GENERIC_9x1, id, inventory, this, 1);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only the items are saved; openers is not, so a reloaded cooler starts shut.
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
        // Spectators look inside without moving the lid; block events need a level.
        if (remove || player.isSpectator() || level == null) return;
        if (openers++ == 0) {
            // Only the first opener plays the sound.
            level.playSound(null, worldPosition, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5f, 1.1f);
        }
        // Sent on every change, not just the first and last; clients only ask whether the count is
        // above 0.
        level.blockEvent(worldPosition, getBlockState().getBlock(), OPENERS_EVENT, openers);
    }

    @Override
    public void stopOpen(Player player) {
        if (remove || player.isSpectator() || level == null) return;
        // An unmatched close leaves the count at 0.
        openers = Math.max(0, openers - 1);
        if (openers == 0) {
            level.playSound(null, worldPosition, SoundEvents.CHEST_CLOSE, SoundSource.BLOCKS, 0.5f, 1.1f);
        }
        // A count of 0 tells clients to shut the lid.
        level.blockEvent(worldPosition, getBlockState().getBlock(), OPENERS_EVENT, openers);
    }

    @Override
    public boolean triggerEvent(int id, int param) {
        if (id == OPENERS_EVENT) {
            // Any count above 0 means open; the client keeps no count of its own.
            open = param > 0;
            // Handled, which on the server lets the event go on to clients.
            return true;
        }
        return super.triggerEvent(id, param);
    }

    /** Client ticker: moves the lid a step toward open or shut. */
    public static void lidTick(Level level, BlockPos pos, BlockState state, BeachCoolerBlockEntity cooler) {
        // Saved before the step so openness(partialTick) can blend the two values.
        cooler.lastOpenness = cooler.openness;
        // From shut, ten steps of 0.1 reach 1; the clamps hold it at either end.
        cooler.openness = cooler.open
                ? Math.min(1f, cooler.openness + LID_STEP)
                : Math.max(0f, cooler.openness - LID_STEP);
    }

    /** How far the lid is open, 0 shut to 1 fully open, between the last tick and this one. */
    public float openness(float partialTick) {
        // partialTick 0 gives the last tick's value and 1 this tick's; 0.5 between 0.3 and 0.4
        // gives 0.35.
        return Mth.lerp(partialTick, lastOpenness, openness);
    }
}
