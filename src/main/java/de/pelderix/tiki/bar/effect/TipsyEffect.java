/*
 * Adds luck and knockback resistance while active, and at high amplifiers periodically gives a
 * brief spell of nausea.
 */
package de.pelderix.tiki.bar.effect;

import de.pelderix.tiki.Tiki;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Luckier and steadier; from amplifier 4 up, a short spell of nausea every 200 ticks.
 */
public class TipsyEffect extends MobEffect
{
    public TipsyEffect()
    {
        super(MobEffectCategory.NEUTRAL, 0xE0A040);
        // Adds one point of luck.
        addAttributeModifier(Attributes.LUCK, Tiki.id("effect.tipsy.luck"),
                1.0, AttributeModifier.Operation.ADD_VALUE);
        // Adds 0.1 knockback resistance, which resists 10% of knockback.
        addAttributeModifier(Attributes.KNOCKBACK_RESISTANCE, Tiki.id("effect.tipsy.steady"),
                0.1, AttributeModifier.Operation.ADD_VALUE);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier)
    {
        // Amplifier is zero-based, so this starts at level V; it then fires when the remaining
        // duration is a multiple of 200 ticks, every 10 seconds.
        return amplifier >= 4 && duration % 200 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier)
    {
        // Nausea lasts 80 ticks (4 seconds), is ambient and shows no particles.
        entity.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 80, 0, true, false));
        return true;
    }
}
