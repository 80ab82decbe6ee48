// Stand-in for Minecraft's IntegratedServer: the single-player server inside the client; there is no client here.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(RegistryAccess registryAccess, Path worldPath) {
        super(registryAccess, worldPath);
    }
}
