// Stand-in for NeoForge's NeoForgeMod: NeoForge's own registered objects; not the game.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * This is a direct holder with default properties; NeoForge registers water as a type with its own
 * properties.
 */
public final class NeoForgeMod {

    public static final Holder<FluidType> WATER_TYPE = Holder.direct(new FluidType(FluidType.Properties.create()));

    private NeoForgeMod() {
    }
}
