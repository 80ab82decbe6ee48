// Stand-in for NeoForge's FluidType: the shared traits of a fluid; not the game.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.entity.Entity;

public class FluidType {

    private final double motionScale;

    public FluidType(Properties properties) {
        this.motionScale = properties.motionScale;
    }

    /** How strongly the fluid's current pushes an entity. */
    public double motionScale(Entity entity) {
        return motionScale;
    }

    public static final class Properties {
        /**
         * NeoForge lets motionScale(double) change this.
         */
        private final double motionScale = 0.014D;

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }
    }
}
