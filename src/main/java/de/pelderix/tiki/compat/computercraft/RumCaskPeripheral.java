package de.pelderix.tiki.compat.computercraft;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import de.pelderix.tiki.bar.RumCaskBlock;
import de.pelderix.tiki.bar.RumCaskBlockEntity;
import de.pelderix.tiki.logic.CaskRules;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Reads a rum cask's ferment and heat. Read-only.
 */
public class RumCaskPeripheral implements IPeripheral {
    private final Level level;
    private final BlockPos pos;

    public RumCaskPeripheral(Level level, BlockPos pos) {
        this.level = level;
        // Stored immutably so later changes to the caller's position cannot retarget the
        // peripheral.
        this.pos = pos.immutable();
    }

    @Override
    public String getType() {
        return "tiki_rum_cask";
    }

    @Override
    public boolean equals(IPeripheral other) {
        return other instanceof RumCaskPeripheral p && p.level == level && p.pos.equals(pos);
    }

    private RumCaskBlockEntity cask() throws LuaException {
        if (level.getBlockEntity(pos) instanceof RumCaskBlockEntity cask) return cask;
        throw new LuaException("the rum cask is gone");
    }

    /**
     * @return how many fills the cask holds
     * @throws LuaException when the cask is gone
     */
    @LuaFunction(mainThread = true)
    public final int getFills() throws LuaException {
        return cask().contents().fills();
    }

    /**
     * @return the contents' ferment age, in days
     * @throws LuaException when the cask is gone
     */
    @LuaFunction(mainThread = true)
    public final int getDays() throws LuaException {
        // Age is derived from current game time, so it grows between calls without any stored
        // update.
        return cask().contents().days(level.getGameTime());
    }

    /**
     * @return the ferment tier, by current days and heat
     * @throws LuaException when the cask is gone
     */
    @LuaFunction(mainThread = true)
    public final String getTier() throws LuaException {
        // Tier depends on both age and heat; each helper re-checks the cask, so a gone cask fails
        // before either is used.
        return CaskRules.tier(getDays(), isHeated()).name().toLowerCase(Locale.ROOT);
    }

    /**
     * @return days until the next tier unlocks
     * @throws LuaException when the cask is gone
     */
    @LuaFunction(mainThread = true)
    public final int getDaysToNext() throws LuaException {
        // Computed from days alone; heat is not considered here even though it affects the tier.
        return CaskRules.daysToNext(getDays());
    }

    /**
     * @return whether the cask counts as heated
     * @throws LuaException when the cask is gone
     */
    @LuaFunction(mainThread = true)
    public final boolean isHeated() throws LuaException {
        // Called only for its check; heat itself is read from the world at the position, not from
        // the block entity.
        cask(); // a gone cask is an error
        return RumCaskBlock.heated(level, pos);
    }
}
