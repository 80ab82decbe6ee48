/*
 * Holds a shared bowl's drink and its serving count of 0 to 4. fill replaces the contents, sip
 * takes one serving and records who sipped and when for the maySip cooldown, and blownOut unlights
 * the drink and raises its quality. Every change passes through changed(), which on the server
 * syncs clients and notifies comparator-style neighbours. The contents persist in NBT through
 * Drink.CODEC and move to and from the item form as data components, and servings are clamped to
 * 0..4 on each path in.
 */
package de.pelderix.tiki.bar;

import de.pelderix.tiki.registry.ModRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One shared bowl of punch, holding a drink and up to four servings. Players sip from it
 * with a per-player cooldown between consecutive sips.
 */
public class VolcanoBowlBlockEntity extends BlockEntity
{
    public static final int PUNCH_SERVINGS = 4;
    /** Ticks the same player has to wait between two sips in a row. */
    public static final int SIP_GAP = 40;

    /**
     * isEmpty treats either a null drink or zero servings as an empty bowl.
     */
    private Drink drink;
    private int servings;

    /** Sip cooldown; not saved. */
    private UUID lastDrinker;
    private long lastSip;

    public VolcanoBowlBlockEntity(BlockPos pos, BlockState state)
    {
        super(ModRegistry.VOLCANO_BOWL_BE.get(), pos, state);
    }

    public Drink drink() { return drink; }
    public int servings() { return servings; }
    public boolean isEmpty() { return drink == null || servings <= 0; }

    /** Replaces the contents; no servings leaves the bowl empty. */
    public void fill(Drink drink, int servings)
    {
        // For example, fill(d, 7) stores d with 4 servings, while fill(d, 0) or fill(null, 3)
        // leaves drink null with 0 servings.
        this.drink = servings > 0 ? drink : null;
        this.servings = drink == null ? 0 : Math.max(0, Math.min(PUNCH_SERVINGS, servings));
        changed();
    }

    /** May this player sip right now? */
    public boolean maySip(UUID who, long gameTime)
    {
        // The cooldown only binds the last drinker: anyone else may sip at once. If A sipped at
        // tick 100, A may sip again at 140 (140 - 100 = 40) but not at 139.
        return !who.equals(lastDrinker) || gameTime - lastSip >= SIP_GAP;
    }

    public void sip(UUID who, long gameTime)
    {
        // Neither maySip nor isEmpty is checked here; with 1 serving left, this sip clears the
        // drink.
        this.lastDrinker = who;
        this.lastSip = gameTime;
        servings--;
        if (servings <= 0) this.drink = null;
        changed();
    }

    /** Puts the flame out, which raises the punch's quality by five. */
    public void blownOut()
    {
        // For example, a lit drink of quality 60 becomes unlit at quality 65; an empty bowl is
        // left unchanged but still synced.
        if (drink != null) drink = drink.withLit(false).withQuality(drink.quality() + 5);
        changed();
    }

    private void changed()
    {
        setChanged();
        // Updates are only sent from the server side; the neighbour notification lets blocks
        // reading this position's output signal re-check it.
        if (level != null && !level.isClientSide)
        {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
            level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.saveAdditional(tag, registries);
        // An empty bowl writes neither key, and loading a tag without "drink" yields an empty
        // bowl.
        if (isEmpty()) return;
        // The registry-aware context lets the codec write registry references; if encoding fails,
        // no "drink" key is written.
        Drink.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), drink)
                .ifSuccess(t -> tag.put("drink", t));
        tag.putInt("servings", servings);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.loadAdditional(tag, registries);
        // A parse failure gives null, so corrupt data loads as an empty bowl.
        drink = tag.contains("drink")
                ? Drink.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get("drink")).result().orElse(null)
                : null;
        // A missing "servings" reads as 0; a stored 9 is clamped to 4.
        servings = drink == null ? 0 : Math.max(0, Math.min(PUNCH_SERVINGS, tag.getInt("servings")));
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components)
    {
        super.collectImplicitComponents(components);
        // Only a filled bowl carries components, so empty bowl items keep their normal stack size.
        if (!isEmpty())
        {
            components.set(ModRegistry.DRINK.get(), drink);
            components.set(ModRegistry.SERVINGS.get(), servings);
            // A filled bowl doesn't stack.
            components.set(DataComponents.MAX_STACK_SIZE, 1);
        }
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput input)
    {
        super.applyImplicitComponents(input);
        this.drink = input.get(ModRegistry.DRINK.get());
        // Missing SERVINGS defaults to 1; a value of 0 ends up clearing the drink on the next
        // line.
        this.servings = drink == null
                ? 0
                : Math.max(0, Math.min(PUNCH_SERVINGS, input.getOrDefault(ModRegistry.SERVINGS.get(), 1)));
        if (servings == 0) drink = null;
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag)
    {
        super.removeComponentsFromTag(tag);
        // These keys are already carried as the DRINK and SERVINGS components, so they are removed
        // from the item's stored block data.
        tag.remove("drink");
        tag.remove("servings");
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
