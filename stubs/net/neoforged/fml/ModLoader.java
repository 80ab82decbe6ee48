// Stand-in for FML's ModLoader: finds the @Mod classes, constructs them and fires the lifecycle events in order; not the game.
package net.neoforged.fml;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.world.poi.ExtendPoiTypesEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

import org.slf4j.Logger;

/**
 * The mods are the @Mod classes in the class path folder that holds META-INF/neoforge.mods.toml. The optional mods
 * named in the system property {@code standin.mods} (comma separated, e.g. {@code -Dstandin.mods=jei,medici}) count
 * as installed: ModList has them, nothing of theirs is constructed.
 */
public final class ModLoader {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<String, ModContainer> CONTAINERS = new LinkedHashMap<>();
    private static final List<Object> MODS = new ArrayList<>();
    private static IEventBus modBus;
    private static List<DataPackRegistryEvent.DataPackRegistry<?>> dataPackRegistries;
    private static Map<ResourceLocation, DataMapType<?, ?>> dataMapTypes;
    private static Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> clientPayloadHandlers = Map.of();

    private ModLoader() {
    }

    /**
     * Loads the mods once: constructs them on the mod bus, loads the COMMON (and on a client CLIENT) configs, fills
     * the registries and fires the setup events. Later calls return the same mod bus.
     */
    public static synchronized IEventBus load(Dist dist) {
        if (modBus != null) {
            return modBus;
        }
        Bootstrap.bootStrap();
        // All mods share this one bus; in FML each mod container has its own mod bus, so listeners
        // here also hear other mods' events.
        modBus = BusBuilder.builder().build();
        List<String> optional = new ArrayList<>();
        for (String id : System.getProperty("standin.mods", "").split(",")) {
            if (!id.isBlank()) {
                optional.add(id.trim());
                ModList.get().addMod(id.trim(), () -> null);
            }
        }
        LOGGER.info("Optional mods installed (standin.mods): {}", optional);
        Path root = modRoot();
        List<Class<?>> entries = findMods(root, dist);
        for (Class<?> entry : entries) {
            String id = entry.getAnnotation(Mod.class).value();
            ModList.get().addMod(id, () -> path -> root.resolve(String.join("/", path)));
            CONTAINERS.computeIfAbsent(id, k -> new ModContainer());
        }
        for (Class<?> entry : entries) {
            try {
                ModContainer container = CONTAINERS.get(entry.getAnnotation(Mod.class).value());
                // Only a constructor taking (IEventBus, ModContainer) in that order is accepted;
                // FML also accepts other parameter lists, such as none or one with Dist.
                MODS.add(entry.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct " + entry.getName(), e);
            }
        }
        loadConfigs(ModConfig.Type.COMMON);
        if (dist.isClient()) {
            loadConfigs(ModConfig.Type.CLIENT);
        }

        // NeoForge's own registries join the game's registry of registries.
        NewRegistryEvent newRegistries = new NewRegistryEvent();
        newRegistries.register(NeoForgeRegistries.ATTACHMENT_TYPES);
        newRegistries.register(NeoForgeRegistries.CONDITION_SERIALIZERS);
        newRegistries.register(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        modBus.post(newRegistries);
        for (Registry<?> registry : newRegistries.getRegistries()) {
            Registry.register(BuiltInRegistries.REGISTRY, registry.key().location(), registry);
        }
        dataPackRegistries = modBus.post(new DataPackRegistryEvent.NewRegistry()).getRegistries();
        // Blocks, then items, then block entity types, then the rest in the order the game made them.
        List<ResourceKey<? extends Registry<?>>> order = new ArrayList<>(List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE));
        BuiltInRegistries.REGISTRY.registryKeySet().forEach(key -> {
            ResourceKey<? extends Registry<?>> registryKey = ResourceKey.createRegistryKey(key.location());
            if (!order.contains(registryKey)) {
                order.add(registryKey);
            }
        });
        for (ResourceKey<? extends Registry<?>> key : order) {
            modBus.post(new RegisterEvent(key, BuiltInRegistries.REGISTRY.get(key.location())));
        }

        modBus.post(new BlockEntityTypeAddBlocksEvent());
        ExtendPoiTypesEvent poi = modBus.post(new ExtendPoiTypesEvent());
        for (Map.Entry<ResourceKey<PoiType>, Set<BlockState>> added : poi.getAddedStates().entrySet()) {
            PoiTypes.registerBlockStates(BuiltInRegistries.POINT_OF_INTEREST_TYPE.getHolderOrThrow(added.getKey()), added.getValue());
        }
        dataMapTypes = modBus.post(new RegisterDataMapTypesEvent()).getTypes();
        clientPayloadHandlers = modBus.post(new RegisterPayloadHandlersEvent()).getClientHandlers();
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            // No window: the client events are fired, their renderers and colours go nowhere.
            Stream.of(new FMLClientSetupEvent(), new RegisterColorHandlersEvent.Block(), new RegisterColorHandlersEvent.Item(),
                    new EntityRenderersEvent.RegisterRenderers(), new EntityRenderersEvent.RegisterLayerDefinitions(),
                    new EntityRenderersEvent.AddLayers(Map.of(), Map.of()), new ModelEvent.RegisterAdditional())
                    .forEach(modBus::post);
        }
        return modBus;
    }

    /** Loads the mods' configs of the type; with no config file here, every value takes its default. */
    public static void loadConfigs(ModConfig.Type type) {
        for (ModContainer container : CONTAINERS.values()) {
            for (ModConfig config : container.getConfigs()) {
                if (config.getType() == type) {
                    ((ModConfigSpec) config.getSpec()).acceptConfig(Map.of());
                }
            }
        }
    }

    /** The constructed @Mod instances, in construction order. */
    public static List<Object> getMods() {
        return List.copyOf(MODS);
    }

    /** The data-pack registries the mods asked for in DataPackRegistryEvent.NewRegistry. */
    public static List<DataPackRegistryEvent.DataPackRegistry<?>> getDataPackRegistries() {
        return dataPackRegistries;
    }

    /** The data map types the mods registered, by id. */
    public static Map<ResourceLocation, DataMapType<?, ?>> getDataMapTypes() {
        return dataMapTypes;
    }

    /** The client-bound payload types the mods registered, with their handlers. */
    public static Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> getClientPayloadHandlers() {
        return clientPayloadHandlers;
    }

    private static Path modRoot() {
        try {
            return Path.of(ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    // Like FML, reads the class files without loading them and loads only those annotated @Mod for this side.
    private static List<Class<?>> findMods(Path root, Dist dist) {
        byte[] marker = "Lnet/neoforged/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                if (indexOf(Files.readAllBytes(file), marker) < 0) {
                    continue;
                }
                String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && Arrays.asList(mod.dist()).contains(dist)) {
                    found.add(type);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static int indexOf(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i <= bytes.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (bytes[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
