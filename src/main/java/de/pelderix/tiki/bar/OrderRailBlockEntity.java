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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the rail's order board, {@link #book}. It is saved under "orders", carried
 * on the item as the order book component, synced to clients, and mirrored into
 * the rail block's {@code tickets} property so the 0-3 open tickets show. EMPTY
 * means no board has been rolled yet.
 */
public class OrderRailBlockEntity extends BlockEntity {

    private OrderBook book = OrderBook.EMPTY;

    public OrderRailBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.ORDER_RAIL_BE.get(), pos, state);
    }

    /** The current board (EMPTY until one is rolled). */
    public OrderBook book() {
        return book;
    }

    /** Store a board and repaint the tickets property from it. */
    public void setBook(OrderBook book) {
        this.book = book;
        setChanged();
        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            // change the blockstate when the shown ticket count differs;
            // otherwise just send the block entity data to clients.
            int shown = Math.min(3, book.open());
            if (state.hasProperty(OrderRailBlock.TICKETS)
                    && state.getValue(OrderRailBlock.TICKETS) != shown) {
                // Flag 3 updates neighbours and clients, and the new state carries the block
                // entity data along.
                level.setBlock(worldPosition, state.setValue(OrderRailBlock.TICKETS, shown), 3);
            } else {
                // With the ticket count unchanged, only the block entity data is pushed to
                // clients.
                level.sendBlockUpdated(worldPosition, state, state, 2);
            }
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An EMPTY book is not written, so load sees no "orders" tag and falls back to EMPTY.
        if (book.day() != OrderBook.EMPTY.day()) {
            OrderBook.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), book)
                    .ifSuccess(t -> tag.put("orders", t));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.book = tag.contains("orders")
                ? OrderBook.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get("orders"))
                        .result().orElse(OrderBook.EMPTY)
                : OrderBook.EMPTY;
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // Only a rolled board goes onto the dropped item, so a picked-up rail keeps its day's
        // orders.
        if (book.day() != OrderBook.EMPTY.day()) components.set(ModRegistry.ORDER_BOOK.get(), book);
    }

    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput input) {
        super.applyImplicitComponents(input);
        // A placed item without the component starts empty.
        this.book = input.getOrDefault(ModRegistry.ORDER_BOOK.get(), OrderBook.EMPTY);
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        super.removeComponentsFromTag(tag);
        // The book travels as the item component, so the raw "orders" tag is dropped to avoid
        // carrying it twice.
        tag.remove("orders");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients get the full saved data, including the orders, on chunk load.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
