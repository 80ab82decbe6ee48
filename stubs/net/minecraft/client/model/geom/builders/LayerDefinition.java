// Stand-in for Minecraft's LayerDefinition: a model layer's mesh, for baking; nothing is drawn here.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
}
