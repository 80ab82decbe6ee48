/*
 * Checks that the ukulele and the conch horn each consume the use and start a cooldown, and that
 * only the horn stays in use afterwards. It also checks that the ukulele's note and pitch follow
 * how far the player looks up or down.
 */
package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.logic.UkuleleRules;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** J38: the ukulele strums and rests; the conch horn is blown, rests and carries 256 blocks. */
class MusicJobTest {

    @Test
    void theInstrumentsPlayAndRest() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 220), 100);
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.UKULELE.get()));
        // Looking straight up, which the second test maps to the TOP note.
        p.setXRot(-90);
        assertTrue(p.getMainHandItem().use(h.getLevel(), p, InteractionHand.MAIN_HAND).getResult().consumesAction());
        assertTrue(p.getCooldowns().isOnCooldown(ModRegistry.UKULELE.get()));
        // The ukulele plays at once and is not held in use; the horn below is.
        assertFalse(p.isUsingItem());

        Player q = h.makeMockPlayer(GameType.SURVIVAL);
        q.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.CONCH_HORN.get()));
        assertTrue(q.getMainHandItem().use(h.getLevel(), q, InteractionHand.MAIN_HAND).getResult().consumesAction());
        assertTrue(q.isUsingItem());
        assertTrue(q.getCooldowns().isOnCooldown(ModRegistry.CONCH_HORN.get()));
    }

    @Test
    void theNoteFollowsTheLook() {
        assertEquals(UkuleleRules.TOP, UkuleleRules.note(-90));
        assertEquals(0, UkuleleRules.note(90));
        // A level look gives note 12 and looking 45 degrees up gives 18. Angles past straight up
        // are clamped to TOP.
        assertEquals(12, UkuleleRules.note(0));
        assertEquals(18, UkuleleRules.note(-45));
        assertEquals(UkuleleRules.TOP, UkuleleRules.note(-120));
        // Note 12 plays at the base pitch 1.0, and twelve notes higher doubles it to 2.0.
        assertEquals(1.0F, UkuleleRules.pitch(12), 1.0E-6F);
        assertEquals(2.0F, UkuleleRules.pitch(24), 1.0E-6F);
    }
}
