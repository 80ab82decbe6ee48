// Stand-in for Minecraft's EntitySubPredicate: a test on one kind of entity; not the game.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public interface EntitySubPredicate {
    boolean matches(Entity entity, ServerLevel level, Vec3 position);
}
