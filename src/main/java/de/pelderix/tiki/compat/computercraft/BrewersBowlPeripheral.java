package de.pelderix.tiki.compat.computercraft;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import de.pelderix.tiki.bar.Bartender;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Reads the (in-progress) drink on a brewer's bowl: the build, the method, and — via
 * {@link Bartender} — the likely cocktail and its quality. Observation only.
 */
public class BrewersBowlPeripheral implements IPeripheral {
    private final Level level;
    private final BlockPos pos;

    public BrewersBowlPeripheral(Level level, BlockPos pos) {
        this.level = level;
        // The position is kept as an immutable copy so a mutable position passed in and later
        // moved cannot shift which bowl this peripheral reads.
        this.pos = pos.immutable();
    }

    @Override
    public String getType() {
        return "tiki_brewers_bowl";
    }

    @Override
    public boolean equals(IPeripheral other) {
        // Equal when both level identity and position match, so ComputerCraft treats a re-created
        // peripheral for the same bowl as the same attachment.
        return other instanceof BrewersBowlPeripheral p && p.level == level && p.pos.equals(pos);
    }

    /**
     * The block entity is looked up on every call rather than held, so a broken or replaced bowl
     * surfaces as a Lua error instead of stale data.
     */
    private BrewersBowlBlockEntity bowl() throws LuaException {
        if (level.getBlockEntity(pos) instanceof BrewersBowlBlockEntity bowl) return bowl;
        throw new LuaException("the brewer's bowl is gone");
    }

    private static List<String> ids(List<ItemStack> stacks) {
        // Each stack becomes its registry id string, so Lua sees plain ids in order, with no
        // counts or components.
        return stacks.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList();
    }

    /**
     * @return pours, floats, dashes, ice, method, lit — and seal once capped
     * @throws LuaException when the bowl is gone
     */
    @LuaFunction(mainThread = true)
    public final Map<String, Object> getBuild() throws LuaException {
        var bowl = bowl();
        Map<String, Object> out = new HashMap<>();
        out.put("pours", ids(bowl.pours()));
        out.put("floats", ids(bowl.floats()));
        out.put("dashes", bowl.dashes());
        out.put("ice", bowl.ice().name().toLowerCase(Locale.ROOT));
        // "build" until a method is actually applied
        out.put("method", bowl.methodDone() ? bowl.method().name().toLowerCase(Locale.ROOT) : "build");
        // The seal key is only present once sealed; scripts must test for it rather than expect a
        // null value.
        if (bowl.sealed()) out.put("seal", BuiltInRegistries.ITEM.getKey(bowl.seal().getItem()).toString());
        out.put("lit", bowl.lit());
        return out;
    }

    /**
     * @return the likely drink id (if any matches) + a quality score; empty when nothing's built
     * @throws LuaException when the bowl is gone
     */
    @LuaFunction(mainThread = true)
    public final Map<String, Object> getLikelyDrink() throws LuaException {
        BrewersBowlBlockEntity bowl = bowl();
        Map<String, Object> out = new HashMap<>();
        // An empty bowl returns an empty table, with neither drink nor quality, rather than
        // judging nothing.
        if (bowl.isEmpty()) return out;
        // The empty stack stands in for whatever third input the Bartender takes; only the bowl's
        // own contents are judged here.
        var verdict = Bartender.judge(level, bowl, ItemStack.EMPTY);
        verdict.cocktail().ifPresent(h -> out.put("drink", h.key().location().toString()));
        // Quality is clamped at zero, so a negative verdict reads as 0 to Lua.
        out.put("quality", Math.max(0, verdict.quality()));
        return out;
    }
}
