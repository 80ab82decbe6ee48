package de.pelderix.tiki.compat.computercraft;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;

import de.pelderix.tiki.blockentity.SignpostBlockEntity;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.BlockCapabilityCache;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * ComputerCraft bridge. Peripherals are registered on the capability bus,
 * not CC's legacy block-peripheral system.
 */
public final class ComputerCraftCompat {
    private ComputerCraftCompat() {}

    public static void register(IEventBus modBus) {
        // Every registration below shares this one peripheral capability, keyed by side.
        BlockCapability<IPeripheral, Direction> CAP = PeripheralCapability.get();

        modBus.addListener((RegisterCapabilitiesEvent e) -> {
            // signposts: on either block, resolve to the board half
            e.registerBlock(CAP, (level, pos, state, be, side) -> {
                // A peripheral attached to the lower half reads the block entity above it, so both
                // halves expose the same board; if the upper entity is missing, no peripheral is
                // offered.
                BlockEntity board = state.getValue(SignpostBlock.HALF) == DoubleBlockHalf.LOWER
                        ? level.getBlockEntity(pos.above()) : be;
                return board instanceof SignpostBlockEntity sign ? new SignpostPeripheral(sign) : null;
            }, ModRegistry.SIGNPOST.get());
            // idols: pulse peripherals
            e.registerBlock(CAP, (level, pos, state, be, side) -> new PulsePeripheral(level, pos, "tiki_statue"),
                    ModRegistry.TIKI_STATUE.get());
            e.registerBlock(CAP, (level, pos, state, be, side) -> new PulsePeripheral(level, pos, "tiki_totem"),
                    ModRegistry.TIKI_TOTEM.get());
            e.registerBlock(CAP, (level, pos, state, be, side) -> new RumCaskPeripheral(level, pos),
                    ModRegistry.RUM_CASK.get());
            e.registerBlock(CAP, (level, pos, state, be, side) -> new BrewersBowlPeripheral(level, pos),
                    ModRegistry.BREWERS_BOWL.get());
        });
    }

    /** The peripheral type exposed at this position, or null when there is none. */
    public static String peripheralType(Level level, BlockPos pos) {
        // Side UP is passed only because a side is required; the providers registered above ignore
        // it.
        IPeripheral p = level.getCapability(PeripheralCapability.get(), pos, Direction.UP);
        return p == null ? null : p.getType();
    }

    /** Generic pulse: press the totem/statue at this position. True when sent. */
    public static boolean pulse(Level level, BlockPos idolPos) {
        try {
            // False both when no pulse peripheral is there and when the press does not go through;
            // a gone idol also comes back as false instead of an exception.
            return level.getCapability(PeripheralCapability.get(), idolPos, Direction.UP) instanceof PulsePeripheral p && p.pulse();
        } catch (LuaException e) {
            return false;
        }
    }

    /** Is this idol currently pulsing? */
    public static boolean isPulsing(Level level, BlockPos idolPos) {
        try {
            return level.getCapability(PeripheralCapability.get(), idolPos, Direction.UP) instanceof PulsePeripheral p && p.isPulsing();
        } catch (LuaException e) {
            return false;
        }
    }

    /**
     * A poller over a cached capability lookup: yields the peripheral type at the
     * position, or null while no peripheral is there.
     */
    public static Supplier<String> cachedType(ServerLevel level, BlockPos signpostPos) {
        // The cache follows capability invalidation, so the poller sees a peripheral appear or
        // vanish without a fresh lookup each call.
        BlockCapabilityCache<IPeripheral, Direction> cache = BlockCapabilityCache.create(
                PeripheralCapability.get(), level, signpostPos, Direction.UP);
        return () -> {
            IPeripheral p = cache.getCapability();
            return p == null ? null : p.getType();
        };
    }

    /** Looks the peripheral up once and returns a pulse over that captured instance. */
    public static BooleanSupplier stalePulse(Level level, BlockPos totemPos) {
        // The peripheral is captured once here; later calls reuse it even if the block changed,
        // though pulse() still rechecks the block and reports false when the idol is gone.
        IPeripheral p = level.getCapability(PeripheralCapability.get(), totemPos, Direction.UP);
        return () -> {
            try {
                return p instanceof PulsePeripheral pulse && pulse.pulse();
            } catch (LuaException e) {
                return false;
            }
        };
    }

    /** Rum-cask ferment tier, or null when the peripheral isn't there. */
    public static String caskTier(Level level, BlockPos caskPos) {
        try {
            return level.getCapability(PeripheralCapability.get(), caskPos, Direction.UP) instanceof RumCaskPeripheral p
                    ? p.getTier() : null;
        } catch (LuaException e) {
            return null;
        }
    }

    /** The likely drink in an in-progress bowl build (cocktail id), via the Bartender; null when nothing matches or the peripheral isn't there. */
    public static String bowlLikelyDrink(Level level, BlockPos bowlPos) {
        try {
            // The drink key is absent for an empty bowl or no match, so the map lookup yields null
            // in both cases.
            return level.getCapability(PeripheralCapability.get(), bowlPos, Direction.UP) instanceof BrewersBowlPeripheral p
                    ? (String) p.getLikelyDrink().get("drink") : null;
        } catch (LuaException e) {
            return null;
        }
    }
}
