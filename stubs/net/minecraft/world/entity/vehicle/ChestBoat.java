// Stand-in for Minecraft's ChestBoat: a boat with a chest, dropping its chest boat item; not the game.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * No chest contents or menu here, unlike the game's chest boat.
 */
public class ChestBoat extends Boat {
    public ChestBoat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public ChestBoat(Level level, double x, double y, double z) {
        this(EntityType.CHEST_BOAT, level);
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
    }

    @Override
    protected int getMaxPassengers() {
        return 1;
    }

    @Override
    public Item getDropItem() {
        return getVariant().chestBoatItem();
    }
}
