// Stand-in for Minecraft's data generator start: loads the mods, gathers their data providers and writes their files; not the game.
package net.minecraft.data;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.data.registries.VanillaRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import org.slf4j.Logger;

public class Main {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** {@code --output DIR}: loads the mods as a data run does (client side), fires GatherDataEvent for client and server data, runs every provider. */
    public static void main(String[] args) {
        int at = Arrays.asList(args).indexOf("--output");
        if (at < 0 || at + 1 >= args.length) {
            throw new IllegalArgumentException("Usage: net.minecraft.data.Main --output DIR");
        }
        Path output = Path.of(args[at + 1]);
        DataGenerator generator = new DataGenerator(new PackOutput(output));
        ModLoader.load(Dist.CLIENT).post(new GatherDataEvent(generator, new ExistingFileHelper(),
                CompletableFuture.completedFuture(VanillaRegistries.createLookup()), true, true));
        AtomicInteger files = new AtomicInteger();
        // Writes every file each run and ignores the hash, unlike the game's cache, which skips
        // unchanged files.
        generator.run((path, data, hash) -> {
            Files.createDirectories(path.getParent());
            Files.write(path, data);
            files.incrementAndGet();
        });
        LOGGER.info("Data run wrote {} files to {}", files.get(), output.toAbsolutePath().normalize());
    }
}
