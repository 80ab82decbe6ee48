/*
 * Checks, through the game's own item-use path, that the mod's drinks and the coconut feed a
 * survival player by the amounts in FoodValues, hand back a glass bottle where expected, and are
 * allowed or refused by how full the eater is. Each case makes a fresh mock player, sets its
 * hunger, starts use with use() and ends it at once with finishUsingItem() instead of waiting out
 * the use time. The second test also feeds a chicken to check the bottle result for an eater that
 * is not a player.
 */
package de.pelderix.tiki.drink;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.logic.FoodValues;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** J15: the simple drinks and the coconut, eaten and drunk for their food values. */
class DrinkTest {

    /** J15: each gives exactly its hunger and saturation; tea drinks when full; a bottle back, 1 of 2 left in hand. */
    @Test
    void simpleDrinksAndTheCoconutAsFood() {
        GameTestHelper h = TestGame.helper(new BlockPos(1800, 64, 1000), 100);
        Map<Item, float[]> values = Map.of(
                ModRegistry.COCONUT_JUICE.get(), new float[] {FoodValues.COCONUT_JUICE.hunger(), FoodValues.COCONUT_JUICE.saturation()},
                ModRegistry.HIBISCUS_TEA.get(), new float[] {FoodValues.HIBISCUS_TEA.hunger(), FoodValues.HIBISCUS_TEA.saturation()},
                ModRegistry.PINEAPPLE_JUICE.get(), new float[] {FoodValues.PINEAPPLE_JUICE.hunger(), FoodValues.PINEAPPLE_JUICE.saturation()},
                ModRegistry.COCONUT.get(), new float[] {FoodValues.COCONUT.hunger(), FoodValues.COCONUT.saturation()});
        // Map.of gives no set iteration order, so each item gets its own fresh player and nothing
        // carries over from one item to the next.
        values.forEach((item, value) -> {
            Player player = h.makeMockPlayer(GameType.SURVIVAL);
            // Food level 10 leaves room under the cap of 20, so the gain reads exactly: a hunger
            // value of 4 must read 14.
            player.getFoodData().setFoodLevel(10);
            // With saturation at zero, the reading after eating is the item's saturation value
            // alone.
            player.getFoodData().setSaturation(0.0F);
            // A stack of 2 shows that finishing uses up only one item and leaves the other in
            // hand, instead of the stack being swapped for the bottle.
            ItemStack stack = new ItemStack(item, 2);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            // use() only starts eating or drinking; the next call applies the food at once,
            // without ticking through the use duration.
            stack.use(h.getLevel(), player, InteractionHand.MAIN_HAND);
            assertTrue(player.isUsingItem(), item.toString());
            ItemStack left = stack.finishUsingItem(h.getLevel(), player);
            // The cast drops any fraction of the float hunger value to match the int food level.
            assertEquals(10 + (int) value[0], player.getFoodData().getFoodLevel(), item.toString());
            assertEquals(value[1], player.getFoodData().getSaturationLevel(), 1.0E-4, item.toString());
            assertTrue(left.is(item) && left.getCount() == 1, item + " left " + left);
            // With one drink still in hand, the bottle cannot take the hand's place, so it is
            // expected in the inventory; the coconut is expected to leave no bottle.
            assertEquals(item == ModRegistry.COCONUT.get() ? 0 : 1, player.getInventory().countItem(Items.GLASS_BOTTLE),
                    item.toString());
        });

        // A player at the food cap of 20 shows that hibiscus tea can still be drunk, and with a
        // single item the finish result is the bottle itself.
        Player full = h.makeMockPlayer(GameType.SURVIVAL);
        full.getFoodData().setFoodLevel(20);
        ItemStack tea = new ItemStack(ModRegistry.HIBISCUS_TEA.get());
        full.setItemInHand(InteractionHand.MAIN_HAND, tea);
        tea.use(h.getLevel(), full, InteractionHand.MAIN_HAND);
        assertTrue(full.isUsingItem());
        assertTrue(tea.finishUsingItem(h.getLevel(), full).is(Items.GLASS_BOTTLE));
        // The tea's regeneration must last FoodValues' duration at amplifier 0, which is level I.
        MobEffectInstance regeneration = full.getEffect(MobEffects.REGENERATION);
        assertEquals(FoodValues.HIBISCUS_TEA.durationTicks(), regeneration.getDuration());
        assertEquals(0, regeneration.getAmplifier());
    }

    /** A mob that drinks gets the bottle back as the result; a full player drinks any bottle but can't eat the coconut. */
    @Test
    void whoDrinksAndWhen() {
        GameTestHelper h = TestGame.helper(new BlockPos(1800, 64, 1050), 100);
        Chicken chicken = h.spawn(EntityType.CHICKEN, 1, 1, 1);
        for (Item item : new Item[] {ModRegistry.COCONUT_JUICE.get(), ModRegistry.HIBISCUS_TEA.get()}) {
            ItemStack stack = new ItemStack(item);
            // The chicken is not a player, so Item.finishUsingItem is called directly to check
            // that the bottle comes back as the returned stack for a mob.
            assertTrue(stack.getItem().finishUsingItem(stack, h.getLevel(), chicken).is(Items.GLASS_BOTTLE), item.toString());
        }
        chicken.discard();

        // At full hunger the juice still starts drinking while the coconut is refused, so
        // isUsingItem must be true only for the juice.
        for (Item item : new Item[] {ModRegistry.COCONUT_JUICE.get(), ModRegistry.COCONUT.get()}) {
            Player full = h.makeMockPlayer(GameType.SURVIVAL);
            full.getFoodData().setFoodLevel(20);
            ItemStack stack = new ItemStack(item);
            full.setItemInHand(InteractionHand.MAIN_HAND, stack);
            stack.use(h.getLevel(), full, InteractionHand.MAIN_HAND);
            assertEquals(item != ModRegistry.COCONUT.get(), full.isUsingItem(), item.toString());
        }
    }
}
