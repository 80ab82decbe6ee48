/*
 * Holds one bowl's contents and enforces their order. Pours go in until a method is applied, after
 * which pour() files items as floats instead, and lighting needs both a seal and a flammable
 * float. Each mutator checks its cap or state, returns false to reject without touching anything,
 * otherwise appends a Step to the ordered steps list and calls changed(). That call marks the
 * entity dirty and pushes the full saved state to clients through the update tag and packet.
 */
package de.pelderix.tiki.bar;

import de.pelderix.tiki.logic.MixRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The bowl's contents: pours in order, floats, the steps taken, dashes, the ice state, the method,
 * whatever sealed it and whether it is lit. Synced to the client on every change.
 */
public class BrewersBowlBlockEntity extends BlockEntity {

    /**
     * Caps on list sizes and dash count; reaching one makes the matching adder return false, which
     * the block reports as a full bowl for pours.
     */
    public static final int MAX_POURS = 8;
    public static final int MAX_FLOATS = 2;
    public static final int MAX_DASHES = 6;

    private final List<ItemStack> pours = new ArrayList<>();
    private final List<ItemStack> floats = new ArrayList<>();
    /**
     * One entry per accepted addition, in the order they happened; clear() is the only thing that
     * empties it.
     */
    private final List<MixRules.Step> steps = new ArrayList<>();
    private int dashes;
    private MixRules.Ice ice = MixRules.Ice.NONE;
    /**
     * BUILD is the default until a hand tool sets a real method; methodDone tells the two apart.
     */
    private MixRules.Method method = MixRules.Method.BUILD;
    private boolean methodDone;
    private ItemStack seal = ItemStack.EMPTY;
    private boolean lit;

    public BrewersBowlBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.BREWERS_BOWL_BE.get(), pos, state);
    }

    // ---- contents ----

    public List<ItemStack> pours() { return pours; }
    /**
     * These return the fields themselves, so contents should change through the adders below,
     * which run changed().
     */
    public List<ItemStack> floats() { return floats; }
    public List<MixRules.Step> steps() { return steps; }
    public int dashes() { return dashes; }
    public MixRules.Ice ice() { return ice; }
    public MixRules.Method method() { return method; }
    public boolean methodDone() { return methodDone; }
    public ItemStack seal() { return seal; }
    public boolean sealed() { return !seal.isEmpty(); }
    /**
     * Only pours and floats count; a bowl holding nothing but dashes reads as empty, which is why
     * sneak-emptying also checks dashes().
     */
    public boolean isEmpty() { return pours.isEmpty() && floats.isEmpty(); }
    public boolean lit() { return lit; }

    /** Whether any of the floats is flammable. */
    public boolean flammableFloat() {
        // An item with no mixer profile counts as not flammable.
        return floats.stream().anyMatch(f -> MixerProfiles.of(f).map(MixerProfiles.Profile::flammable).orElse(false));
    }

    /** Light the bowl. Only a sealed, unlit bowl with a flammable float counts. */
    public boolean light() {
        // Relighting a lit bowl returns false, so the caller neither damages the flint and steel
        // nor plays a sound.
        if (lit || !sealed() || !flammableFloat()) return false;
        lit = true;
        changed();
        return true;
    }

    // ---- adding things ----

    /** Before the method is done this is a pour; after it, a float. */
    public boolean pour(ItemStack oneItem) {
        // Once the method is done, further pours become floats; e.g. two pours, then a shake, then
        // a pour leaves two pours, one float and steps POUR, POUR, METHOD, FLOAT.
        if (methodDone) {
            if (floats.size() >= MAX_FLOATS) return false;
            // Stores a single item whatever the held count; the caller shrinks the held stack
            // itself.
            floats.add(oneItem.copyWithCount(1));
            steps.add(MixRules.Step.FLOAT);
        } else {
            if (pours.size() >= MAX_POURS) return false;
            pours.add(oneItem.copyWithCount(1));
            steps.add(MixRules.Step.POUR);
        }
        changed();
        return true;
    }

    public boolean dash() {
        // Caps dashes at MAX_DASHES; a rejected dash leaves the bitters undamaged.
        if (dashes >= MAX_DASHES) return false;
        dashes++;
        steps.add(MixRules.Step.DASH);
        changed();
        return true;
    }

    public boolean ice(MixRules.Ice kind) {
        // Ice can be added once; its kind can't change until clear().
        if (ice != MixRules.Ice.NONE) return false;
        ice = kind;
        steps.add(MixRules.Step.ICE);
        changed();
        return true;
    }

    public boolean method(MixRules.Method m) {
        // The method can be set once; a second tool use is refused.
        if (methodDone) return false;
        method = m;
        methodDone = true;
        steps.add(MixRules.Step.METHOD);
        changed();
        return true;
    }

    /** Seal with a garnish. After this the bowl takes lighting and serving out, nothing else. */
    public boolean seal(ItemStack garnish) {
        if (sealed()) return false;
        seal = garnish.copyWithCount(1);
        steps.add(MixRules.Step.SEAL);
        changed();
        return true;
    }

    public void clear() {
        pours.clear();
        floats.clear();
        steps.clear();
        dashes = 0;
        ice = MixRules.Ice.NONE;
        method = MixRules.Method.BUILD;
        methodDone = false;
        seal = ItemStack.EMPTY;
        lit = false;
        changed();
    }

    // ---- sync & persistence ----

    private void changed() {
        setChanged();
        // Level is null before the entity is placed, so only the dirty flag is set then.
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    private static ListTag save(List<ItemStack> stacks, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (ItemStack s : stacks) list.add(s.save(registries));
        return list;
    }

    private static void load(ListTag list, List<ItemStack> into, HolderLookup.Provider registries) {
        into.clear();
        for (int i = 0; i < list.size(); i++) {
            // Entries that fail to parse are dropped, shortening the list rather than failing the
            // load.
            ItemStack.parse(registries, list.getCompound(i)).ifPresent(into::add);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("pours", save(pours, registries));
        tag.put("floats", save(floats, registries));
        // Steps, ice and method are stored as enum ordinals, so reordering those enums changes
        // what saved bowls mean.
        tag.putIntArray("steps", steps.stream().mapToInt(Enum::ordinal).toArray());
        tag.putInt("dashes", dashes);
        tag.putInt("ice", ice.ordinal());
        tag.putInt("method", method.ordinal());
        tag.putBoolean("method_done", methodDone);
        if (!seal.isEmpty()) tag.put("seal", seal.save(registries));
        tag.putBoolean("lit", lit);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        load(tag.getList("pours", Tag.TAG_COMPOUND), pours, registries);
        load(tag.getList("floats", Tag.TAG_COMPOUND), floats, registries);
        steps.clear();
        var all = MixRules.Step.values();
        for (int s : tag.getIntArray("steps")) {
            // Out-of-range step ordinals are skipped.
            if (s >= 0 && s < all.length) steps.add(all[s]);
        }
        dashes = tag.getInt("dashes");
        // floorMod wraps bad values into range: with three constants, a stored 4 gives index 1 and
        // -1 gives the last.
        ice = MixRules.Ice.values()[Math.floorMod(tag.getInt("ice"), MixRules.Ice.values().length)];
        method = MixRules.Method.values()[Math.floorMod(tag.getInt("method"), MixRules.Method.values().length)];
        methodDone = tag.getBoolean("method_done");
        // A missing or unparsable seal loads as empty, i.e. unsealed.
        seal = tag.contains("seal") ? ItemStack.parse(registries, tag.getCompound("seal")).orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY;
        lit = tag.getBoolean("lit");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same full state that is saved to disk.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
