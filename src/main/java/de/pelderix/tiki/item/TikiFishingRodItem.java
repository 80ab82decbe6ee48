/*
 * Defines a fishing rod item that does not stack and wears out after 64 uses.
 */
package de.pelderix.tiki.item;

import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;

public class TikiFishingRodItem extends FishingRodItem {

    public TikiFishingRodItem() {
        // A single rod with 64 uses.
        super(new Item.Properties().stacksTo(1).durability(64));
    }

}
