package de.pelderix.tiki.decor;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** the planter's one plant; saved, and sent to clients so the renderer can draw it. */
public class HangingPlanterBlockEntity extends BlockEntity {
    /**
     * A single item; ItemStack.EMPTY when nothing is planted, never null.
     */
    private ItemStack plant = ItemStack.EMPTY;

    public HangingPlanterBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.HANGING_PLANTER_BE.get(), pos, state);
    }

    public ItemStack plant() {
        return plant;
    }

    void setPlant(ItemStack plant) {
        this.plant = plant;
        // Marks the data for saving. Clients learn of the change only through the update below.
        setChanged();
        // The level is null before the entity joins a world, and clients only mirror the server.
        if (level != null && !level.isClientSide) {
            // The same state as old and new resends just the block entity data.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty planter writes no key, which loadAdditional reads back as empty.
        if (!plant.isEmpty()) {
            // The stack is saved whole, so the plant keeps its item components.
            tag.put("plant", plant.save(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // An unreadable stack loads as an empty planter rather than failing the load.
        plant = tag.contains("plant")
                ? ItemStack.parse(registries, tag.getCompound("plant")).orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sent whole, so a client whose plant was taken out reads the missing key as empty.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag's tag, which the client reads back through
        // loadAdditional.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
