// Stand-in for Minecraft's ServerPlayer: a player on the server with game mode, advancements and respawn point; not the game.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Unit;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    private PlayerAdvancements advancements;
    private BlockPos respawnPosition;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) {
        super(level, level.getSharedSpawnPos(), level.getSharedSpawnAngle(), profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    public boolean setGameMode(GameType type) {
        return gameMode.changeGameModeForPlayer(type);
    }

    public PlayerAdvancements getAdvancements() {
        if (advancements == null) {
            advancements = new PlayerAdvancements(server.getFixerUpper(), server.getPlayerList(), server.getAdvancements(),
                    null, this);
        }
        return advancements;
    }

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }

    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        // Only the position is kept; null clears it.
        this.respawnPosition = pos;
    }

    /** Sets the spawn point at the bed, then sleeps unless it is day. */
    @Override
    public Either<Player.BedSleepingProblem, Unit> startSleepInBed(BlockPos pos) {
        // Unlike the game, there is no check on distance to the bed, nearby monsters, obstruction
        // or whether beds work in this dimension.
        if (isSleeping() || !isAlive()) return Either.left(Player.BedSleepingProblem.OTHER_PROBLEM);
        setRespawnPosition(level().dimension(), pos, getYRot(), false, true);
        if (level().isDay()) return Either.left(Player.BedSleepingProblem.NOT_POSSIBLE_NOW);
        return super.startSleepInBed(pos);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        // The game wraps the id as counter % 100 + 1, closes any open menu, makes the new one the
        // player's current menu and tells the client; this stub only numbers it.
        AbstractContainerMenu menu = provider.createMenu(++containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        return OptionalInt.of(menu.containerId);
    }
}
