/*
 * Game tests for the two instruments. Each test gives a mock survival player a fresh instrument
 * stack and calls use on it. The ukulele test points the player straight up and checks the action
 * result, the cooldown and the note that UkuleleRules derives from the pitch. The horn test also
 * checks that the item is held in use and reads the range of its call sound.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.logic.UkuleleRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The instruments:
 * <ul>
 *   <li>the Ukulele strums, lands on its short cooldown and follows the
 *       player's pitch – looking up plays the top note</li>
 *   <li>the Conch Horn is blown like a goat horn, takes its long rest and is
 *       heard far away</li>
 * </ul>
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class MusicGameTests {

    @GameTest(template = "empty_3x3")
    public static void theUkuleleStrumsAndRests(GameTestHelper h) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.UKULELE.get()));
        // In Minecraft an X rotation of -90 points straight up, and the note is computed from this
        // pitch further down.
        p.setXRot(-90); // looking up
        InteractionResultHolder<ItemStack> r =
                p.getMainHandItem().use(h.getLevel(), p, InteractionHand.MAIN_HAND);
        h.assertTrue(r.getResult().consumesAction(), "a strum");
        h.assertTrue(p.getCooldowns().isOnCooldown(ModRegistry.UKULELE.get()), "then a short rest");
        // The note depends only on the pitch passed in, so 24 is the expected value for the -90
        // set above.
        h.assertValueEqual(UkuleleRules.note(p.getXRot()), 24, "looking up: the top note");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void theConchHornCallsAndRests(GameTestHelper h) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.CONCH_HORN.get()));
        InteractionResultHolder<ItemStack> r =
                p.getMainHandItem().use(h.getLevel(), p, InteractionHand.MAIN_HAND);
        h.assertTrue(r.getResult().consumesAction(), "a call");
        // isUsingItem being true shows that use started a held use, the way a goat horn is
        // sounded, rather than ending at once.
        h.assertTrue(p.isUsingItem(), "blown like a goat horn");
        h.assertTrue(p.getCooldowns().isOnCooldown(ModRegistry.CONCH_HORN.get()), "then a long rest");
        // getRange(1) gives the hearing distance at volume 1, and the call is expected to reach
        // 256 blocks.
        h.assertValueEqual(ModRegistry.CONCH_CALL.get().getRange(1), 256F, "heard far away");
        h.succeed();
    }
}
