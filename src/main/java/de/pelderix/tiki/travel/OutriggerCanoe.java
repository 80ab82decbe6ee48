/*
 * A boat entity that adds a forward push each tick while paddled over water. setInput records
 * whether only forward is held, and tick first runs the normal boat update, then asks
 * CanoeRules.bonus for a push from that flag, whether anyone rides, and onOpenWater. The push is
 * added along the facing direction, and only where this instance controls the canoe.
 */
package de.pelderix.tiki.travel;

import de.pelderix.tiki.logic.CanoeRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Like a boat, but gets an extra forward push while paddled over open
 * water. */
public class OutriggerCanoe extends Boat {

   private boolean forward;

   public OutriggerCanoe(EntityType<? extends Boat> type, Level level) {
      super(type, level);
      setVariant(TikiBoatTypes.PALM.getValue());
   }

   public OutriggerCanoe(Level level, double x, double y, double z) {
      this(ModRegistry.OUTRIGGER_CANOE_ENTITY.get(), level);
      setPos(x, y, z);
      xo = x;
      yo = y;
      zo = z;
   }

   @Override
   public void setInput(boolean left, boolean right, boolean up, boolean down) {
      super.setInput(left, right, up, down);
      // Forward counts only when up is held without down, so pressing both keys gives no bonus.
      forward = up && !down;
   }

   @Override
   public void tick() {
      super.tick();
      if (!isControlledByLocalInstance()) return;
      double push = CanoeRules.bonus(forward && isVehicle(), onOpenWater());
      if (push > 0.0) {
         float yaw = getYRot() * Mth.DEG_TO_RAD;
         // At yaw 0, sin is 0 and cos is 1, so the push goes along +Z; at 90 degrees it goes along
         // -X.
         setDeltaMovement(getDeltaMovement().add(-Mth.sin(yaw) * push, 0.0, Mth.cos(yaw) * push));
      }
   }

   /** Open water: not on the ground, with water at or just below the canoe. */
   public boolean onOpenWater() {
      return !onGround() && (level().getFluidState(blockPosition()).is(FluidTags.WATER)
            || level().getFluidState(blockPosition().below()).is(FluidTags.WATER));
   }

   @Override
   public void onAboveBubbleCol(boolean downwards) {
      // Downward bubble columns get no handling here; upward ones go to the normal boat behaviour.
      if (!downwards) super.onAboveBubbleCol(false);
   }

   /** With two riders, the first sits in front and the second behind; animals sit a bit further forward. */
   @Override
   protected Vec3 getPassengerAttachmentPoint(Entity entity, EntityDimensions dimensions, float partialTick) {
      float along = 0.0f;
      // Example with two riders: the first gets 0.5 forward and the second -0.8; an animal in
      // second place ends at -0.6.
      if (getPassengers().size() > 1) along = getPassengers().indexOf(entity) == 0 ? 0.5f : -0.8f;
      if (getPassengers().size() > 1 && entity instanceof Animal) along += 0.2f;
      // The offset is rotated by the canoe's yaw so front and back follow its heading; the seat
      // height is a third of the rider's height.
      return new Vec3(0.0, dimensions.height() / 3.0f, along).yRot(-getYRot() * Mth.DEG_TO_RAD);
   }

   @Override
   public Item getDropItem() {
      return ModRegistry.OUTRIGGER_CANOE.get();
   }
}
