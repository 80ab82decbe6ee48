// Stand-in for Minecraft's EntityPredicate: a test on an entity (here: its sub-predicate); not the game.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Tests only the type-specific sub-predicate; Minecraft's EntityPredicate also checks entity type,
 * location, flags, equipment and more.
 */
public record EntityPredicate(Optional<EntitySubPredicate> subPredicate) {
    public static final Codec<EntityPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            EntitySubPredicate.CODEC.optionalFieldOf("type_specific").forGetter(EntityPredicate::subPredicate))
            .apply(i, EntityPredicate::new));

    public boolean matches(ServerLevel level, Vec3 position, Entity entity) {
        return entity != null && (subPredicate.isEmpty() || subPredicate.get().matches(entity, level, position));
    }

    public static class Builder {
        private Optional<EntitySubPredicate> subPredicate = Optional.empty();

        public static Builder entity() {
            return new Builder();
        }

        public Builder subPredicate(EntitySubPredicate subPredicate) {
            this.subPredicate = Optional.of(subPredicate);
            return this;
        }

        public EntityPredicate build() {
            return new EntityPredicate(subPredicate);
        }
    }
}
