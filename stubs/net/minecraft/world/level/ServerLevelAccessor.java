// Stand-in for Minecraft's ServerLevelAccessor: a level access that knows its server level; not the game.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
