package de.pelderix.tiki.furniture;

import de.pelderix.tiki.logic.SeatRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The one mechanism behind every sittable block: seated players ride this invisible entity. Only the server removes the seat, once it
 * has no rider or its block is no longer a seat.
 */
public class SeatEntity extends Entity {
    public SeatEntity(EntityType<? extends SeatEntity> type, Level level) {
        super(type, level);
        // No physics, so the seat is not pushed or moved by gravity inside its block.
        this.noPhysics = true;
    }

    /**
     * Tries to seat the player: true when the interaction was handled (client and server must agree).
     */
    public static boolean sit(Level level, BlockPos pos, BlockState state, Player player) {
        // Two-block furniture can be clicked on either part: redirect to the seating
        // part and re-read its state.
        if (!(state.getBlock() instanceof Seat)) return false;
        // Redirects to the seating part; that block's state is re-read because the clicked state
        // belongs to the other part.
        pos = ((Seat) state.getBlock()).seatPos(pos, state);
        state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof Seat seat)) return false;
        // A seat already occupied by a SeatEntity in that block refuses a second rider.
        boolean taken = !level.getEntitiesOfClass(SeatEntity.class, new AABB(pos)).isEmpty();
        // The block above the seat must leave room for the player.
        boolean roomAbove = level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty();
        // Refusals are decided on both sides alike, so client and server return the same result.
        if (!SeatRules.canSit(player.isSecondaryUseActive(), player.isPassenger(), taken, roomAbove)) return false;
        // The client reports success but only the server creates the entity.
        if (level.isClientSide) return true;
        SeatEntity entity = ModRegistry.SEAT.get().create(level);
        if (entity == null) return false;
        entity.setPos(pos.getX() + 0.5, SeatRules.seatY(pos.getY(), seat.seatPixels(state)), pos.getZ() + 0.5);
        // Fixed-facing seats turn the player to face the seat's way.
        float yaw = seat.seatYaw(state);
        if (Float.isNaN(yaw)) yaw = player.getYRot();
        else {
            player.setYRot(yaw);
            player.setYHeadRot(yaw);
            player.setYBodyRot(yaw);
        }
        entity.setYRot(yaw);
        level.addFreshEntity(entity);
        // If mounting fails the fresh entity is discarded so no empty seat remains.
        if (player.startRiding(entity)) return true;
        entity.discard();
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // Remove the seat once it has no rider or its block is no longer a seat.
        if (!isVehicle() || !(level().getBlockState(blockPosition()).getBlock() instanceof Seat)) {
            ejectPassengers();
            discard();
        }
    }

    // Riders of lying seats don't use the sitting pose.
    @Override
    public boolean shouldRiderSit() {
        BlockState state = level().getBlockState(blockPosition());
        // Defaults to sitting when the block is no longer a seat.
        return !(state.getBlock() instanceof Seat seat) || !seat.lying(state);
    }

    @Override
    protected void positionRider(Entity passenger, MoveFunction callback) {
        super.positionRider(passenger, callback);
        clampRotation(passenger);
    }

    // The rider's rotation is bounded, measured as offset from the seat's yaw.
    @Override
    public void onPassengerTurned(Entity passenger) {
        clampRotation(passenger);
    }

    private void clampRotation(Entity passenger) {
        BlockState state = level().getBlockState(blockPosition());
        if (!(state.getBlock() instanceof Seat seat)) return;
        float yaw = seat.seatYaw(state);
        if (Float.isNaN(yaw)) return;
        passenger.setYBodyRot(yaw);
        // Example: seat yaw 0, player yaw 150 gives an offset of 150, held at 105, so 45 degrees
        // is subtracted from both current and previous yaw.
        float off = Mth.wrapDegrees(passenger.getYRot() - yaw);
        float held = Mth.clamp(off, -105.0F, 105.0F);
        // The previous-tick yaw is shifted by the same amount so the correction does not
        // interpolate visibly.
        passenger.yRotO += held - off;
        passenger.setYRot(passenger.getYRot() + held - off);
        passenger.setYHeadRot(passenger.getYRot());
    }

    // Looks for a safe dismount spot around the seat: at seat level first, then
    // above, then below.
    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        BlockPos seat = blockPosition();
        // Each height tries the offsets DismountHelper gives for the rider's facing before the
        // next height.
        for (int dy : new int[] {0, 1, -1}) { // seat level, then above, then below
            for (int[] o : DismountHelper.offsetsForDirection(passenger.getDirection())) {
                Vec3 spot = DismountHelper.findSafeDismountLocation(
                        passenger.getType(), level(), seat.offset(o[0], dy, o[1]), true);
                if (spot != null) return spot;
            }
        }
        // Falls back to the default dismount when no safe spot is found.
        return super.getDismountLocationForPassenger(passenger);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}
}
