/*
 * Builds the info-panel text for a block in the world. It tests the block's class first and then
 * the class of the block entity at that position. Only the first matching branch runs. Each branch
 * adds translatable lines, drawn either from the block state and its neighbours or from the status
 * helpers of the block classes. INFO_PAGES separately maps item suppliers to the translation keys
 * of their info pages.
 */
package de.pelderix.tiki.compat;

import de.pelderix.tiki.bar.Bartender;
import de.pelderix.tiki.bar.BrewersBowlBlock;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.bar.OrderBook;
import de.pelderix.tiki.bar.OrderRailBlock;
import de.pelderix.tiki.bar.OrderRailBlockEntity;
import de.pelderix.tiki.bar.RumCaskBlock;
import de.pelderix.tiki.bar.RumCaskBlockEntity;
import de.pelderix.tiki.bar.VolcanoBowlBlock;
import de.pelderix.tiki.bar.VolcanoBowlBlockEntity;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.decor.TikiDrumBlock;
import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.furniture.WaterBasinBlock;
import de.pelderix.tiki.furniture.WaterSpoutBlock;
import de.pelderix.tiki.logic.FountainLayout;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** What a block shows on the info panel, shared by every place that describes a block's state. */
public final class TikiBlockInfo {
    private TikiBlockInfo() {}

    /** The lines for this block's current state; empty for anything without one to show. */
    public static List<Component> lines(BlockState state, Level level, BlockPos pos) {
        // The block-class tests come before the block-entity tests, so a block matching both shows
        // only its block's lines. Anything that matches nothing returns the list empty.
        List<Component> out = new ArrayList<>();
        if (state.getBlock() instanceof TikiStatueBlock) {
            out.add(state.getValue(TikiStatueBlock.POWERED)
                    ? Component.translatable("info.tiki.pulsing")
                    : Component.translatable("info.tiki.statue.click"));
        } else if (state.getBlock() instanceof TikiTotemBlock totem) {
            // Count the stacked segments; the bottom one carries the powered state.
            int below = 0; while (level.getBlockState(pos.below(below + 1)).is(totem)) below++;
            // Example: a totem three segments tall, looked at in the middle. below counts 1 and
            // above counts 1, so the line reads segment 2 of 3. The loops stop at the first block
            // that is not the same totem.
            int above = 0; while (level.getBlockState(pos.above(above + 1)).is(totem)) above++;
            out.add(Component.translatable("info.tiki.totem.segment", below + 1, below + above + 1));
            // pos.below(below) is the bottom segment, so every segment of one stack shows the same
            // powered state.
            out.add(level.getBlockState(pos.below(below)).getValue(TikiTotemBlock.POWERED)
                    ? Component.translatable("info.tiki.pulsing")
                    : Component.translatable("info.tiki.totem.click"));
        } else if (state.getBlock() instanceof WaterSpoutBlock) {
            // For the spout, POWERED means stopped; an unpowered spout sprays.
            out.add(Component.translatable(state.getValue(WaterSpoutBlock.POWERED)
                    ? "info.tiki.spout.stopped" : "info.tiki.spout.spraying"));
        } else if (state.getBlock() instanceof WaterBasinBlock) {
            // Redstone or Create rotation both make the basin splash.
            boolean splashing = state.getValue(WaterBasinBlock.POWERED)
                    || Compat.createRotationPower(level, pos) > 0;
            out.add(Component.translatable(splashing ? "info.tiki.basin.splashing" : "info.tiki.basin.calm"));
        } else if (state.getBlock() instanceof FountainBlock) {
            // Power is read just above the fountain's origin part.
            int[] o = FountainLayout.offset(state.getValue(FountainBlock.PART));
            // Subtracting the part's offset walks back to the origin block. Example: offset {1, 0,
            // 1} at (10, 64, 10) gives origin (9, 64, 9), and power is read at (9, 65, 9).
            int power = FountainBlock.power(level, pos.offset(-o[0], -o[1], -o[2]).above());
            // Any power above zero shows the raised line with that power value; zero shows the low
            // line.
            out.add(power > 0
                    ? Component.translatable("info.tiki.fountain.raised", power)
                    : Component.translatable("info.tiki.fountain.low"));
        } else if (state.getBlock() instanceof TikiDrumBlock) {
            out.add(Component.translatable("info.tiki.drum.click"));
        } else if (state.getBlock() instanceof CoconutBlock coconut) {
            if (state.getValue(CoconutBlock.HANGING)) {
                // Dark palm nuts share this block class, so state.is picks the dark palm nut
                // wording over the coconut wording.
                out.add(Component.translatable(state.is(ModRegistry.DARK_PALM_NUT.get())
                        ? "info.tiki.dark_palm_nut.hanging" : "info.tiki.coconut.hanging"));
            } else if (coconut.isValidBonemealTarget(level, pos, state)) {
                out.add(Component.translatable("info.tiki.coconut.sprouts",
                        Math.round(45.0F)));
            } else {
                // Reached when the coconut is neither hanging nor a valid bonemeal target.
                out.add(Component.translatable("info.tiki.coconut.no_root"));
            }
        } else if (level.getBlockEntity(pos) instanceof BrewersBowlBlockEntity bowl) {
            // The bowl's own status always comes first; the cocktail preview is added only when
            // the bowl holds something.
            out.add(BrewersBowlBlock.status(bowl));
            // Preview the likely cocktail, judged with nothing in hand.
            if (!bowl.isEmpty()) {
                // Passing ItemStack.EMPTY judges the bowl as if nothing were in hand, so the
                // preview does not depend on what the viewer holds.
                Bartender.Verdict verdict = Bartender.judge(level, bowl, ItemStack.EMPTY);
                // The cocktail's name key is built from its registry id, so ns:path becomes
                // cocktail.ns.path. When no cocktail matches, the house line is shown.
                out.add(verdict.cocktail()
                        .map(h -> Component.translatable("info.tiki.bowl.likely",
                                Component.translatable("cocktail." + h.key().location().getNamespace()
                                        + "." + h.key().location().getPath())))
                        .orElse(Component.translatable("info.tiki.bowl.house")));
            }
        } else if (level.getBlockEntity(pos) instanceof RumCaskBlockEntity cask) {
            // The status takes the current game time and whether the cask is heated, next to its
            // contents.
            out.add(RumCaskBlock.status(cask.contents(), level.getGameTime(),
                    RumCaskBlock.heated(level, pos)));
        } else if (level.getBlockEntity(pos) instanceof OrderRailBlockEntity rail) {
            OrderBook book = rail.book();
            // Tickets from another day are not listed.
            if (book.day() != OrderRailBlock.today(level)) {
                out.add(Component.translatable("info.tiki.order_rail.unread"));
            } else {
                // One line per ticket, in the book's order; a book for today with no tickets adds
                // nothing.
                for (OrderBook.Ticket t : book.tickets()) out.add(OrderRailBlock.line(t));
            }
        } else if (level.getBlockEntity(pos) instanceof VolcanoBowlBlockEntity volcano) {
            out.add(VolcanoBowlBlock.status(volcano));
        }
        // Lines come back in the order they were added.
        return out;
    }

    /** Items that get an info page, keyed to its translation key. */
    public static final Map<java.util.function.Supplier<? extends Item>, String> INFO_PAGES = Map.of(
            ModRegistry.SIGNPOST_ITEM, "jei.tiki.signpost",
            ModRegistry.FOUNTAIN_ITEM, "jei.tiki.fountain",
            ModRegistry.COCONUT, "jei.tiki.coconut",
            ModRegistry.COCONUT_BLOCK_ITEM, "jei.tiki.coconut_block",
            ModRegistry.TIKI_STATUE_ITEM, "jei.tiki.tiki_statue",
            ModRegistry.TIKI_TOTEM_ITEM, "jei.tiki.tiki_totem",
            ModRegistry.TIKI_FISHING_ROD, "jei.tiki.tiki_fishing_rod",
            ModRegistry.DARK_PALM_NUT_ITEM, "jei.tiki.dark_palm_nut");
}
