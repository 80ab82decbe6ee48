// Stand-in for NeoForge's FakePlayerFactory: one shared fake player per level and profile; not the game.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {

    private static final GameProfile MINECRAFT = new GameProfile(UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77"), "[Minecraft]");
    /**
     * Entries are never removed in this stub; NeoForge drops a level's fake players when that
     * level unloads.
     */
    private static final Map<FakePlayerKey, FakePlayer> PLAYERS = new HashMap<>();

    private FakePlayerFactory() {
    }

    public static FakePlayer getMinecraft(ServerLevel level) {
        return get(level, MINECRAFT);
    }

    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        return PLAYERS.computeIfAbsent(new FakePlayerKey(level, profile), key -> new FakePlayer(level, profile));
    }

    private record FakePlayerKey(ServerLevel level, GameProfile profile) {
    }
}
