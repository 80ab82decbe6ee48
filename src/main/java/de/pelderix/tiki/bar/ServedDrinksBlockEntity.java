/*
 * Stores the drinks on a served-glasses cluster: four slots, each with an item and a quarter-turn
 * rotation. add fills the lowest free slot and takeLast empties the highest filled one, so drinks
 * go on and come off in stack order. Every change goes through changed(), which marks the entity
 * for saving, recomputes the block's LIT state from the drinks and pushes an update to clients.
 * The client update tag is the full saved data, so clients receive both items and turns.
 */
package de.pelderix.tiki.bar;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The drinks on a served-glasses cluster: up to four items, each with its own rotation
 * stored per slot.
 */
public class ServedDrinksBlockEntity extends BlockEntity
{
    public static final int SLOTS = 4;

    /**
     * An empty slot holds ItemStack.EMPTY, never null, and that is what marks the slot as free.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    /** 0..3 quarter turns per slot. */
    private final int[] turns = new int[SLOTS];

    public ServedDrinksBlockEntity(BlockPos pos, BlockState state)
    {
        super(ModRegistry.SERVED_DRINKS_BE.get(), pos, state);
    }

    public ItemStack item(int slot) { return items.get(slot); }
    public int turns(int slot) { return turns[slot]; }
    public NonNullList<ItemStack> items() { return items; }
    /**
     * Counts the non-empty slots, giving 0 to 4.
     */
    public int count() { int n = 0; for (ItemStack s : items) if (!s.isEmpty()) n++; return n; }

    /** Places one drink into the first free slot. False if full. */
    public boolean add(ItemStack one, int turn)
    {
        for (int i = 0; i < SLOTS; i++)
        {
            if (items.get(i).isEmpty())
            {
                // Stores a one-item copy, so a held stack of 16 puts in a single drink; the passed
                // stack itself is not shrunk here.
                items.set(i, one.copyWithCount(1));
                // Masking keeps only the low two bits, so 5 becomes 1 and -1 becomes 3.
                turns[i] = turn & 3;
                changed();
                return true;
            }
        }
        return false;
    }

    /** Removes and returns the drink in the highest filled slot, or EMPTY if there is none. */
    public ItemStack takeLast()
    {
        for (int i = SLOTS - 1; i >= 0; i--)
        {
            if (!items.get(i).isEmpty())
            {
                ItemStack s = items.get(i);
                items.set(i, ItemStack.EMPTY);
                changed();
                return s;
            }
        }
        return ItemStack.EMPTY;
    }

    /** Marks dirty, syncs to clients and keeps the LIT state matching whether any drink is lit. */
    private void changed()
    {
        setChanged();
        // Without a level there is no block state to update or client to sync, so only the dirty
        // mark is applied.
        if (level == null) return;
        boolean lit = items.stream().anyMatch(s ->
        {
            Drink d = CocktailItem.drink(s);
            return d != null && d.lit();
        });
        BlockState state = getBlockState();
        // When LIT must flip, setBlock with flag 3 both changes the state and notifies clients;
        // otherwise, including when the block has no LIT property, only the entity data is resent.
        if (state.hasProperty(ServedDrinksBlock.LIT) && state.getValue(ServedDrinksBlock.LIT) != lit)
        {
            level.setBlock(worldPosition, state.setValue(ServedDrinksBlock.LIT, lit), 3);
        }
        else
        {
            level.sendBlockUpdated(worldPosition, state, state, 3);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.saveAdditional(tag, registries);
        // The true flag writes the item list even when every slot is empty.
        ContainerHelper.saveAllItems(tag, items, true, registries);
        tag.putIntArray("turns", turns);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.loadAdditional(tag, registries);
        // loadAllItems only sets the slots listed in the tag, so slots are cleared first;
        // otherwise a drink removed on the server would linger on the client.
        for (int i = 0; i < SLOTS; i++) items.set(i, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        int[] saved = tag.getIntArray("turns");
        // A missing or short array gives 0 turns for the remaining slots, and saved values are
        // masked into 0..3.
        for (int i = 0; i < SLOTS; i++) turns[i] = i < saved.length ? saved[i] & 3 : 0;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries)
    {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket()
    {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
