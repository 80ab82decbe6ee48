/*
 * Exposes one signpost board's text to ComputerCraft as a "tiki_signpost" peripheral, holding the
 * board's block entity directly rather than re-resolving it by position. Reading is not flagged
 * for the main thread, while writing is validated by SignpostText, stored, marked changed and then
 * pushed to clients.
 */
package de.pelderix.tiki.compat.computercraft;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import de.pelderix.tiki.blockentity.SignpostBlockEntity;
import de.pelderix.tiki.logic.SignpostText;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class SignpostPeripheral implements IPeripheral {
    private final SignpostBlockEntity blockEntity;

    public SignpostPeripheral(SignpostBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    public String getType() {
        return "tiki_signpost";
    }

    @Override
    public boolean equals(IPeripheral other) {
        if (other instanceof SignpostPeripheral otherPeripheral) {
            // Two wrappers count as the same peripheral when they sit at the same position in the
            // same level, even if they hold different entity instances.
            return this.blockEntity.getBlockPos().equals(otherPeripheral.blockEntity.getBlockPos())
                    && this.blockEntity.getLevel() == otherPeripheral.blockEntity.getLevel();
        }
        return false;
    }

    @LuaFunction
    public final String getText() {
        return this.blockEntity.getText();
    }

    @LuaFunction(mainThread = true)
    public final void setText(String text) throws LuaException {
        // The check runs before anything is stored, so a rejected call leaves the old text in
        // place.
        if (!SignpostText.fits(text)) {
            throw new LuaException("text doesn't fit the board's 2 lines of 15 characters (words aren't split)");
        }
        blockEntity.setText(text);
        // save and sync the new text to clients
        blockEntity.setChanged();
        Level level = blockEntity.getLevel();
        // With no level, the text is stored and marked changed, but no client update is sent;
        // otherwise the same state is passed as old and new, since only the entity data changed.
        if (level != null)
            level.sendBlockUpdated(blockEntity.getBlockPos(), level.getBlockState(blockEntity.getBlockPos()),
                    level.getBlockState(blockEntity.getBlockPos()), Block.UPDATE_ALL);
    }
}
