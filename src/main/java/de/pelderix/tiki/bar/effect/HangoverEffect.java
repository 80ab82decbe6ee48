/*
 * Applies a flat attack damage penalty and a proportional block-breaking slowdown while active.
 */
package de.pelderix.tiki.bar.effect;

import de.pelderix.tiki.Tiki;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Weaker attacks and slower block breaking.
 */
public class HangoverEffect extends MobEffect
{
    public HangoverEffect()
    {
        super(MobEffectCategory.HARMFUL, 0x7A8A4A);
        // Subtracts 2 from attack damage.
        addAttributeModifier(Attributes.ATTACK_DAMAGE, Tiki.id("effect.hangover.weak"),
                -2.0, AttributeModifier.Operation.ADD_VALUE);
        // ADD_MULTIPLIED_TOTAL with -0.3 scales the final value by 0.7, so a break speed of 1.0
        // becomes 0.7.
        addAttributeModifier(Attributes.BLOCK_BREAK_SPEED, Tiki.id("effect.hangover.slow"),
                -0.3, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }
}
