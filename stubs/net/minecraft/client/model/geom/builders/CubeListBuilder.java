// Stand-in for Minecraft's CubeListBuilder: a model part's boxes with their texture offsets, as plain data.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<Box> boxes = new ArrayList<>();
    private int u;
    private int v;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        boxes.add(new Box(u, v, x, y, z, width, height, depth));
        return this;
    }

    /** One box: its texture offset, its corner and its size, all in pixels. */
    public record Box(int u, int v, float x, float y, float z, float width, float height, float depth) {
    }
}
