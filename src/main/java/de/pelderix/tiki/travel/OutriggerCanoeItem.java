package de.pelderix.tiki.travel;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Puts an {@link OutriggerCanoe} where the player aims, on the water's surface
 * as a boat item does. The canoe is always palm, so there is no boat type to
 * pass; the canoe drops and picks as this item by itself. */
public class OutriggerCanoeItem extends Item {

   public OutriggerCanoeItem(Item.Properties properties) {
      super(properties);
   }

   @Override
   public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
      ItemStack stack = player.getItemInHand(hand);
      // Fluids count as hits, so a look at the sea lands on its surface, not on the sea floor.
      BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
      // A miss, such as a look at the sky, passes, so the other hand may still act.
      if (hit.getType() != HitResult.Type.BLOCK) return InteractionResultHolder.pass(stack);
      Vec3 at = hit.getLocation();
      // The canoe is built on both sides for the room check, but only the server adds it to the
      // world.
      OutriggerCanoe canoe = new OutriggerCanoe(level, at.x, at.y, at.z);
      // The canoe points the way the player looks.
      canoe.setYRot(player.getYRot());
      // No room, no canoe: the item stays in hand.
      if (!level.noCollision(canoe, canoe.getBoundingBox())) return InteractionResultHolder.fail(stack);
      if (!level.isClientSide) {
         level.addFreshEntity(canoe);
         level.gameEvent(player, GameEvent.ENTITY_PLACE, at);
         // Creative players keep the item.
         if (!player.getAbilities().instabuild) stack.shrink(1);
      }
      // sidedSuccess swings the arm on the client and returns CONSUME on the server.
      return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
   }
}
