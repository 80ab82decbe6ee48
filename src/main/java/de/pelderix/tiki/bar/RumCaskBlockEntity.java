package de.pelderix.tiki.bar;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What a rum cask holds: its {@link CaskContents}, kept through saving and carried on the item
 * when the cask is broken.
 */
public class RumCaskBlockEntity extends BlockEntity
{
    /**
     * A new cask, or one whose tag has no contents, starts empty.
     */
    private CaskContents contents = CaskContents.EMPTY;

    public RumCaskBlockEntity(BlockPos pos, BlockState state)
    {
        super(ModRegistry.RUM_CASK_BE.get(), pos, state);
    }

    public CaskContents contents() { return contents; }

    public void setContents(CaskContents contents)
    {
        this.contents = contents;
        // Every change both marks the chunk for saving and syncs the clients.
        changed();
    }

    private void changed()
    {
        setChanged();
        // There is no level before the entity is placed in a world, and clients never push updates
        // themselves.
        if (level != null && !level.isClientSide)
        {
            // Clients need the fill count, because the client side of useItemOn refuses full and
            // empty casks with it.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
            // The comparator reads the fill level, so it is told whenever the contents change.
            level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.saveAdditional(tag, registries);
        // An empty cask writes nothing, which loadAdditional reads back as empty.
        if (contents.fills() == 0) return;
        // If encoding fails no key is written, and the cask loads as empty.
        CaskContents.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), contents)
                .ifSuccess(t -> tag.put("contents", t));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries)
    {
        super.loadAdditional(tag, registries);
        // Contents that fail to parse are read as an empty cask instead of failing the load.
        contents = tag.contains("contents")
                ? CaskContents.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get("contents"))
                        .result().orElse(CaskContents.EMPTY)
                : CaskContents.EMPTY;
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components)
    {
        super.collectImplicitComponents(components);
        // The loot table copies this onto the dropped cask, fill time included, so the rum keeps
        // its age.
        if (contents.fills() > 0) components.set(ModRegistry.CASK_CONTENTS.get(), contents);
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput input)
    {
        super.applyImplicitComponents(input);
        // A cask item without the component places an empty cask.
        this.contents = input.getOrDefault(ModRegistry.CASK_CONTENTS.get(), CaskContents.EMPTY);
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag)
    {
        super.removeComponentsFromTag(tag);
        // The contents travel as the CASK_CONTENTS component, not in the item's saved tag.
        tag.remove("contents");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries)
    {
        // The client gets the same tag as a save, so an empty cask sends no contents and reads as
        // empty there too.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket()
    {
        // The packet carries getUpdateTag, sent when changed calls sendBlockUpdated.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
