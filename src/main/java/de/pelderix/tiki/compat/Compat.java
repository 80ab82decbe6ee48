/*
 * Reports whether optional mods are loaded by asking ModList for their ids, and at start-up hooks
 * in the bridge for each mod that is present. Every call into a bridge class in this code sits
 * behind that mod's loaded check.
 */
package de.pelderix.tiki.compat;

import de.pelderix.tiki.compat.computercraft.ComputerCraftCompat;
import de.pelderix.tiki.compat.create.CreateBridge;
import de.pelderix.tiki.compat.medici.MediciBridge;
import de.pelderix.tiki.compat.overlapless.OverlaplessBridge;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class Compat {
    public static final String JADE = "jade";
    public static final String OVERLAPLESS = "overlapless";
    public static final String COMPUTERCRAFT = "computercraft";
    public static final String CREATE = "create";
    public static final String MEDICI = "medici";

    private Compat() {}

    public static boolean jade() {
        return ModList.get().isLoaded(JADE);
    }

    public static boolean computercraft() {
        return ModList.get().isLoaded(COMPUTERCRAFT);
    }

    public static boolean create() {
        return ModList.get().isLoaded(CREATE);
    }

    /** Create's rotation power at the position; zero without Create. */
    public static int createRotationPower(BlockGetter level, BlockPos pos) {
        // create() is checked first, so CreateBridge is never called when Create is absent.
        return create() ? CreateBridge.rotationPower(level, pos) : 0;
    }

    public static boolean medici() {
        return ModList.get().isLoaded(MEDICI);
    }

    public static boolean overlapless() {
        return ModList.get().isLoaded(OVERLAPLESS);
    }

    /**
     * Takes the mod event bus: Create and ComputerCraft register on it. The Overlapless listener
     * goes on the game bus instead and clears that bridge each time a server stops. Medici's
     * bridge only needs initialising.
     */
    public static void init(IEventBus modBus) {
        if (medici()) MediciBridge.init();
        if (overlapless()) NeoForge.EVENT_BUS.addListener((ServerStoppedEvent e) -> OverlaplessBridge.clear());
        if (create()) CreateBridge.register(modBus);
        if (computercraft()) ComputerCraftCompat.register(modBus);
    }
}
