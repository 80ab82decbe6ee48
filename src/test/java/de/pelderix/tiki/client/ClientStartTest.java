/*
 * Starts a real game client in a child JVM to check two things: that the mod constructs its client
 * side, and that the tiki/newworld.json autorun file is handled only outside production.
 * clientStart writes that file into a temporary working directory, launches Run with the current
 * class path and the production flag, and collects the combined output. Run prints marker lines,
 * and the two tests match those lines.
 */
package de.pelderix.tiki.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.tiki.config.ClientConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J58 and J59: the client start (net.minecraft.client.main.Main) in a JVM of its own, since the mod loads once per
 * JVM and the other tests load it as a dedicated server.
 */
class ClientStartTest {

    /** The client start in the child JVM, then client ticks with no world open: first with no screen, then at the title. */
    public static final class Run {
        public static void main(String[] args) {
            // The production flag is set before the client starts. The two tests expect autorun to
            // act only when it is false.
            FMLEnvironment.production = Boolean.parseBoolean(args[0]);
            net.minecraft.client.main.Main.main(new String[0]);
            System.out.println("CLIENT CONFIG LOADED " + ClientConfig.SPEC.isLoaded());
            Minecraft mc = Minecraft.getInstance();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            // The paths are relative, so they resolve against the temporary directory that
            // clientStart sets as the working directory.
            System.out.println("NO SCREEN TICK " + Files.exists(Path.of("tiki", "newworld.json")));
            mc.setScreen(new TitleScreen());
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            // This prints whether newworld.json still exists, whether newworld.done.json exists,
            // and whether no level is loaded. Development expects false true true; production
            // expects true false true.
            System.out.println("TITLE TICK " + Files.exists(Path.of("tiki", "newworld.json")) + " "
                    + Files.exists(Path.of("tiki", "newworld.done.json")) + " " + (mc.level == null));
        }
    }

    private static List<String> clientStart(Path dir, boolean production) throws IOException, InterruptedException {
        Files.createDirectories(dir.resolve("tiki"));
        Files.writeString(dir.resolve("tiki/newworld.json"), "{\"name\": \"shots\", \"seed\": 5}");
        // The child runs the same java binary and class path as the test JVM. stderr is merged
        // into stdout so one read captures the whole log.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), Run.class.getName(), Boolean.toString(production))
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // All output is read before waiting on the process, which keeps the child from stalling on
        // a full pipe. The wait is bounded at five minutes, and the exit value is asserted with
        // the log as the failure message.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(5, TimeUnit.MINUTES));
        assertEquals(0, p.exitValue(), out);
        return out.lines().toList();
    }

    @Test
    void aClientStartConstructsTikiClientAndAutorunWaitsForTheTitle(@TempDir Path dir) throws Exception {
        List<String> out = clientStart(dir, false);
        assertTrue(out.stream().anyMatch(l -> l.contains("Loaded mod tiki on CLIENT, constructed [de.pelderix.tiki.Tiki, "
                + "de.pelderix.tiki.client.TikiClient]")), String.join("\n", out));
        assertTrue(out.contains("CLIENT CONFIG LOADED true"));
        assertTrue(out.contains("NO SCREEN TICK true"));
        assertTrue(out.contains("TITLE TICK false true true"), String.join("\n", out));
    }

    @Test
    void autorunIsNotRegisteredInProduction(@TempDir Path dir) throws Exception {
        List<String> out = clientStart(dir, true);
        assertTrue(out.contains("TITLE TICK true false true"), String.join("\n", out));
        assertFalse(Files.exists(dir.resolve("tiki/newworld.done.json")));
    }
}
