/*
 * Game tests for bark cloth run two checks for every motif in BarkCloth.MOTIFS. The first checks
 * where the lying carpet and the hanging block can survive. The second checks that the motif's
 * pattern item makes a vanilla loom offer exactly that banner pattern and apply it. Both tests
 * work at one fixed spot in an empty 3x3 template. Supports are set back to air after each motif,
 * so every motif starts from the same empty surroundings.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.BarkCloth;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Bark cloth comes hanging and lying, and dressing a banner works through the loom's own rules. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class BarkClothGameTests {
    /**
     * The relative spot tested for every motif. Its neighbours below and to the south are the
     * supports that get placed and removed.
     */
    private static final BlockPos AT = new BlockPos(1, 2, 1);

    @GameTest(template = "empty_3x3")
    public static void carpetsLieAndHangingsHang(GameTestHelper h) {
        for (String m : BarkCloth.MOTIFS) {
            BlockState carpet =
                    ModRegistry.BARK_CLOTH.get(m).get().defaultBlockState();
            // canSurvive is asked of the default state without placing it, so only the support
            // rules are tested, not placement itself.
            h.assertFalse(carpet.canSurvive(h.getLevel(), h.absolutePos(AT)), m + ": no carpet on air");
            h.setBlock(AT.below(), Blocks.STONE);
            h.assertTrue(carpet.canSurvive(h.getLevel(), h.absolutePos(AT)), m + ": a carpet on stone");
            // Clearing the support matters: otherwise the next motif's "no carpet on air" check
            // would find stone.
            h.setBlock(AT.below(), Blocks.AIR);

            BlockState hanging =
                    ModRegistry.BARK_CLOTH_HANGING.get(m).get().defaultBlockState();
            // The test expects a hanging's default state to need its support to the south, so
            // changing the block's default facing would break these checks.
            h.assertFalse(hanging.canSurvive(h.getLevel(), h.absolutePos(AT)), m + ": no hanging without a wall");
            h.setBlock(AT.south(), Blocks.STONE);
            h.assertTrue(hanging.canSurvive(h.getLevel(), h.absolutePos(AT)), m + ": a hanging on a wall");
            h.setBlock(AT.south(), Blocks.AIR);
        }
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void eachPatternWorksInALoom(GameTestHelper h) {
        Player p = h.makeMockPlayer(GameType.SURVIVAL);
        for (String m : BarkCloth.MOTIFS) {
            // A fresh loom is built for each motif and closed with removed at the end, so no menu
            // state carries over to the next motif.
            LoomMenu loom = new LoomMenu(0, p.getInventory(),
                    ContainerLevelAccess.create(h.getLevel(), h.absolutePos(AT)));
            // Slots 0 to 2 are the banner, dye and pattern inputs. slotsChanged must follow so the
            // menu works out which patterns it can offer.
            loom.getSlot(0).set(new ItemStack(Items.WHITE_BANNER));
            loom.getSlot(1).set(new ItemStack(Items.CYAN_DYE));
            loom.getSlot(2).set(new ItemStack(ModRegistry.BARK_CLOTH_PATTERN.get(m).get()));
            loom.slotsChanged(loom.getSlot(0).container);

            List<Holder<BannerPattern>> choices = loom.getSelectablePatterns();
            // Exactly one choice is expected, because the pattern item should restrict the loom to
            // its own pattern.
            h.assertTrue(choices.size() == 1 && choices.get(0).is(BarkCloth.pattern(m)),
                    m + ": the loom offers its pattern, got " + choices);

            // Button 0 selects the first and only offered pattern, after which the menu fills
            // result slot 3.
            loom.clickMenuButton(p, 0);
            ItemStack banner = loom.getSlot(3).getItem();
            BannerPatternLayers layers = banner.get(DataComponents.BANNER_PATTERNS);
            // The pattern is expected as layer 0 because the input is a plain white banner with no
            // layers.
            h.assertTrue(layers != null && !layers.layers().isEmpty()
                            && layers.layers().get(0).pattern().is(BarkCloth.pattern(m)),
                    m + ": the banner wears it, got " + layers);
            loom.removed(p);
        }
        h.succeed();
    }
}
