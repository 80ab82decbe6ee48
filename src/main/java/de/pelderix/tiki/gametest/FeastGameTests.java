package de.pelderix.tiki.gametest;

import de.pelderix.tiki.decor.EarthOvenBlock;
import de.pelderix.tiki.decor.EarthOvenBlockEntity;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The feast: the {@link EarthOvenBlock} roasts, the feast platter serves. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class FeastGameTests {

    /**
     * One above the template floor; each test puts stone below it as support.
     */
    private static final BlockPos AT = new BlockPos(1, 2, 1);

    /**
     * Holds the stack in the main hand and right-clicks the block at AT with it.
     */
    private static void use(GameTestHelper helper, Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        helper.useBlock(AT, player);
    }

    /**
     * The earth oven from start to end: it is lit, fed, laid with a palm frond, covered with sand,
     * and a full day later dug up into two island roasts.
     */
    @GameTest(template = "empty_3x3")
    public static void theEarthOvenRoastsAfterADay(GameTestHelper helper) {
        // Support block first, so the oven is placed on solid ground.
        helper.setBlock(AT.below(), Blocks.STONE);
        helper.setBlock(AT, ModRegistry.EARTH_OVEN.get());
        var player = helper.makeMockPlayer(GameType.SURVIVAL);

        // food on a cold oven changes nothing
        use(helper, player, new ItemStack(Items.PORKCHOP));
        // Food is only taken while hot; using it on a cold oven leaves the stage COLD.
        helper.assertBlockProperty(AT, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.COLD);

        // the flint lights it
        use(helper, player, new ItemStack(Items.FLINT_AND_STEEL));
        // Stages run COLD, HOT, FILLED, COVERED, then back to COLD when dug up.
        helper.assertBlockProperty(AT, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.HOT);

        // it is fed while hot
        use(helper, player, new ItemStack(Items.PORKCHOP));
        use(helper, player, new ItemStack(Items.CHICKEN));
        // Feeding does not advance the stage; only the frond does.
        helper.assertBlockProperty(AT, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.HOT);

        // the palm frond fills it
        use(helper, player, new ItemStack(ModRegistry.PALM_FROND_ITEM.get()));
        helper.assertBlockProperty(AT, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.FILLED);

        // sand covers it
        use(helper, player, new ItemStack(Items.SAND));
        helper.assertBlockProperty(AT, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.COVERED);
        // The block entity holds the covering time that decides when the oven may open.
        var oven = (EarthOvenBlockEntity) helper.getBlockEntity(AT);

        // before the day is up the shovel does not open it
        use(helper, player, new ItemStack(Items.IRON_SHOVEL));
        // Right after covering, less than a day has passed, so the shovel is refused.
        helper.assertBlockProperty(AT, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.COVERED);

        // after a full day the shovel digs it up
        oven.coveredAt = helper.getLevel().getDayTime() - 24000L;
        use(helper, player, new ItemStack(Items.IRON_SHOVEL));
        helper.assertBlockProperty(AT, EarthOvenBlock.STAGE, EarthOvenBlock.Stage.COLD);

        // two island roasts come out
        helper.assertItemEntityCountIs(ModRegistry.ISLAND_ROAST.get(), AT, 2.0, 2);
        helper.succeed();
    }

    /** The feast platter: one serving per right-click, six servings, and then it is gone. */
    @GameTest(template = "empty_3x3")
    public static void aFeastPlatterServesSix(GameTestHelper helper) {
        // Support block first, so the platter is placed on solid ground.
        helper.setBlock(AT.below(), Blocks.STONE);
        helper.setBlock(AT, ModRegistry.FEAST_PLATTER.get());
        var player = helper.makeMockPlayer(GameType.SURVIVAL);

        // Six servings; the sixth must remove the block.
        for (int i = 0; i < 6; i++) {
            // each serving gives four hunger points
            player.getFoodData().setFoodLevel(0);
            helper.useBlock(AT, player);
            helper.assertValueEqual(player.getFoodData().getFoodLevel(), 4,
                    "serving " + (i + 1) + " fed");
        }
        // after six servings the platter is gone
        helper.assertBlockNotPresent(ModRegistry.FEAST_PLATTER.get(), AT);
        helper.succeed();
    }
}
