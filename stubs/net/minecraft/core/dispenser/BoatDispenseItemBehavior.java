// Stand-in for Minecraft's BoatDispenseItemBehavior: remembers the boat type and chest flag; placing boats is not done here; not the game.
package net.minecraft.core.dispenser;

import net.minecraft.world.entity.vehicle.Boat;

public class BoatDispenseItemBehavior extends DefaultDispenseItemBehavior {
    private final Boat.Type type;
    private final boolean isChestBoat;

    public BoatDispenseItemBehavior(Boat.Type type) {
        this(type, false);
    }

    public BoatDispenseItemBehavior(Boat.Type type, boolean isChestBoat) {
        this.type = type;
        this.isChestBoat = isChestBoat;
    }

    public Boat.Type type() {
        return type;
    }

    public boolean isChestBoat() {
        return isChestBoat;
    }
}
