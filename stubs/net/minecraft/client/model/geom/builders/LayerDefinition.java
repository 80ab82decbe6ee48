// Stand-in for Minecraft's LayerDefinition: a model layer; its mesh and texture size are not kept, as nothing is drawn here.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
    private LayerDefinition() {
    }

    public static LayerDefinition create(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition();
    }
}
