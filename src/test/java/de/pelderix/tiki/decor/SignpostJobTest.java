/*
 * Places a signpost as a player would, with the two halves and the board text held by the upper
 * half's block entity. Name tags are used through a fake player's server game mode, followed by a
 * plain click and then a survival break and a creative break. After each step the test checks the
 * halves, the board text, the powered state and the dropped items. The second test checks
 * SignpostText, which trims and collapses spaces and wraps a name onto at most two lines of
 * fifteen characters.
 */
package de.pelderix.tiki.decor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.blockentity.SignpostBlockEntity;
import de.pelderix.tiki.logic.SignpostText;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;

/** J35: the signpost places two halves, takes a name tag's name and breaks as one. */
class SignpostJobTest {

    /**
     * Lower half of the post; the upper half with the board sits at AT.above().
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    private static void place(GameTestHelper h) {
        h.setBlock(AT.below(), Blocks.STONE);
        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        // Stands the placer four blocks before the post along z, facing +z at yaw 0, so the post
        // faces a known direction.
        player.moveTo(h.absoluteVec(new Vec3(1.5, 1.0, -2.5)));
        player.setYRot(0.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.SIGNPOST_ITEM.get()));
        BlockPos floor = h.absolutePos(AT.below());
        player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(floor).add(0, 0.5, 0), Direction.UP, floor, false)));
    }

    private static int signpostItems(GameTestHelper h) {
        // Sums stack counts, not entity counts, of signpost items within three blocks of the lower
        // half.
        return h.getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(h.absolutePos(AT)).inflate(3)).stream()
                .filter(e -> e.getItem().is(ModRegistry.SIGNPOST_ITEM.get())).mapToInt(e -> e.getItem().getCount()).sum();
    }

    private static void useTag(GameTestHelper h, FakePlayer p, ItemStack tag) {
        p.setItemInHand(InteractionHand.MAIN_HAND, tag);
        BlockPos lower = h.absolutePos(AT);
        // Runs the game mode's full use-item-on-block path, aimed at the centre of the lower half.
        p.gameMode.useItemOn(p, h.getLevel(), tag, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(lower), Direction.UP, lower, false));
    }

    @Test
    void aSignpostTakesANameAndBreaksAsOne() {
        GameTestHelper h = TestGame.helper(new BlockPos(3000, 64, 140), 100);
        place(h);
        h.assertBlockProperty(AT, SignpostBlock.HALF, DoubleBlockHalf.LOWER);
        h.assertBlockProperty(AT.above(), SignpostBlock.HALF, DoubleBlockHalf.UPPER);
        assertNull(h.getLevel().getBlockEntity(h.absolutePos(AT)));

        // A FakePlayer is a server player, so its gameMode can use items and break blocks
        // directly.
        FakePlayer p = FakePlayerFactory.getMinecraft(h.getLevel());
        p.setGameMode(GameType.SURVIVAL);
        // Stands 1.5 blocks before the post along z, within reach of the lower half.
        p.teleportTo(h.absolutePos(AT).getX() + 0.5, h.absolutePos(AT).getY() + 0.5, h.absolutePos(AT).getZ() - 1.5);
        // An unnamed tag writes nothing and is kept ...
        ItemStack unnamed = new ItemStack(Items.NAME_TAG);
        useTag(h, p, unnamed);
        SignpostBlockEntity board = (SignpostBlockEntity) h.getLevel().getBlockEntity(h.absolutePos(AT.above()));
        assertEquals("", board.getText());
        assertFalse(p.getMainHandItem().isEmpty());
        // ... it is a plain use of the post, which switches both halves on.
        h.assertBlockProperty(AT.above(), SignpostBlock.POWERED, true);

        ItemStack tag = new ItemStack(Items.NAME_TAG);
        // Only a tag with a custom name writes to the board, and it is used up, leaving the hand
        // empty.
        tag.set(DataComponents.CUSTOM_NAME, Component.literal("Beach"));
        useTag(h, p, tag);
        assertEquals("Beach", board.getText());
        assertTrue(p.getMainHandItem().isEmpty());

        // A click on the board switches both halves off.
        h.useBlock(AT.above(), h.makeMockPlayer(GameType.SURVIVAL));
        // Checked on the lower half although the click went to the upper one.
        h.assertBlockProperty(AT, SignpostBlock.POWERED, false);

        // Survival break: both halves go, one item; creative: none.
        h.getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(h.absolutePos(AT)).inflate(3)).forEach(ItemEntity::discard);
        // Breaks the upper half in survival; the lower half must go too and exactly one item must
        // drop.
        p.gameMode.destroyBlock(h.absolutePos(AT.above()));
        h.assertBlockPresent(Blocks.AIR, AT);
        assertEquals(1, signpostItems(h));
        h.getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(h.absolutePos(AT)).inflate(3)).forEach(ItemEntity::discard);
        place(h);
        // Breaks in creative, then goes back to survival so the player's mode is restored.
        p.setGameMode(GameType.CREATIVE);
        p.gameMode.destroyBlock(h.absolutePos(AT.above()));
        p.setGameMode(GameType.SURVIVAL);
        h.assertBlockPresent(Blocks.AIR, AT);
        assertEquals(0, signpostItems(h));
    }

    @Test
    void namesWrapOntoTwoLinesOfFifteen() {
        assertEquals(List.of(), SignpostText.lines(null));
        assertEquals(List.of("Beach Bar"), SignpostText.lines("  Beach   Bar "));
        // Both lines fill up to fifteen characters. Text that does not fit ends the second line
        // with '..', and the dots count toward the fifteen.
        assertEquals(List.of("Coconut Harbour", "Lookout Point.."), SignpostText.lines("Coconut Harbour Lookout Point East"));
        // A single word longer than fifteen characters is cut at fifteen with no dots.
        assertEquals(List.of("Supercalifragil"), SignpostText.lines("Supercalifragilistic"));
        // Doubled spaces are collapsed before the length check.
        assertTrue(SignpostText.fits("Beach  Bar"));
        assertFalse(SignpostText.fits("Coconut Harbour Lookout Point East"));
    }
}
