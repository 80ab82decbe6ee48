// Stand-in for Minecraft's ServerLevelAccessor: a level access that knows its server level; not the game.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();

    default void addFreshEntityWithPassengers(Entity entity) { addFreshEntity(entity); }
}
