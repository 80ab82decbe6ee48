// Stand-in for Minecraft's DataProvider: one writer of generated files in the data run; not the game.
package net.minecraft.data;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;

public interface DataProvider {

    Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    CompletableFuture<?> run(CachedOutput output);

    String getName();

    @SuppressWarnings("deprecation") // sha1, as the game hashes its generated files
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        // Runs on the calling thread through Runnable::run, and writes object keys in the
        // JsonElement's own order. The game runs this on its background executor and sorts the
        // keys before writing.
        return CompletableFuture.runAsync(() -> {
            byte[] bytes = (GSON.toJson(json) + "\n").getBytes(StandardCharsets.UTF_8);
            try {
                output.writeIfNeeded(path, bytes, Hashing.sha1().hashBytes(bytes));
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to save file to " + path, e);
            }
        }, Runnable::run);
    }

    static <T> CompletableFuture<?> saveStable(CachedOutput output, HolderLookup.Provider registries, Codec<T> codec, T value, Path path) {
        JsonElement json = codec.encodeStart(registries.createSerializationContext(JsonOps.INSTANCE), value).getOrThrow();
        return saveStable(output, json, path);
    }
}
