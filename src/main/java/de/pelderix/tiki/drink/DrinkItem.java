package de.pelderix.tiki.drink;

import de.pelderix.tiki.logic.FoodValues;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A bottled drink: drunk even when full, and leaves its glass bottle behind.
 */
public class DrinkItem extends Item {
    public DrinkItem(FoodProperties food) {
        // Sixteen to a stack, as with honey bottles.
        super(new Item.Properties().food(food).stacksTo(16));
    }

    /** Food properties with the drink's hunger and saturation, as {@link FoodValues} keeps them. */
    protected static FoodProperties.Builder food(FoodValues.Drink drink) {
        // Sets only hunger and saturation; the caller adds anything else before building.
        return new FoodProperties.Builder()
                .nutrition(drink.hunger())
                .saturationModifier(drink.saturationModifier());
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    /** Starts drinking whatever the hunger bar says, as bottles do. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    /**
     * Returns what stays in the hand after one drink.
     */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity drinker) {
        // Eating applies the food values and effects and uses one up, except in creative.
        ItemStack rest = super.finishUsingItem(stack, level, drinker);
        // The last drink of the stack: the emptied hand takes the bottle itself.
        if (rest.isEmpty()) return new ItemStack(Items.GLASS_BOTTLE);
        // From a stack of several the bottle goes to the inventory, or drops when that is full;
        // creative players get no bottle.
        if (drinker instanceof Player p && !p.getAbilities().instabuild) {
            // Only players get a bottle here; any other drinker of a stack of several gets none.
            ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
            if (!p.getInventory().add(bottle)) p.drop(bottle, false);
        }
        // The remaining drinks stay in the hand.
        return rest;
    }
}
