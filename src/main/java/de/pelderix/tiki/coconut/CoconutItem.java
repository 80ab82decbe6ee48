/*
 * A food item whose hunger and saturation values come from FoodValues.COCONUT; COCONUT_FOOD is
 * built once when the class loads, and the constructor only forwards the properties.
 */
package de.pelderix.tiki.coconut;

import de.pelderix.tiki.logic.FoodValues;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

public class CoconutItem extends Item {
    public static final FoodProperties COCONUT_FOOD = new FoodProperties.Builder()
            .nutrition(FoodValues.COCONUT.hunger())
            .saturationModifier(FoodValues.COCONUT.saturationModifier())
            .build();
    public CoconutItem(Item.Properties properties) {
        super(properties);
    }
}
