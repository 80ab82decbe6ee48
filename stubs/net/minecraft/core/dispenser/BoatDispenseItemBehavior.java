// Stand-in for Minecraft's BoatDispenseItemBehavior: placing boats is not done here; not the game.
package net.minecraft.core.dispenser;

import net.minecraft.world.entity.vehicle.Boat;

public class BoatDispenseItemBehavior implements DispenseItemBehavior {
    /**
     * Both arguments are ignored, while Minecraft's constructor stores them.
     */
    public BoatDispenseItemBehavior(Boat.Type type, boolean isChestBoat) {
    }
}
