/*
 * A drink whose food properties come only from the pineapple juice values.
 */
package de.pelderix.tiki.drink;

import de.pelderix.tiki.logic.FoodValues;

public class PineappleJuiceItem extends DrinkItem {
    public PineappleJuiceItem() {
        super(food(FoodValues.PINEAPPLE_JUICE).build());
    }
}
