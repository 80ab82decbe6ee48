// Stand-in for Minecraft's dedicated server start: loads the mods, starts a server with one level, runs some ticks; not the game.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

public class Main {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int TICKS = 100;

    public static void main(String[] args) {
        // The arguments are ignored. Minecraft's Main parses them as server options and reads the
        // server's settings and world before it starts.
        run(Dist.DEDICATED_SERVER);
    }

    /** Loads the mods for the side, starts the server, lets a player join, runs some ticks and logs what was loaded. */
    public static void run(Dist dist) {
        ModLoader.load(dist);
        MinecraftServer server = startServer();
        AtomicInteger serverTicks = new AtomicInteger();
        AtomicInteger playerTicks = new AtomicInteger();
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> serverTicks.incrementAndGet());
        NeoForge.EVENT_BUS.addListener((PlayerTickEvent.Post e) -> playerTicks.incrementAndGet());
        ServerLevel level = server.overworld();
        server.getPlayerList().placeNewPlayer(new ServerPlayer(server, level,
                new GameProfile(UUID.randomUUID(), "Player"), ClientInformation.createDefault()));
        // The fixed TICKS ticks run back to back on this thread. Minecraft's server instead loops
        // on its own thread until stopped, spacing ticks fifty milliseconds apart.
        for (int i = 0; i < TICKS; i++) {
            server.tickServer(() -> true);
        }

        Map<String, List<String>> mods = new LinkedHashMap<>();
        for (Object mod : ModLoader.getMods()) {
            mods.computeIfAbsent(mod.getClass().getAnnotation(Mod.class).value(), id -> new ArrayList<>()).add(mod.getClass().getName());
        }
        mods.forEach((id, classes) -> {
            StringJoiner counts = new StringJoiner(", ");
            server.registryAccess().registries().forEach(entry -> {
                long n = entry.value().keySet().stream().filter(key -> key.getNamespace().equals(id)).count();
                // The mod's own registries are listed even when empty.
                if (n > 0 || entry.key().location().getNamespace().equals(id)) {
                    counts.add(n + " " + entry.key().location().getPath());
                }
            });
            LOGGER.info("Loaded mod {} on {}, constructed {}; registered: {}", id, dist, classes, counts);
        });
        LOGGER.info("Ran {} server ticks ({} ServerTickEvent.Post, {} PlayerTickEvent.Post for {} player), game time {}",
                server.getTickCount(), serverTicks.get(), playerTicks.get(), server.getPlayerList().getPlayers().size(),
                level.getGameTime());
    }

    /**
     * Starts a server on the loaded mods: its registries are the built-in ones plus the vanilla damage types and
     * enchantments, the mods' data-pack registries, loot tables and worldgen, filled with the data on the class path
     * (ReloadableServerResources); the SERVER configs are loaded; one flat ocean level.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static MinecraftServer startServer() {
        RegistrySetBuilder builder = new RegistrySetBuilder()
                .add(Registries.DAMAGE_TYPE, DamageTypes::bootstrap)
                .add(Registries.ENCHANTMENT, Enchantments::bootstrap);
        for (DataPackRegistryEvent.DataPackRegistry<?> registry : ModLoader.getDataPackRegistries()) {
            builder.add((ResourceKey) registry.key(), context -> { });
        }
        for (ResourceKey<? extends Registry<?>> key : ReloadableServerResources.REGISTRIES) {
            builder.add((ResourceKey) key, context -> { });
        }
        RegistryAccess.Frozen access = builder.build(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY));
        Registry<DamageType> damageTypes = access.registryOrThrow(Registries.DAMAGE_TYPE);
        ((MappedRegistry<DamageType>) damageTypes).bindTags(Map.of(DamageTypeTags.IS_FIRE, List.of(
                damageTypes.getHolderOrThrow(DamageTypes.IN_FIRE), damageTypes.getHolderOrThrow(DamageTypes.ON_FIRE),
                damageTypes.getHolderOrThrow(DamageTypes.LAVA))));
        ReloadableServerResources resources = ReloadableServerResources.loadResources(access);
        // NeoForge's biome modifiers change the biomes once the data is loaded.
        Registry<Biome> biomes = access.registryOrThrow(Registries.BIOME);
        access.registryOrThrow(NeoForgeRegistries.Keys.BIOME_MODIFIERS).forEach(modifier -> biomes.holders().forEach(modifier::modify));
        ModLoader.loadConfigs(ModConfig.Type.SERVER);

        // Warm ocean where the data has it, else a biome with nothing to generate.
        Holder<Biome> biome = access.registry(Registries.BIOME).flatMap(r -> r.getHolder(Biomes.WARM_OCEAN))
                .<Holder<Biome>>map(h -> h).orElseGet(() -> Holder.direct(new Biome(new BiomeGenerationSettings(List.of()))));
        FlatLevelSource generator = new FlatLevelSource(new FixedBiomeSource(biome), 40, 63);
        return new MinecraftServer(access, Path.of("world")) {
            {
                advancements = resources.getAdvancements();
                levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, access, generator, 0L));
            }
        };
    }
}
