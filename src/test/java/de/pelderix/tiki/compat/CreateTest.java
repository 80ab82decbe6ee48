/*
 * Checks the Create bridge in two ways. With Create, a child JVM runs Run.main, which marks Create
 * as present, loads mods, starts a server and builds a ten-part fountain with a creative motor
 * under part 0. It prints one summary line that the parent test matches exactly. Without Create,
 * in the shared test JVM, a motor under a fountain must deliver no rotation power. The second test
 * skips itself whenever Compat reports Create present.
 */
package de.pelderix.tiki.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;

import de.pelderix.tiki.TestGame;
import de.pelderix.tiki.compat.create.CreateBridge;
import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.logic.FountainLayout;
import de.pelderix.tiki.logic.FountainSpout;
import de.pelderix.tiki.registry.ModRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J56: with Create installed (a JVM of its own, since the other tests' mod list has no Create), a motor at 16 RPM
 * under a fountain's corner drives its spout, and a schematic charges one fountain item for the whole fountain.
 */
class CreateTest {

    /** The server start with Create installed; a creative motor under a corner of a fountain. */
    public static final class Run {
        public static void main(String[] args) {
            // The mod list property is set first, before the loader and the server start in this
            // child process.
            System.setProperty("standin.mods", "create");
            ModLoader.load(Dist.DEDICATED_SERVER);
            ServerLevel level = Main.startServer().overworld();
            BlockPos base = new BlockPos(5200, 64, 40);
            // Parts 0 to 9 are each set at their layout offset from the base, with PART recording
            // which piece each block is.
            for (int part = 0; part < 10; part++) {
                int[] offset = FountainLayout.offset(part);
                level.setBlock(base.offset(offset[0], offset[1], offset[2]),
                        ModRegistry.FOUNTAIN.get().defaultBlockState().setValue(FountainBlock.PART, part), Block.UPDATE_ALL);
            }
            // The motor goes one block below part 0's offset, under that corner of the fountain.
            int[] corner = FountainLayout.offset(0);
            level.setBlock(base.offset(corner[0], corner[1] - 1, corner[2]),
                    new CreativeMotorBlock(BlockBehaviour.Properties.of()).defaultBlockState(), Block.UPDATE_ALL);
            // The parent expects "0000100000": one entry appended per part, with an item charged
            // only for part 4.
            StringBuilder schematic = new StringBuilder();
            for (int part = 0; part < 10; part++) {
                schematic.append(CreateBridge.schematicItems(
                        ModRegistry.FOUNTAIN.get().defaultBlockState().setValue(FountainBlock.PART, part)));
            }
            // Compat.create() and the fountain's power at the block above base go into the single
            // line the parent test looks for.
            System.out.println("CREATE " + Compat.create() + " POWER " + FountainBlock.power(level, base.above())
                    + " SCHEMATIC " + schematic);
        }
    }

    @Test
    void aMotorDrivesTheFountainAndOnlyItsBaseCostsAnItem(@TempDir Path dir) throws Exception {
        // Starts the same Java runtime with this JVM's class path. The temporary directory is the
        // working directory, so any server files land there. Error output is merged into the one
        // stream read below.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), Run.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // All output is read before waiting, so the child cannot block on a full output pipe. The
        // read returns once the child closes its output.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // waitFor returns false if five minutes pass without the child exiting.
        assertTrue(p.waitFor(5, TimeUnit.MINUTES));
        assertEquals(0, p.exitValue(), out);
        // The expected power is computed from 16 RPM with the same conversion the fountain uses,
        // not written as a literal. The whole output is the failure message.
        assertTrue(out.lines().anyMatch(l -> l.equals("CREATE true POWER " + FountainSpout.powerFromRpm(16.0F)
                + " SCHEMATIC 0000100000")), out);
    }

    @Test
    void withoutCreateNoRotationReachesTheFountain() {
        GameTestHelper h = TestGame.helper(new BlockPos(5200, 64, 0), 100);
        // The assumption comes after the helper is created and skips the test when Create is
        // loaded in this JVM.
        assumeFalse(Compat.create());
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at, ModRegistry.FOUNTAIN.get());
        h.setBlock(at.below(), new CreativeMotorBlock(BlockBehaviour.Properties.of()));
        // With no Create, rotation power under the fountain reads 0 even with a motor block there.
        assertEquals(0, Compat.createRotationPower(h.getLevel(), h.absolutePos(at)));
    }
}
