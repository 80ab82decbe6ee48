package de.pelderix.tiki.gametest;

import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * In-world checks that the headwear and body-wreaths are equipped on right-click.
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class WearableGameTests {

    /**
     * Sunglasses and a lei are worn at once: the sunglasses on the head, the lei on the chest,
     * and neither gives armour.
     */
    @GameTest(template = "empty_3x3")
    public static void sunglassesAndALeiAreWornTogether(GameTestHelper h) {
        // A survival-mode mock player, so using the items goes through the normal equip path.
        Player player = h.makeMockPlayer(GameType.SURVIVAL);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.SUNGLASSES.get()));
        // Using the held item equips it into its slot; the returned result is not put back into
        // the hand.
        player.getMainHandItem().use(h.getLevel(), player, InteractionHand.MAIN_HAND);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.FLOWER_LEI.get()));
        player.getMainHandItem().use(h.getLevel(), player, InteractionHand.MAIN_HAND);

        h.assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModRegistry.SUNGLASSES.get()),
                "sunglasses on the head");
        h.assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).is(ModRegistry.FLOWER_LEI.get()),
                "the lei round the neck");
        // Both items together must add no armour, so the total armour value stays 0.
        h.assertValueEqual(player.getArmorValue(), 0, "worn for the look: no armour");
        // The lei's slot is checked directly, not only through where it landed.
        h.assertValueEqual(player.getEquipmentSlotForItem(new ItemStack(ModRegistry.FLOWER_LEI.get())),
                EquipmentSlot.CHEST, "the lei's slot");
        h.succeed();
    }

    /**
     * A straw hat goes on the head; using a flower crown then swaps it in and hands the hat back.
     */
    @GameTest(template = "empty_3x3")
    public static void hatsGoOnTheHead(GameTestHelper h) {
        // A fresh mock player starts with an empty head slot, so the hat equips without a swap.
        Player player = h.makeMockPlayer(GameType.SURVIVAL);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.STRAW_HAT.get()));
        player.getMainHandItem().use(h.getLevel(), player, InteractionHand.MAIN_HAND);
        h.assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModRegistry.STRAW_HAT.get()),
                "the straw hat on the head");

        // another wreath, held in hand: putting it on swaps, leaving the hat in hand
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.FLOWER_CROWN.get()));
        // The result of use is placed back in the hand, which is how the swapped-out hat comes
        // back.
        player.setItemInHand(InteractionHand.MAIN_HAND,
                player.getMainHandItem().use(h.getLevel(), player, InteractionHand.MAIN_HAND).getObject());
        h.assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModRegistry.FLOWER_CROWN.get()),
                "the crown swapped in");
        h.assertTrue(player.getMainHandItem().is(ModRegistry.STRAW_HAT.get()), "the hat back in hand");
        h.assertValueEqual(player.getArmorValue(), 0, "no armour");
        h.succeed();
    }
}
