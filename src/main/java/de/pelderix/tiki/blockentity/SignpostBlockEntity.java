package de.pelderix.tiki.blockentity;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The board of a signpost, held by the post's upper half: the text written on it,
 * {@code ""} while blank. It is saved under "text", sent to clients, and carried on
 * the dropped item as its custom name, which writes it back when the item is placed.
 */
public class SignpostBlockEntity extends BlockEntity {

    /**
     * Starts blank; loadAdditional and applyImplicitComponents only ever store a string, using ""
     * when nothing is found.
     */
    private String text = "";

    public SignpostBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.SIGNPOST_BE.get(), pos, state);
    }

    public String getText() {
        return text;
    }

    /** Writes the board and marks the chunk unsaved; sending it to clients is the caller's part. */
    public void setText(String text) {
        this.text = text;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Written even when blank, so a client that showed a text is told to clear it.
        tag.putString("text", text);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getString gives "" for a missing key, so an old board loads blank.
        this.text = tag.getString("text");
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        // A blank board drops a plain, unnamed signpost.
        if (!text.isEmpty()) components.set(DataComponents.CUSTOM_NAME, Component.literal(text));
    }

    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput input) {
        super.applyImplicitComponents(input);
        // An unnamed item leaves the board blank.
        Component name = input.get(DataComponents.CUSTOM_NAME);
        // getString keeps only the plain text, so any colour or style on the item's name is lost
        // on the board.
        this.text = name == null ? "" : name.getString();
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        super.removeComponentsFromTag(tag);
        // The text travels as the custom name, so the raw "text" tag is not carried twice.
        tag.remove("text");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // A client receives the full saved data, text included, when the chunk reaches it.
        // saveWithoutMetadata leaves out the id and position.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // This packet carries getUpdateTag's data, so a changed text reaches watching clients once
        // a block update is sent.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
