// Stand-in for Minecraft's EntityCollisionContext: a context for one entity or none; not the game.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext(null);

    /**
     * The entity is dropped here; the game keeps it.
     */
    protected EntityCollisionContext(Entity entity) { }
}
