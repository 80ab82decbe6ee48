/*
 * Every 20 ticks on the server, gives each mob in a box around the bearer a short, particle-free
 * glowing effect.
 */
package de.pelderix.tiki.bar.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Makes mobs within 16 blocks glow.
 */
public class InkSightEffect extends MobEffect
{
    public InkSightEffect()
    {
        super(MobEffectCategory.BENEFICIAL, 0x3FD6C1);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier)
    {
        // Runs when the remaining duration is a multiple of 20, so about once a second.
        return duration % 20 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier)
    {
        // Effects are applied on the server only.
        if (!entity.level().isClientSide)
        {
            // inflate(16) grows the bounding box 16 blocks in each direction, so the reach is a
            // box, not a sphere.
            for (Mob mob : entity.level().getEntitiesOfClass(Mob.class, entity.getBoundingBox().inflate(16)))
            {
                // Slightly longer than the 20-tick refresh, so the glow wears off soon after the effect ends.
                mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, 30, 0, true, false));
            }
        }
        // Returning true keeps the effect active.
        return true;
    }
}
