package de.pelderix.tiki.compat.computercraft;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import de.pelderix.tiki.block.ButtonPulse;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.palm.TikiStatueBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Presses a tiki statue or totem, sending a redstone pulse, and reports whether it is
 * currently powered.
 */
public class PulsePeripheral implements IPeripheral {
    private final Level level;
    private final BlockPos pos;
    private final String type;

    /**
     * @param level the level
     * @param pos   the idol (totem parts resolve to the bottom)
     * @param type  the registered peripheral type ("tiki_statue" / "tiki_totem")
     */
    public PulsePeripheral(Level level, BlockPos pos, String type) {
        this.level = level;
        // Stored immutably so a caller's mutable position cannot alter the target later.
        this.pos = pos.immutable();
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean equals(IPeripheral other) {
        // The type is part of equality, so a statue and a totem peripheral at the same position
        // never compare equal.
        return other instanceof PulsePeripheral p && p.level == level && p.pos.equals(pos) && p.type.equals(type);
    }

    /** @return the powered block's position — the totem's bottom whatever part answered; throws when the idol is gone */
    private BlockPos source() throws LuaException {
        BlockState state = level.getBlockState(pos);
        // The block must match the declared type; a statue replaced by a totem at the same spot
        // counts as gone.
        boolean idol = type.equals("tiki_totem") ? state.getBlock() instanceof TikiTotemBlock : state.getBlock() instanceof TikiStatueBlock;
        if (!idol) throw new LuaException("the " + type + " is gone");
        // For a totem any part resolves to its bottom block, which carries the powered state; a
        // statue is its own source.
        return state.getBlock() instanceof TikiTotemBlock totem ? totem.bottomOf(level, pos) : pos;
    }

    /**
     * Presses the idol, sending a redstone pulse.
     *
     * @return true when the press went through
     * @throws LuaException when the idol is gone
     */
    @LuaFunction(mainThread = true)
    public final boolean pulse() throws LuaException {
        var at = source();
        var state = level.getBlockState(at);
        // Blocks without a POWERED property are treated as not pressable, returning false rather
        // than failing; the press is made with no player.
        return state.hasProperty(ButtonPulse.POWERED)
                && ButtonPulse.press(state, level, at, null);
    }

    /**
     * Reads the idol's powered state.
     *
     * @return whether the idol is currently pulsing
     * @throws LuaException when the idol is gone
     */
    @LuaFunction(mainThread = true)
    public final boolean isPulsing() throws LuaException {
        var state = level.getBlockState(source());
        // Reads the same source block pulse() presses, so a totem reports its bottom's state
        // whichever part was asked.
        return state.hasProperty(ButtonPulse.POWERED) && state.getValue(ButtonPulse.POWERED);
    }
}
