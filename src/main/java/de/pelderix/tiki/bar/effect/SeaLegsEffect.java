/*
 * Raises water movement efficiency through an attribute modifier while the effect lasts.
 */
package de.pelderix.tiki.bar.effect;

import de.pelderix.tiki.Tiki;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Full water movement efficiency: moving through water as easily as on land.
 */
public class SeaLegsEffect extends MobEffect
{
    public SeaLegsEffect()
    {
        super(MobEffectCategory.BENEFICIAL, 0x2E8A7E);
        // Adds 1.0 to the attribute; with its default of 0, this reaches full efficiency.
        addAttributeModifier(Attributes.WATER_MOVEMENT_EFFICIENCY, Tiki.id("effect.sea_legs"),
                1.0, AttributeModifier.Operation.ADD_VALUE);
    }
}
