/*
 * Heals the bearer by one point every 50 ticks while they are hurt and either riding a SeatEntity
 * or near a lit campfire.
 */
package de.pelderix.tiki.bar.effect;

import de.pelderix.tiki.furniture.SeatEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.CampfireBlock;

/**
 * Slowly mends wounds, but only while resting: seated, or close to a lit campfire.
 */
public class IslandTimeEffect extends MobEffect
{
    public IslandTimeEffect()
    {
        super(MobEffectCategory.BENEFICIAL, 0x4DB8A4);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier)
    {
        // Runs when the remaining duration is a multiple of 50, that is every 2.5 seconds.
        return duration % 50 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier)
    {
        if (entity.getHealth() < entity.getMaxHealth() && (entity.getVehicle() instanceof SeatEntity || nearFire(entity)))
        {
            // One point is half a heart, so a bearer missing 10 points needs 25 seconds of rest to
            // recover.
            entity.heal(1.0f);
        }
        return true;
    }

    static boolean nearFire(LivingEntity entity)
    {
        BlockPos at = entity.blockPosition();
        // Scans a 9 by 5 by 9 box, 405 positions, around the entity's block, stopping at the first
        // lit campfire.
        return BlockPos.betweenClosedStream(at.offset(-4, -2, -4), at.offset(4, 2, 4))
                .anyMatch(p -> CampfireBlock.isLitCampfire(entity.level().getBlockState(p)));
    }
}
