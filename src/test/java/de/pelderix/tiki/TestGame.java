package de.pelderix.tiki;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestInfo;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * The mod loaded once per JVM through the stand-in's loader, with its server started, for the job tests to act on as
 * the game or a player would. All tests share the one level, so each works at its own positions.
 */
public final class TestGame {

    /**
     * Null until the first server() call. It is only read and written under the class lock.
     */
    private static MinecraftServer server;

    private TestGame() {
    }

    /** The server, started on first call after the mod is loaded as on a dedicated server. */
    public static synchronized MinecraftServer server() {
        if (server == null) {
            // The mod has to be loaded before the server starts, since the server builds its
            // registries from what was registered.
            ModLoader.load(Dist.DEDICATED_SERVER);
            server = Main.startServer();
        }
        return server;
    }

    public static ServerLevel level() {
        return server().overworld();
    }

    /** A new player who has joined the server, standing at the position. */
    public static ServerPlayer player(BlockPos pos) {
        // A random UUID makes each call a distinct player.
        ServerPlayer player = new ServerPlayer(server(), level(), new GameProfile(UUID.randomUUID(), "Player"),
                ClientInformation.createDefault());
        // The 0.5 offsets stand the player in the middle of the block.
        player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
        server().getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Load conditions tested as the server tests them: against the tags it has loaded. */
    public static final ICondition.IContext LOADED_TAGS = new ICondition.IContext() {
        @Override
        public <T> Collection<Holder<T>> getTag(TagKey<T> key) {
            // A tag the server hasn't loaded counts as empty, so a condition on it sees no
            // entries.
            return level().registryAccess().registryOrThrow(key.registry()).getTag(key)
                    .<Collection<Holder<T>>>map(set -> set.stream().toList()).orElse(List.of());
        }
    };

    /** A GameTest helper for a room at the origin, for tests that act as the mod's GameTests do. */
    public static GameTestHelper helper(BlockPos origin, int timeoutTicks) {
        // Tests read absolute positions through the helper, relative to the origin.
        return new GameTestHelper(new GameTestInfo(level(), origin, timeoutTicks));
    }

    /** Runs server ticks: the tick events, then every level with its players. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The supplier tells the server it always has time left, so each tick does all of its
            // work.
            server().tickServer(() -> true);
        }
    }
}
