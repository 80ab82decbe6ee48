package de.pelderix.tiki.decor;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * a conch shell blown like a goat horn: one long call heard far away, then a rest as long as the
 * call.
 */
public class ConchHornItem extends Item {
    /** Ticks the call is held and the horn then rests, as a goat horn's. */
    private static final int CALL_TICKS = 140;

    public ConchHornItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Holds the horn up for getUseDuration ticks with the horn animation.
        player.startUsingItem(hand);
        // The call's range is fixed in the sound event; the volume is its range over sixteen, as a
        // horn's is.
        level.playSound(player, player, ModRegistry.CONCH_CALL.get(), SoundSource.RECORDS, 16.0F, 1.0F);
        // Lets vibration listeners such as sculk sensors pick up the call.
        level.gameEvent(GameEvent.INSTRUMENT_PLAY, player.position(), GameEvent.Context.of(player));
        // The cooldown is keyed on this item, so every conch in the inventory shares it.
        player.getCooldowns().addCooldown(this, CALL_TICKS);
        // The stack is kept and not used up.
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // The use lasts as long as the call.
        return CALL_TICKS;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.TOOT_HORN;
    }
}
