/*
 * Makes two-block furniture sittable: clicking either half calls SeatEntity.sit, which asks
 * seatPos for the half chosen by seatPart, then reads height, facing and lying through the other
 * Seat methods, with height and lying fixed per instance.
 */
package de.pelderix.tiki.furniture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Any seat that spans two blocks. Both parts are seats - right-click either, SeatEntity places the player above the configured
 * part.
 */
public class LongSeatBlock extends TwoLongBlock implements Seat {
    /**
     * HEAD seats the player on the head half; FOOT seats them on the foot half.
     */
    private final BedPart seatPart;
    private final int seatPixels;
    /**
     * Read by SeatEntity.shouldRiderSit; true drops the sitting pose.
     */
    private final boolean lying;

    public LongSeatBlock(
            VoxelShape footNorth,
            VoxelShape headNorth,
            BedPart seatPart,
            int seatPixels,
            boolean lying,
            BlockBehaviour.Properties properties) {
        super(footNorth, headNorth, properties);
        this.seatPart = seatPart;
        this.seatPixels = seatPixels;
        this.lying = lying;
    }

    @Override
    public int seatPixels(BlockState state) {
        return seatPixels;
    }

    @Override
    public BlockPos seatPos(BlockPos pos, BlockState state) {
        return seatPart == BedPart.HEAD ? headOf(pos, state) : footOf(pos, state);
    }

    @Override
    public float seatYaw(BlockState state) {
        // Faces opposite FACING; SeatEntity turns the player to this yaw and clamps turning to 105
        // degrees either side.
        return state.getValue(FACING).getOpposite().toYRot();
    }

    @Override
    public boolean lying(BlockState state) {
        return lying;
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // sit returns true on the client without spawning anything, so both sides agree on
        // success; PASS when sitting is refused.
        return SeatEntity.sit(level, pos, state, player)
                ? InteractionResult.sidedSuccess(level.isClientSide)
                : InteractionResult.PASS;
    }
}
