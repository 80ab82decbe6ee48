// Stand-in for Minecraft's MinecraftServer: holds the levels, players, advancements and data-pack registries; not the game.
package net.minecraft.server;

import com.mojang.datafixers.DataFixer;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    protected final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess registryAccess;
    private final Path worldPath;
    private final PlayerList playerList = new PlayerList(this);
    private final StructureTemplateManager structureTemplateManager = new StructureTemplateManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    protected ServerAdvancementManager advancements = new ServerAdvancementManager(List.of());
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer(RegistryAccess registryAccess, Path worldPath) {
        this.registryAccess = registryAccess;
        this.worldPath = worldPath;
        this.reloadableRegistries = new ReloadableServerRegistries.Holder(registryAccess);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public StructureTemplateManager getStructureManager() {
        return structureTemplateManager;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldPath.resolve(resource.getId()).normalize();
    }

    public Commands getCommands() {
        return commands;
    }

    public int getTickCount() {
        return tickCount;
    }

    // One server tick: the tick events around the ticks of every level (and so of the players in them).
    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        // Minecraft's tick also handles the network connections, the player list, functions and
        // autosaves. This one only counts the tick and ticks each level.
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.tick(hasTimeLeft);
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    // No data fixing here.
    public DataFixer getFixerUpper() {
        // Minecraft returns the server's DataFixer here.
        return null;
    }

    // Tasks run at once on the calling thread.
    public void execute(Runnable task) {
        // Minecraft queues a task sent from another thread for the server thread. This stub runs
        // it on the caller whatever the thread.
        task.run();
    }

    public <V> CompletableFuture<V> submit(Supplier<V> task) {
        return CompletableFuture.completedFuture(task.get());
    }
}
