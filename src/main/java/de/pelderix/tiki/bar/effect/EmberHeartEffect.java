package de.pelderix.tiki.bar.effect;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Fire can't hurt the bearer, and living attackers are set alight.
 */
public class EmberHeartEffect extends MobEffect
{
    public EmberHeartEffect()
    {
        super(MobEffectCategory.BENEFICIAL, 0xE07028);
    }

    /** Cancels fire damage to the bearer and puts out their fire; anyone else who hurts them burns for two seconds. */
    public static void onIncomingDamage(LivingIncomingDamageEvent event)
    {
        LivingEntity victim = event.getEntity();
        // Without the effect the event is left untouched.
        if (!victim.hasEffect(ModRegistry.EMBER_HEART)) return;

        if (event.getSource().is(DamageTypeTags.IS_FIRE))
        {
            // Cancelling stops the whole hit, and the return keeps a fire source from also
            // igniting its attacker.
            event.setCanceled(true);
            victim.clearFire();
            return;
        }
        // The bearer is never ignited by their own damage.
        if (event.getSource().getEntity() instanceof LivingEntity attacker && attacker != victim)
        {
            attacker.igniteForSeconds(2);
        }
    }
}
