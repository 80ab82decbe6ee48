// Stand-in for Create's CreativeMotorBlockEntity: a motor turning at its set speed, 16 RPM when placed; not the mod.
package com.simibubi.create.content.kinetics.motor;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class CreativeMotorBlockEntity extends KineticBlockEntity {

    public CreativeMotorBlockEntity(BlockPos pos, BlockState state) {
        // The type is null here; the mod passes its registered motor type.
        super(null, pos, state);
        speed = 16;
    }
}
