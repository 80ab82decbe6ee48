// Stand-in for Minecraft's EntityAttachments: where passengers sit on an entity; not the game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class EntityAttachments {
    private final List<Vec3> passengers;
    private final Vec3 vehicle;

    EntityAttachments(List<Vec3> passengers, Vec3 vehicle) {
        this.passengers = List.copyOf(passengers);
        this.vehicle = vehicle;
    }

    public static EntityAttachments createDefault(float width, float height) {
        return builder().build(width, height);
    }

    public static EntityAttachments.Builder builder() {
        return new EntityAttachments.Builder();
    }

    /** The passenger point for the given index (the last one repeats), turned by the yaw. */
    public Vec3 getPassenger(int index, float yRot) {
        if (passengers.isEmpty()) return Vec3.ZERO;
        Vec3 point = passengers.get(Math.max(0, Math.min(index, passengers.size() - 1)));
        return point.yRot(-yRot * ((float) Math.PI / 180F));
    }

    /** The point of this entity that sits on a vehicle's passenger point, turned by the yaw. */
    public Vec3 getVehicle(float yRot) {
        return vehicle.yRot(-yRot * ((float) Math.PI / 180F));
    }

    public static class Builder {
        private final List<Vec3> passengers = new ArrayList<>();
        private Vec3 vehicle = Vec3.ZERO;

        public EntityAttachments.Builder attachVehicle(Vec3 point) {
            vehicle = point;
            return this;
        }

        public EntityAttachments.Builder attach(Vec3 passenger) {
            passengers.add(passenger);
            return this;
        }

        public EntityAttachments build(float width, float height) {
            return new EntityAttachments(passengers.isEmpty() ? List.of(new Vec3(0.0, height, 0.0)) : passengers, vehicle);
        }
    }
}
