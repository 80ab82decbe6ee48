package de.pelderix.tiki.bar.effect;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.InstantenousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Instantly sets the drinker down somewhere else, up to eight blocks away on each axis, the way a
 * chorus fruit does; nothing lingers afterwards.
 */
public class DriftEffect extends InstantenousMobEffect
{
    /** Spots to try before the drinker stays where it is. */
    private static final int TRIES = 16;
    /** A spot closer than this, horizontally, is no drift at all and is drawn again. */
    private static final double MIN_DISTANCE = 2.0;

    public DriftEffect()
    {
        // The second argument is the effect's colour.
        super(MobEffectCategory.NEUTRAL, 0x8E6CB8);
    }

    @Override
    public void applyInstantenousEffect(@Nullable Entity source, @Nullable Entity indirectSource,
                                        LivingEntity target, int amplifier, double health)
    {
        Level level = target.level();
        if (level.isClientSide) return;
        // The entity's own random source is used, so a level-wide sequence is not advanced.
        RandomSource random = target.getRandom();
        for (int i = 0; i < TRIES; i++)
        {
            // The three draws are made in this order every try, the rejected ones included.
            double dx = (random.nextDouble() - 0.5) * 16.0;
            double dy = random.nextInt(16) - 8;
            double dz = (random.nextDouble() - 0.5) * 16.0;
            // A rejected spot still uses up one of the sixteen tries.
            if (Math.hypot(dx, dz) < MIN_DISTANCE) continue;
            // The clamp keeps the target height inside the build range, e.g. at most the maximum
            // build height minus one.
            double y = Mth.clamp(target.getY() + dy, level.getMinBuildHeight(), level.getMaxBuildHeight() - 1);
            // A rider is dismounted before the spot is tried, and stays dismounted even if every
            // spot is refused.
            if (target.isPassenger()) target.stopRiding();
            // randomTeleport looks down for ground and refuses spots that are blocked.
            if (target.randomTeleport(target.getX() + dx, y, target.getZ() + dz, true))
            {
                level.playSound(null, target.getX(), target.getY(), target.getZ(),
                        SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);
                // The sound plays at the new position, since the target has already moved.
                return;
            }
        }
    }
}
