/*
 * Game tests for the mod's drinks and coconut. Each test builds its own mock survival player or
 * chicken, runs the vanilla item-use path on a fresh ItemStack, and then checks hunger,
 * saturation, effects or the returned stack against the numbers in FoodValues. The player tests
 * call use before finishUsingItem, because use is what starts the using state. The chicken and
 * stack tests call Item.finishUsingItem directly. A failing assertion throws before the closing
 * succeed, so the test fails.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.logic.FoodValues;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class DrinkGameTests {

    /** Coconut juice, hibiscus tea and the coconut are consumed and give their food values. */
    @GameTest(template = "empty_3x3")
    public static void drinksAndCoconutAreConsumedForTheirValues(GameTestHelper helper) {
        // A local record pairs each item with its expected hunger and saturation, so a single loop
        // checks all three items.
        record Case(Item item, int hunger, float saturation) {
        }
        for (var c : new Case[]{
                new Case(ModRegistry.COCONUT_JUICE.get(), FoodValues.COCONUT_JUICE.hunger(),
                        FoodValues.COCONUT_JUICE.saturation()),
                new Case(ModRegistry.HIBISCUS_TEA.get(), FoodValues.HIBISCUS_TEA.hunger(),
                        FoodValues.HIBISCUS_TEA.saturation()),
                new Case(ModRegistry.COCONUT.get(), FoodValues.COCONUT.hunger(),
                        FoodValues.COCONUT.saturation())}) {
            // Each case gets a new player, so food left over from the previous case cannot affect
            // the next one.
            var player = helper.makeMockPlayer(GameType.SURVIVAL);
            // A food level of 10 out of 20 leaves room for the gain. For a hunger of 4 the check
            // below expects 14, and at full food the gain would be capped.
            player.getFoodData().setFoodLevel(10);
            // Saturation starts at zero, so afterwards it should equal the item's saturation value
            // exactly, within the float tolerance below.
            player.getFoodData().setSaturation(0f);

            // The stack holds two, so eating one does not use it up.
            var stack = new ItemStack(c.item(), 2);
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            stack.use(helper.getLevel(), player, InteractionHand.MAIN_HAND);
            // If use did not start eating or drinking, this fails before any food values are
            // checked.
            helper.assertTrue(player.isUsingItem(), c.item() + ": right-click starts using it");

            // Finishing at once applies the food immediately instead of waiting out the use
            // duration in ticks.
            stack.finishUsingItem(helper.getLevel(), player);
            helper.assertTrue(player.getFoodData().getFoodLevel() == 10 + c.hunger(),
                    c.item() + ": hunger " + player.getFoodData().getFoodLevel());
            // The saturation values are floats, so they are compared with a small tolerance rather
            // than ==.
            helper.assertTrue(
                    Math.abs(player.getFoodData().getSaturationLevel() - c.saturation()) < 1.0E-4,
                    c.item() + ": saturation " + player.getFoodData().getSaturationLevel()
                            + ", want " + c.saturation());
        }
        helper.succeed();
    }

    /**
     * Hibiscus tea can be drunk at full hunger and gives Regeneration I.
     */
    @GameTest(template = "empty_3x3")
    public static void hibiscusTeaRegeneratesEvenWhenFull(GameTestHelper helper) {
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        // At a food level of 20 the player is full, which normally stops eating. Passing the next
        // assertion shows the tea can be drunk anyway.
        player.getFoodData().setFoodLevel(20);

        var stack = new ItemStack(ModRegistry.HIBISCUS_TEA.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.use(helper.getLevel(), player, InteractionHand.MAIN_HAND);
        helper.assertTrue(player.isUsingItem(), "a full player can still drink tea");

        stack.finishUsingItem(helper.getLevel(), player);
        // getEffect gives null when the effect is absent. The null check comes first in the &&
        // below, so a missing effect fails the assertion with "null" in the message instead of
        // throwing.
        var regen = player.getEffect(MobEffects.REGENERATION);
        // Amplifier 0 is effect level I. The duration must match FoodValues.HIBISCUS_TEA exactly.
        helper.assertTrue(regen != null && regen.getDuration() == FoodValues.HIBISCUS_TEA
                .durationTicks() && regen.getAmplifier() == 0, "Regeneration I for 200 ticks, got "
                        + regen);
        helper.succeed();
    }

    /** Coconut juice leaves a glass bottle behind. */
    @GameTest(template = "empty_3x3")
    public static void coconutJuiceReturnsBottle(GameTestHelper helper) {
        var chicken = EntityType.CHICKEN.create(helper.getLevel());
        // The chicken is moved to the absolute corner coordinates of relative block (1,1,1),
        // facing yaw 0 and pitch 0.
        chicken.moveTo(helper.absolutePos(new BlockPos(1, 1, 1)).getX(),
                helper.absolutePos(new BlockPos(1, 1, 1)).getY(),
                helper.absolutePos(new BlockPos(1, 1, 1)).getZ(), 0f, 0f);
        helper.getLevel().addFreshEntity(chicken);

        var stack = new ItemStack(ModRegistry.COCONUT_JUICE.get());
        // This calls Item.finishUsingItem directly with a non-player LivingEntity and a
        // single-item stack. The stack it returns is what would go back into the hand.
        var result = stack.getItem().finishUsingItem(stack, helper.getLevel(), chicken);
        helper.assertTrue(result.is(Items.GLASS_BOTTLE),
                "coconut juice returns a glass bottle, got " + result.getItem());
        // The chicken is removed from the level so it does not outlive the test.
        chicken.discard();
        helper.succeed();
    }

    /** Hibiscus tea leaves a glass bottle behind too. */
    @GameTest(template = "empty_3x3")
    public static void hibiscusTeaReturnsBottle(GameTestHelper helper) {
        var chicken = EntityType.CHICKEN.create(helper.getLevel());
        chicken.moveTo(helper.absolutePos(new BlockPos(1, 1, 1)).getX(),
                helper.absolutePos(new BlockPos(1, 1, 1)).getY(),
                helper.absolutePos(new BlockPos(1, 1, 1)).getZ(), 0f, 0f);
        helper.getLevel().addFreshEntity(chicken);

        var stack = new ItemStack(ModRegistry.HIBISCUS_TEA.get());
        var result = stack.getItem().finishUsingItem(stack, helper.getLevel(), chicken);
        helper.assertTrue(result.is(Items.GLASS_BOTTLE),
                "hibiscus tea returns a glass bottle, got " + result.getItem());
        chicken.discard();
        helper.succeed();
    }

    /**
     * Drinking from a stack puts the bottle into the inventory and leaves the rest of the stack
     * in the hand.
     */
    @GameTest(template = "empty_3x3")
    public static void drinkingFromStackKeepsRest(GameTestHelper helper) {
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.getFoodData().setFoodLevel(10);
        // With two in the stack, one is still left after drinking. The empty bottle then has
        // nowhere to go but the inventory, and that is what this test checks.
        var stack = new ItemStack(ModRegistry.COCONUT_JUICE.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);

        // use is never called here. finishUsingItem alone consumes one item and hands back the
        // rest.
        var result = stack.getItem().finishUsingItem(stack, helper.getLevel(), player);

        // one coconut juice is left in the stack
        helper.assertTrue(result.is(ModRegistry.COCONUT_JUICE.get()),
                "returned stack is still coconut juice, got " + result.getItem());
        helper.assertTrue(result.getCount() == 1,
                "returned stack has 1 coconut juice left, got " + result.getCount());

        // and the empty bottle ended up in the inventory
        int bottles = player.getInventory().countItem(Items.GLASS_BOTTLE);
        // countItem counts across the whole inventory. Exactly one means the bottle was neither
        // lost nor duplicated.
        helper.assertTrue(bottles == 1,
                "player has 1 glass bottle in inventory, got " + bottles);
        helper.succeed();
    }
}
