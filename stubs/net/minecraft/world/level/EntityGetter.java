// Stand-in for Minecraft's EntityGetter: entity lookups by box and class; not the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate);
    List<? extends Player> players();

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities(null, box, e -> true)) {
            if (clazz.isInstance(e) && predicate.test(clazz.cast(e))) out.add(clazz.cast(e));
        }
        return out;
    }

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return getEntitiesOfClass(clazz, box, EntitySelector.NO_SPECTATORS); }

    default Player getNearestPlayer(double x, double y, double z, double maxDistance, Predicate<Entity> predicate) {
        Player best = null;
        double bestD = -1;
        for (Player p : players()) {
            if (predicate != null && !predicate.test(p)) continue;
            double d = p.distanceToSqr(x, y, z);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && (bestD == -1 || d < bestD)) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    default Player getNearestPlayer(double x, double y, double z, double maxDistance, boolean creativeOk) {
        return getNearestPlayer(x, y, z, maxDistance, creativeOk ? EntitySelector.NO_SPECTATORS : EntitySelector.NO_CREATIVE_OR_SPECTATOR);
    }
}
