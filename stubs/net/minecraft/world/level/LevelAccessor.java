// Stand-in for Minecraft's LevelAccessor: a level as blocks and features see it; not the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.ticks.LevelTickAccess;

public interface LevelAccessor extends EntityGetter, LevelReader, LevelSimulatedRW {
    LevelTickAccess<Block> getBlockTicks();
    RandomSource getRandom();
    MinecraftServer getServer();
    long nextSubTickCount();
    void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    void gameEvent(Holder<GameEvent> event, net.minecraft.world.phys.Vec3 pos, GameEvent.Context context);

    default void blockUpdated(BlockPos pos, Block block) {}

    /**
     * Minecraft's LevelAccessor also has a TickPriority overload and getFluidTicks, and schedules
     * through them by default.
     */
    void scheduleTick(BlockPos pos, Block block, int delay);
    void scheduleTick(BlockPos pos, Fluid fluid, int delay);

    default void gameEvent(Entity entity, Holder<GameEvent> event, net.minecraft.world.phys.Vec3 pos) {
        gameEvent(event, pos, new GameEvent.Context(entity, null));
    }

    default void gameEvent(Entity entity, Holder<GameEvent> event, BlockPos pos) {
        gameEvent(event, net.minecraft.world.phys.Vec3.atCenterOf(pos), new GameEvent.Context(entity, null));
    }
}
