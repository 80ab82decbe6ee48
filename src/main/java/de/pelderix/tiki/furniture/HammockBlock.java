package de.pelderix.tiki.furniture;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * The hammock: by day a place to lie in, at night a bed. Sleeping always happens in the head part,
 * whichever half was clicked, and the game counts it as a bed at any hour, so it also sets the
 * spawn point.
 */
public class HammockBlock extends LongSeatBlock {
    /** Riders lie on the fabric, which is 12 pixels up. */
    private static final int FABRIC_PIXELS = 12;

    public HammockBlock(VoxelShape footNorth, VoxelShape headNorth, BlockBehaviour.Properties properties) {
        super(footNorth, headNorth, BedPart.FOOT, FABRIC_PIXELS, true, properties);
    }

    /** Whether a bed here would let a player sleep right now: a dimension where beds work, at night. */
    public static boolean sleepsNow(ServerLevel level) {
        // canSetSpawn is false where beds don't work, such as the Nether and the End.
        return BedBlock.canSetSpawn(level) && !level.isDay();
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server decides about sleep; client clicks and clicks by day fall through to the
        // parent's use.
        if (level instanceof ServerLevel server && sleepsNow(server)) {
            // The game says why sleeping was refused, as it does for a bed.
            player.startSleepInBed(headOf(pos, state)).ifLeft(problem -> {
                // Some refusals carry no message, and then nothing is shown.
                if (problem.getMessage() != null) player.displayClientMessage(problem.getMessage(), true);
            });
            // SUCCESS even when sleep is refused, so a click at night never also sits the player
            // down.
            return InteractionResult.SUCCESS;
        }
        return super.useWithoutItem(state, level, pos, player, hit);
    }

    @Override
    public boolean isBed(BlockState state, BlockGetter level, BlockPos pos, @Nullable LivingEntity sleeper) {
        // Every bed check that asks the block accepts the hammock, whatever its state or sleeper.
        return true;
    }
}
