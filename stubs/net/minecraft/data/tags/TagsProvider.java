// Stand-in for Minecraft's TagsProvider: collects a mod's tag entries and writes them as tag files; not the game.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements DataProvider {

    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final CompletableFuture<Void> contentsDone = new CompletableFuture<>();
    /** Tag id to its builder, in the order tags were first named. */
    protected final Map<ResourceLocation, Builder> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        // The existingFileHelper argument is ignored, whereas NeoForge's provider uses it to
        // record generated tags and to check that referenced tag files exist.
        this.pathProvider = output.createRegistryTagsPathProvider(registryKey);
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) {
        return new TagAppender<>(getOrCreateRawBuilder(tag));
    }

    protected Builder getOrCreateRawBuilder(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.location(), id -> new Builder());
    }

    /** The tags this provider filled, once its run has gathered them. */
    public CompletableFuture<TagLookup<T>> contentsGetter() {
        return contentsDone.thenApply(v -> tag -> builders.containsKey(tag.location()));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            contentsDone.complete(null);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            // Nothing checks that the required element and tag ids resolve in the registry before
            // writing, whereas the game fails the run and lists the missing references.
            builders.forEach((id, builder) -> writes.add(DataProvider.saveStable(output, builder.toJson(), pathProvider.json(id))));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.location() + " mod id " + modId;
    }

    @FunctionalInterface
    public interface TagLookup<T> {
        boolean contains(TagKey<T> tag);
    }

    /** The entries of one tag: element and tag ids, each required or optional. */
    protected static final class Builder {
        private final List<Entry> entries = new ArrayList<>();

        void add(ResourceLocation id, boolean tag, boolean required) {
            entries.add(new Entry(id, tag, required));
        }

        JsonObject toJson() {
            JsonArray values = new JsonArray();
            for (Entry e : entries) {
                String id = (e.tag ? "#" : "") + e.id;
                if (e.required) {
                    values.add(id);
                } else {
                    JsonObject optional = new JsonObject();
                    optional.addProperty("id", id);
                    optional.addProperty("required", false);
                    values.add(optional);
                }
            }
            JsonObject json = new JsonObject();
            json.add("values", values);
            return json;
        }

        private record Entry(ResourceLocation id, boolean tag, boolean required) {
        }
    }

    public static class TagAppender<T> {
        protected final Builder builder;

        protected TagAppender(Builder builder) {
            this.builder = builder;
        }

        public final TagAppender<T> add(ResourceKey<T> key) {
            builder.add(key.location(), false, true);
            return this;
        }

        public TagAppender<T> addOptional(ResourceLocation id) {
            builder.add(id, false, false);
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            builder.add(tag.location(), true, true);
            return this;
        }

        public TagAppender<T> addOptionalTag(ResourceLocation id) {
            builder.add(id, true, false);
            return this;
        }

        public TagAppender<T> addOptionalTag(TagKey<T> tag) {
            return addOptionalTag(tag.location());
        }
    }
}
