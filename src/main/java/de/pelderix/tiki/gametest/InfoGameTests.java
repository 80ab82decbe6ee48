/*
 * Game tests that place Tiki blocks in a small template, read the translation keys that
 * TikiBlockInfo builds for each block state, and compare them with expected lists, with keys() and
 * assertKeys() as the shared path for every block-info check. Other tests load the English lang
 * file from the classpath to confirm that each info key and JEI page key has text. Another walks
 * the handbook entry JSON files to confirm that each registered item is shown somewhere. When
 * ComputerCraft compat is active, one test drives statues and totems through ComputerCraftCompat
 * and waits for their pulse to end. Every test calls succeed itself, the last one from a delayed
 * callback.
 */
package de.pelderix.tiki.gametest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.compat.TikiBlockInfo;
import de.pelderix.tiki.compat.computercraft.ComputerCraftCompat;
import de.pelderix.tiki.furniture.WaterBasinBlock;
import de.pelderix.tiki.furniture.WaterSpoutBlock;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.registry.ModRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The totem and statue know their ends, {@link TikiBlockInfo} tells every block's story, the handbook still shows every item, and ComputerCraft can pulse the statues. */
@GameTestHolder("tiki")
@PrefixGameTestTemplate(false)
public final class InfoGameTests {

    /**
     * Holds only static test methods and is never instantiated.
     */
    private InfoGameTests() {}

    /**
     * Relative position inside the test structure; tests pass it through absolutePos wherever the
     * called code needs world coordinates.
     */
    private static final BlockPos AT = new BlockPos(1, 1, 1);

    /**
     * Reads the state by relative position but hands TikiBlockInfo the level and absolute
     * position. Each line's contents are cast to TranslatableContents, so a literal-text line
     * throws ClassCastException and fails the test. Arguments are dropped, so only the keys are
     * compared.
     */
    private static List<String> keys(GameTestHelper h, BlockPos rel) {
        return TikiBlockInfo.lines(h.getBlockState(rel), h.getLevel(), h.absolutePos(rel)).stream()
                .map(c -> ((TranslatableContents) c.getContents()).getKey())
                .toList();
    }

    private static void assertKeys(GameTestHelper h, BlockPos rel, String... expected) {
        // List equality checks count and order, so an extra line or two lines in swapped order
        // both fail.
        h.assertValueEqual(keys(h, rel), List.of(expected), "info lines at " + rel);
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 60)
    public static void statueAndTotemInfoFollowThePulse(GameTestHelper h) {
        // Stone goes under AT once; the next setBlock calls replace only AT, so the statue, the
        // drum and the powered statue all sit on it.
        h.setBlock(AT.below(), Blocks.STONE);

        h.setBlock(AT, ModRegistry.TIKI_STATUE.get());
        assertKeys(h, AT, "info.tiki.statue.click");
        // Same spot, different block: the lines follow the block, not the position.
        h.setBlock(AT, ModRegistry.SMALL_TIKI_DRUM.get());
        assertKeys(h, AT, "info.tiki.drum.click");
        // A powered statue shows a single pulsing line in place of the click hint.
        h.setBlock(AT, ModRegistry.TIKI_STATUE.get().defaultBlockState()
                .setValue(TikiStatueBlock.POWERED, true));
        assertKeys(h, AT, "info.tiki.pulsing");

        BlockPos foot = new BlockPos(0, 1, 0);
        h.setBlock(foot.below(), Blocks.STONE);
        // Stacks three totem segments at foot, foot+1 and foot+2.
        for (int i = 0; i < 3; i++) h.setBlock(foot.above(i), ModRegistry.TIKI_TOTEM.get());
        assertKeys(h, foot.above(2), "info.tiki.totem.segment", "info.tiki.totem.click");
        Component top = TikiBlockInfo.lines(h.getBlockState(foot.above(2)), h.getLevel(),
                h.absolutePos(foot.above(2))).get(0);
        // List.of(args) must equal List.of(3, 3), so the arguments have to be boxed Integers in
        // the order segment, total; a Long 3 would not be equal.
        h.assertValueEqual(List.of(((TranslatableContents) top.getContents()).getArgs()),
                List.of(3, 3), "the top is segment 3 of 3");

        // Clicking the middle segment must change the top segment's lines too, so the pulse state
        // is read across the stack and not only at the clicked block.
        h.useBlock(foot.above(1), h.makeMockPlayer(GameType.SURVIVAL));
        assertKeys(h, foot.above(2), "info.tiki.totem.segment", "info.tiki.pulsing");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void waterAndCoconutInfo(GameTestHelper h) {
        // The spout faces west with stone placed east, behind it. Unpowered it reports spraying
        // and powered it reports stopped, the reverse of its POWERED value.
        h.setBlock(AT.east(), Blocks.STONE);
        h.setBlock(AT, ModRegistry.WATER_SPOUT.get().defaultBlockState()
                .setValue(WaterSpoutBlock.FACING, Direction.WEST));
        assertKeys(h, AT, "info.tiki.spout.spraying");
        h.setBlock(AT, ModRegistry.WATER_SPOUT.get().defaultBlockState()
                .setValue(WaterSpoutBlock.FACING, Direction.WEST)
                .setValue(WaterSpoutBlock.POWERED, true));
        assertKeys(h, AT, "info.tiki.spout.stopped");

        BlockPos basin = new BlockPos(0, 1, 0);
        // Only the powered basin is checked here; its calm key is checked for English text further
        // down.
        h.setBlock(basin, ModRegistry.WATER_BASIN.get().defaultBlockState()
                .setValue(WaterBasinBlock.POWERED, true));
        assertKeys(h, basin, "info.tiki.basin.splashing");

        BlockPos coconut = new BlockPos(2, 1, 2);
        // Sand under the coconut gives the sprout line. Swapping only the block below to stone
        // gives no_root, so the line depends on the ground beneath.
        h.setBlock(coconut.below(), Blocks.SAND);
        h.setBlock(coconut, ModRegistry.COCONUT_BLOCK.get());
        assertKeys(h, coconut, "info.tiki.coconut.sprouts");
        h.setBlock(coconut.below(), Blocks.STONE);
        assertKeys(h, coconut, "info.tiki.coconut.no_root");
        // With HANGING set the line is hanging, even though stone is still below.
        h.setBlock(coconut, ModRegistry.COCONUT_BLOCK.get().defaultBlockState()
                .setValue(CoconutBlock.HANGING, true));
        assertKeys(h, coconut, "info.tiki.coconut.hanging");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void infoLinesAndJeiPagesHaveEnglishText(GameTestHelper h) {
        JsonObject en;
        // The lang file is read from the classpath. If it is absent, assertTrue throws before
        // parsing, with a message pointing at data generation.
        try (InputStream in = Tiki.class.getResourceAsStream("/assets/tiki/lang/en_us.json")) {
            h.assertTrue(in != null, "en_us.json is on the classpath (run ./gradlew runData)");
            en = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // The IOException is rethrown unchecked because the test method declares no checked
            // exceptions.
            throw new IllegalStateException(e);
        }
        // Covers keys not exercised above as well, such as fountain, calm basin and dark palm nut,
        // plus the Jade plugin config key.
        for (String key : List.of(
                "info.tiki.pulsing", "info.tiki.statue.click", "info.tiki.totem.segment", "info.tiki.totem.click",
                "info.tiki.spout.spraying", "info.tiki.spout.stopped",
                "info.tiki.basin.calm", "info.tiki.basin.splashing", "info.tiki.fountain.raised", "info.tiki.fountain.low",
                "info.tiki.coconut.hanging", "info.tiki.coconut.sprouts", "info.tiki.coconut.no_root",
                "info.tiki.dark_palm_nut.hanging", "info.tiki.drum.click",
                "config.jade.plugin_tiki.block_info")) {
            h.assertTrue(en.has(key), "English text for " + key);
        }
        // At least eight JEI pages, one for each item named in the message; more are allowed.
        h.assertTrue(TikiBlockInfo.INFO_PAGES.size() >= 8,
                "JEI pages for the signpost, fountain, coconut, coconut block, dark palm nut, statue, totem, rod");
        // INFO_PAGES maps an item supplier to a lang key, and each key must exist in the English
        // file.
        TikiBlockInfo.INFO_PAGES.forEach((item, key) -> h.assertTrue(en.has(key),
                "English JEI page " + key + " for " + item.get()));
        // The English value is used as a Java format string. Formatting it with 45 must give
        // exactly this sentence, so it must accept one integer argument.
        h.assertValueEqual(String.format(en.get("info.tiki.coconut.sprouts").getAsString(), 45),
                "Bone meal: 45% chance to sprout a palm", "the sprout line reads right");
        h.succeed();
    }

    @GameTest(template = "empty_3x3")
    public static void handbookShowsEveryItem(GameTestHelper h) {
        // Finds the handbook entries directory inside the mod's own file through ModList, not
        // through the classpath.
        Path entries = ModList.get().getModFileById("tiki").getFile()
                .findResource("assets", "tiki", "patchouli_books", "handbook", "en_us", "entries");
        Set<String> shown = new HashSet<>();
        // Files.walk recurses, so entries in category subfolders count too; the try closes the
        // stream.
        try (Stream<Path> files = Files.walk(entries)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                JsonObject entry = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                // Each entry's icon counts as shown. An entry lacking icon or pages fails here
                // with a NullPointerException.
                shown.add(entry.get("icon").getAsString());
                for (JsonElement page : entry.getAsJsonArray("pages")) {
                    JsonElement item = page.getAsJsonObject().get("item");
                    // A page's item field may list several ids; "tiki:a, tiki:b" splits on the
                    // comma and is trimmed to two ids.
                    if (item != null) for (String id : item.getAsString().split(",")) shown.add(id.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Registry ids in namespace:path form are compared as strings; sorting keeps the failure
        // message stable.
        List<String> missing = ModRegistry.ITEMS.getEntries().stream()
                .map(i -> i.getId().toString())
                .filter(id -> !shown.contains(id))
                .sorted()
                .toList();
        h.assertTrue(missing.isEmpty(), "items with no handbook page: " + missing);
        h.succeed();
    }

    @GameTest(template = "empty_3x3", timeoutTicks = 60)
    public static void computersPulseStatuesAndTotems(GameTestHelper h) {
        // Without ComputerCraft the test passes at once.
        if (!Compat.computercraft()) {
            h.succeed();
            return;
        }
        ServerLevel level = h.getLevel();
        h.setBlock(AT.below(), Blocks.STONE);
        h.setBlock(AT, ModRegistry.TIKI_STATUE.get());
        BlockPos statue = h.absolutePos(AT);
        h.assertValueEqual(ComputerCraftCompat.peripheralType(level, statue), "tiki_statue",
                "statue peripheral");
        // pulse() returns true when it starts a pulse and false while one is already running, as
        // the next checks show.
        h.assertTrue(ComputerCraftCompat.pulse(level, statue), "pulse() fires");
        h.assertTrue(h.getBlockState(AT).getValue(TikiStatueBlock.POWERED), "the statue pulses");
        h.assertTrue(ComputerCraftCompat.isPulsing(level, statue), "isPulsing() sees it");
        h.assertFalse(ComputerCraftCompat.pulse(level, statue), "a second pulse() while on does nothing");

        BlockPos foot = new BlockPos(0, 1, 0);
        h.setBlock(foot.below(), Blocks.STONE);
        for (int i = 0; i < 3; i++) h.setBlock(foot.above(i), ModRegistry.TIKI_TOTEM.get());
        BlockPos top = h.absolutePos(foot.above(2));
        h.assertValueEqual(ComputerCraftCompat.peripheralType(level, top), "tiki_totem",
                "totem peripheral");
        // Pulsing through the top segment powers the bottom segment, so the totem's power lives at
        // its foot.
        h.assertTrue(ComputerCraftCompat.pulse(level, top), "pulse() on the top segment fires");
        BlockState bottom = h.getBlockState(foot);
        h.assertTrue(bottom.getValue(TikiTotemBlock.POWERED), "the bottom segment pulses");

        // Both pulses must end within 31 ticks of the calls; the 60-tick timeout leaves room for
        // that.
        h.runAfterDelay(31, () -> {
            h.assertFalse(ComputerCraftCompat.isPulsing(level, statue), "the statue's pulse ends");
            h.assertFalse(ComputerCraftCompat.isPulsing(level, top), "the totem's pulse ends");
            h.succeed();
        });
    }
}
