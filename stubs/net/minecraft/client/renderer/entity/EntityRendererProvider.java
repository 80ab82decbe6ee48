// Stand-in for Minecraft's EntityRendererProvider: makes an entity renderer; nothing is drawn here.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final Map<ModelLayerLocation, ModelPart> layers;

        public Context(Map<ModelLayerLocation, ModelPart> layers) {
            this.layers = layers;
        }

        /** The baked root part of the layer, or null when no such layer was baked. */
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            // Minecraft throws instead for an unknown layer.
            return layers.get(layer);
        }
    }
}
