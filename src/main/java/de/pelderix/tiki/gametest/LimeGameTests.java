/*
 * Game tests for the lime, run in the empty 15x15 structure. The first test plants limes by
 * simulating a click on the top face of grass, sand and stone. It then ripens the grass bush with
 * bone meal, picks it and counts the lime item entities dropped nearby. The second test checks the
 * lime's item tags and the mixer profile found for a lime stack.
 */
package de.pelderix.tiki.gametest;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.MixerProfiles;
import de.pelderix.tiki.coconut.LimeBushBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The lime:
 * <ul>
 *   <li>a lime planted on grass or sand grows into a bush that gives two or three limes when picked</li>
 *   <li>the lime is every mod's lime at once: here, in the tags and at the bar</li>
 * </ul>
 */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class LimeGameTests {

    // Three plots, three blocks apart
    private static final BlockPos GRASS = new BlockPos(3, 1, 3);
    private static final BlockPos SAND = new BlockPos(6, 1, 3);
    private static final BlockPos STONE = new BlockPos(9, 1, 3);

    /**
     * The plots sit on one row at x 3, 6 and 9, so each bush goes on its own block above its
     * ground.
     */
    @GameTest(template = "empty_15x15")
    public static void limeBushGrowsAndIsPicked(GameTestHelper h) {
        h.setBlock(GRASS, Blocks.GRASS_BLOCK);
        h.setBlock(SAND, Blocks.SAND);
        h.setBlock(STONE, Blocks.STONE);

        Player player = h.makeMockPlayer(GameType.SURVIVAL);
        for (BlockPos ground : new BlockPos[]{GRASS, SAND, STONE}) {
            // The click is built by hand instead of through useBlock. The hit point is the block
            // centre raised by 0.5, which is the middle of the top face, and with Direction.UP
            // placement goes to the block above the ground.
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.LIME.get()));
            // The plot positions are relative to the test structure, while the hit result needs
            // absolute world coordinates.
            BlockPos abs = h.absolutePos(ground);
            new ItemStack(ModRegistry.LIME.get()).useOn(new UseOnContext(player,
                    InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(abs).add(0, 0.5, 0), Direction.UP, abs, false)));
        }
        // Planting on grass and on sand takes, on stone it does not
        h.assertBlockPresent(ModRegistry.LIME_BUSH.get(), GRASS.above());
        h.assertBlockPresent(ModRegistry.LIME_BUSH.get(), SAND.above());
        // Stone is the negative case: the block above it must hold no bush for the rule about
        // planting grounds to hold.
        h.assertBlockNotPresent(ModRegistry.LIME_BUSH.get(), STONE.above());

        BlockPos bush = GRASS.above();
        for (int i = 0; i < 3; i++) {
            // Each growCrop call applies one bone meal at the absolute bush position. Three calls
            // are expected to leave the bush at AGE 3, the full age the picking step needs.
            BoneMealItem.growCrop(new ItemStack(Items.BONE_MEAL), h.getLevel(), h.absolutePos(bush));
        }
        h.assertBlockProperty(bush, LimeBushBlock.AGE, 3);

        // Picking a full bush drops its fruit and sets AGE back to 1, not 0.
        h.useBlock(bush, player);
        h.assertBlockProperty(bush, LimeBushBlock.AGE, 1);
        // Count the limes dropped around the bush
        int limes = h.getLevel().getEntitiesOfClass(ItemEntity.class,
                        new AABB(h.absolutePos(bush)).inflate(2))
                .stream()
                .filter(e -> e.getItem().is(ModRegistry.LIME.get()))
                .mapToInt(e -> e.getItem().getCount())
                .sum();
        // The count sums stack sizes, so one entity holding 3 limes and three single limes both
        // give 3. The box around the bush is grown by 2 blocks so that scattered drops are still
        // caught.
        h.assertTrue(limes >= 2 && limes <= 3, "a full bush gives 2 or 3 limes, gave " + limes);

        // Picking a half grown bush leaves it as it is
        h.useBlock(bush, player);
        // AGE staying at 1 shows that the second click picked nothing; the lime count is not
        // checked again.
        h.assertBlockProperty(bush, LimeBushBlock.AGE, 1);
        h.succeed();
    }


    @GameTest(template = "empty_15x15")
    public static void theLimeIsEveryModsLime(GameTestHelper h) {
        // One stack is checked against three tags: the common c namespace tag built by hand,
        // NeoForge's fruit tag and the mod's own cocktail/lime tag.
        ItemStack lime = new ItemStack(ModRegistry.LIME.get());

        // Other mods find it by #c:fruits/lime and the common fruit tag
        h.assertTrue(lime.is(TagKey.create(Registries.ITEM,
                ResourceLocation.fromNamespaceAndPath("c", "fruits/lime"))), "the lime is in #c:fruits/lime");
        h.assertTrue(lime.is(Tags.Items.FOODS_FRUIT), "the lime is a fruit");
        h.assertTrue(lime.is(TagKey.create(Registries.ITEM, Tiki.id("cocktail/lime"))), "the lime is the bar's lime");

        Optional<MixerProfiles.Profile> profile = MixerProfiles.of(lime);
        // isPresent() is checked first, so get() is never called on an empty Optional; a lime with
        // no profile fails the assertion instead of throwing.
        h.assertTrue(profile.isPresent() && profile.get().sour() == 3, "the lime pours sour 3");
        h.succeed();
    }
}
