// Stand-in for Minecraft's Vec3i: three int coordinates; not the game.
package net.minecraft.core;

import com.google.common.base.MoreObjects;
import com.mojang.serialization.Codec;

import java.util.List;

public class Vec3i implements Comparable<Vec3i> {
    /**
     * This encodes a list of ints, while Minecraft encodes an int stream, which is an int array in
     * NBT.
     */
    public static final Codec<Vec3i> CODEC = Codec.INT.listOf(3, 3).xmap(l -> new Vec3i(l.get(0), l.get(1), l.get(2)), v -> List.of(v.getX(), v.getY(), v.getZ()));
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);

    public static Codec<Vec3i> offsetCodec(int maxOffset) {
        return CODEC.validate(v -> Math.abs(v.getX()) <= maxOffset && Math.abs(v.getY()) <= maxOffset && Math.abs(v.getZ()) <= maxOffset
                ? com.mojang.serialization.DataResult.success(v)
                : com.mojang.serialization.DataResult.error(() -> "Position out of range, expected at most " + maxOffset + ": " + v));
    }

    private int x;
    private int y;
    private int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected Vec3i setX(int x) {
        this.x = x;
        return this;
    }

    protected Vec3i setY(int y) {
        this.y = y;
        return this;
    }

    protected Vec3i setZ(int z) {
        this.z = z;
        return this;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public double distSqr(Vec3i other) {
        return distToLowCornerSqr(other.getX(), other.getY(), other.getZ());
    }

    public double distToLowCornerSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.getX() == getX() && v.getY() == getY() && v.getZ() == getZ();
    }

    @Override
    public int hashCode() {
        return (getY() + getZ() * 31) * 31 + getX();
    }

    @Override
    public int compareTo(Vec3i o) {
        if (getY() != o.getY()) return getY() - o.getY();
        if (getZ() != o.getZ()) return getZ() - o.getZ();
        return getX() - o.getX();
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("x", x).add("y", y).add("z", z).toString();
    }
}
