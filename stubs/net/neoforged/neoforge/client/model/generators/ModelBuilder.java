// Stand-in for NeoForge's ModelBuilder: a generated model's parent, textures and render type as plain data, written as JSON.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected ModelFile parent;
    protected final Map<String, ResourceLocation> textures = new LinkedHashMap<>();
    protected String renderType;

    protected ModelBuilder(ResourceLocation location) {
        super(location);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T parent(ModelFile parent) {
        this.parent = parent;
        return self();
    }

    public T texture(String key, ResourceLocation texture) {
        // No existence check, unlike NeoForge, which throws for a texture it cannot find.
        textures.put(key, texture);
        return self();
    }

    public T renderType(String renderType) {
        this.renderType = renderType;
        return self();
    }

    /** The model file: parent, render type and textures, as the game reads them. */
    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        if (parent != null) root.addProperty("parent", parent.getLocation().toString());
        if (renderType != null) root.addProperty("render_type", ResourceLocation.parse(renderType).toString());
        if (!textures.isEmpty()) {
            JsonObject t = new JsonObject();
            textures.forEach((key, texture) -> t.addProperty(key, texture.toString()));
            root.add("textures", t);
        }
        return root;
    }
}
