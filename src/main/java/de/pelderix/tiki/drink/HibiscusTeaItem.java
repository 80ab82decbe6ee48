/*
 * A drink built from the hibiscus tea food values that also grants regeneration.
 */
package de.pelderix.tiki.drink;

import de.pelderix.tiki.logic.FoodValues;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** A drink that brings regeneration. */
public class HibiscusTeaItem extends DrinkItem {
    public HibiscusTeaItem() {
        // Duration and amplifier come from the same entry; probability 1f applies the effect every
        // time.
        super(food(FoodValues.HIBISCUS_TEA)
                .effect(() -> new MobEffectInstance(MobEffects.REGENERATION,
                        FoodValues.HIBISCUS_TEA.durationTicks(), FoodValues.HIBISCUS_TEA.amplifier()), 1f)
                .build());
    }
}
