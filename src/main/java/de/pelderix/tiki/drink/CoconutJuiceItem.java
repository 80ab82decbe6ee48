/*
 * A drink whose food properties come only from the coconut juice values.
 */
package de.pelderix.tiki.drink;

import de.pelderix.tiki.logic.FoodValues;

public class CoconutJuiceItem extends DrinkItem {
    public CoconutJuiceItem() {
        super(food(FoodValues.COCONUT_JUICE).build());
    }
}
