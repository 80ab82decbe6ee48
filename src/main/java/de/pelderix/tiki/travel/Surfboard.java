package de.pelderix.tiki.travel;

import de.pelderix.tiki.logic.SurfRules;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

/** A one-rider board the rider stands on. Fluids move it three times as
 * much as a boat, and the rider can be thrown off at speed or on collision. */
public class Surfboard extends Boat {

   /** Board patterns, indexed by {@link #pattern()}. */
   public static final List<String> PATTERNS = List.of("driftwood", "hibiscus", "wave", "sunset");

   /**
    * Synced so clients can render the pattern; it holds an index into PATTERNS.
    */
   private static final EntityDataAccessor<Integer> PATTERN =
         SynchedEntityData.defineId(Surfboard.class, EntityDataSerializers.INT);

   /**
    * Position from the previous server tick; null until the first tick, when speed counts as zero.
    */
   private Vec3 last;
   /**
    * Speed from the previous tick, kept so a collision that has already slowed the board is still
    * judged at its earlier speed.
    */
   private double lastSpeed;

   /** Height of the standing rider above the board. */
   public static final float DECK = 0.41F;

   public Surfboard(EntityType<? extends Boat> type, Level level) {
      super(type, level);
      setVariant(TikiBoatTypes.PALM.getValue());
   }

   public Surfboard(Level level, double x, double y, double z, int pattern) {
      this(ModRegistry.SURFBOARD_ENTITY.get(), level);
      setPos(x, y, z);
      xo = x;
      yo = y;
      zo = z;
      setPattern(pattern);
   }

   @Override
   protected void defineSynchedData(SynchedEntityData.Builder builder) {
      super.defineSynchedData(builder);
      builder.define(PATTERN, 0);
   }

   public int pattern() {
      // Clamped on read as well, so any out-of-range synced value still gives a valid index.
      return Mth.clamp(entityData.get(PATTERN), 0, PATTERNS.size() - 1);
   }

   public void setPattern(int pattern) {
      entityData.set(PATTERN, Mth.clamp(pattern, 0, PATTERNS.size() - 1));
   }

   @Override
   public void tick() {
      super.tick();
      // Wipeouts are decided on the server only. Horizontal speed is measured
      // from the change in position since the last tick.
      if (level().isClientSide) return;
      Vec3 now = position();
      double speed = last == null ? 0.0 : now.subtract(last).horizontalDistance();
      // The higher of this and last tick's speed is used, since the board may already have slowed
      // at the moment of impact.
      if (isVehicle() && SurfRules.tipsOff(horizontalCollision, Math.max(speed, lastSpeed))) {
         ejectPassengers();
         playSound(SoundEvents.PLAYER_SPLASH, 0.6f, 1.2f);
      }
      // Updated every server tick, ridden or not, so speed is always taken over a single tick.
      last = now;
      lastSpeed = speed;
   }

   /** Fluid currents move the board three times as much as a boat. */
   @Override
   public double getFluidMotionScale(FluidType type) {
      return super.getFluidMotionScale(type) * SurfRules.CURRENT_SCALE;
   }

   @Override
   protected int getMaxPassengers() {
      // One rider only, which the single fixed attachment point relies on.
      return 1;
   }

   @Override
   public boolean shouldRiderSit() {
      // The rider stands on the board instead of sitting.
      return false;
   }

   @Override
   protected Vec3 getPassengerAttachmentPoint(Entity entity, EntityDimensions dimensions, float partialTick) {
      return new Vec3(0.0, DECK, 0.0);
   }

   @Override
   public Item getDropItem() {
      return ModRegistry.SURFBOARD_ITEM.get(PATTERNS.get(pattern())).get();
   }

   @Override
   protected void addAdditionalSaveData(CompoundTag tag) {
      super.addAdditionalSaveData(tag);
      // Stored by name rather than index, so reordering PATTERNS keeps saved boards' patterns.
      tag.putString("Pattern", PATTERNS.get(pattern()));
   }

   @Override
   protected void readAdditionalSaveData(CompoundTag tag) {
      super.readAdditionalSaveData(tag);
      // An unknown or missing name makes indexOf return -1, which falls back to the first pattern.
      setPattern(Math.max(0, PATTERNS.indexOf(tag.getString("Pattern"))));
   }
}
