package de.pelderix.tiki.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.pelderix.tiki.Tiki;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Drives a predefined command sequence automatically in the client, for unattended
 * screenshot runs. Controlled by JSON files in the game directory's {@code tiki/} folder:
 *
 * <ul>
 *   <li>{@code autorun.json} &mdash; the plan. After it has run, it is renamed to
 *       {@code autorun.done.json}, so leaving it in place is harmless (it does not loop).</li>
 *   <li>{@code newworld.json} &mdash; {@code {"name": "...", "seed": 123}}. When present,
 *       the title screen automatically creates a fresh spectator world with that seed
 *       and renames the file to {@code newworld.done.json}. Put a {@code "wait"} on the
 *       steps so the world has time to generate.</li>
 * </ul>
 *
 * File schema: {@code {"quit": boolean, "delaySeconds": int, "steps": [ {"wait": s,
 * "cmd": "...", "shot": "name"} ]}}, where {@code shot} is a filename written to the
 * game directory's {@code screenshots/} via {@link Screenshot#grab}. The HUD is hidden
 * for the capture and restored afterwards (override per step with {@code "hud": true}).
 * All commands run server-side with full permission via the singleplayer server, so
 * the player needs no op.
 */
public final class Autorun {
    private Autorun() {}

    /**
     * All state is static and touched only from the client tick thread; the async work hands back
     * results only through the locating future.
     */
    static JsonObject plan;
    static Path file;
    /**
     * -1 means no step has run yet; the tick handler increments before reading, so the first step
     * is index 0.
     */
    static int step = -1;
    static long waitUntil;
    static boolean done;
    /**
     * Null until a locate succeeds; tpAnchor and tpAt throw if it is still null, which ends the
     * plan.
     */
    static BlockPos anchor;          // last located position, base for tpAnchor/tpAt/locateHut
    static CompletableFuture<BlockPos> locating;
    static String locatingWhat;      // for the log line
    static String pendingShot;       // screenshot taken on the next tick

    // Consecutive searches land on the same nearest structure if the player stays put,
    // so every found position is remembered and later "new" searches skip it.

    static final java.util.Set<BlockPos> seen = new java.util.HashSet<>();

    /** The locate step currently in flight uses {@code "new": true} and must find a new
     *  position, not one seen before. */
    static boolean locatingNew;
    /**
     * HUD setting saved before a shot and put back after the grab.
     */
    static boolean guiWasHidden;

    static Path dir() {
        return FMLPaths.GAMEDIR.get().resolve("tiki");
    }

    /** Creates the world described by {@code newworld.json} while the title screen is up;
     *  the file is renamed first so it runs only once. */
    static void createWorld(Minecraft mc) {
        Path f = dir().resolve("newworld.json");
        if (!Files.exists(f)) return;
        try {
            JsonObject w = new Gson().fromJson(Files.readString(f), JsonObject.class);
            Files.move(f, f.resolveSibling("newworld.done.json"), StandardCopyOption.REPLACE_EXISTING);
            String name = w.get("name").getAsString();
            long seed = w.get("seed").getAsLong();
            Tiki.LOGGER.info("AUTORUN: creating world {} with seed {}", name, seed);
            mc.createWorldOpenFlows().createFreshLevel(name,
                    new net.minecraft.world.level.LevelSettings(name, GameType.SPECTATOR, false,
                            net.minecraft.world.Difficulty.PEACEFUL, true,
                            new net.minecraft.world.level.GameRules(),
                            net.minecraft.world.level.WorldDataConfiguration.DEFAULT),
                    new net.minecraft.world.level.levelgen.WorldOptions(seed, true, false),
                    net.minecraft.world.level.levelgen.presets.WorldPresets::createNormalWorldDimensions,
                    mc.screen);
        } catch (Exception e) {
            Tiki.LOGGER.error("AUTORUN: couldn't create the world", e);
        }
    }

    /**
     * live and queued are not reset here, so live polling continues into the next world.
     */
    public static void onLoggingOut(net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingOut e) {
        // drop all per-world state so the next world starts with a freshly loaded plan
        plan = null;
        step = -1;
        done = false;
        anchor = null;
        locating = null;
        pendingShot = null;
        seen.clear();
    }

    /** The first {@code .json} file in {@code queue/} by name, or null. */
    static Path nextQueued() {
        Path q = dir().resolve("queue");
        if (!Files.isDirectory(q)) return null;
        try (var s = Files.list(q)) {
            // Sorting by path makes the queue order follow file names, for example 01.json before
            // 02.json.
            return s.filter(p -> p.toString().endsWith(".json")).sorted().findFirst().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    static boolean live;

    public static void onClientTick(ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        // World creation is tried on every title-screen tick, but only while newworld.json exists.
        if (mc.level == null && mc.screen instanceof net.minecraft.client.gui.screens.TitleScreen) {
            createWorld(mc);
        }
        if (mc.player == null || mc.level == null) return;

        long now = System.currentTimeMillis();
        // A pending shot takes the whole tick: no step runs until the grab is done.
        if (pendingShot != null) {
            // the last frame was drawn with the shot's HUD setting; restore it afterwards
            Screenshot.grab(mc.gameDirectory, pendingShot + ".png", mc.getMainRenderTarget(),
                    msg -> Tiki.LOGGER.info("AUTORUN: {}", msg.getString()));
            mc.options.hideGui = guiWasHidden;
            pendingShot = null;
            return;
        }
        // After a non-live plan finishes, the handler stops here for good; only live mode picks up
        // another file.
        if (done) {
            // live mode polls the queue folder once a second for the next plan
            if (!live || now < nextPoll) return;
            nextPoll = now + 1000;
            Path next = nextQueued();
            if (next == null) return;
            done = false;
            plan = null;
            step = -1;
            queued = next;
        }
        try {
            if (plan == null) {
                // A queued file wins over autorun.json, and it is consumed so the next load falls
                // back to autorun.json.
                file = queued != null ? queued : dir().resolve("autorun.json");
                queued = null;
                // With no plan file, the run counts as done and the file is never polled again in
                // non-live mode.
                if (!Files.exists(file)) { done = true; return; }
                plan = new Gson().fromJson(Files.readString(file), JsonObject.class);
                // A plan's live flag persists in the static field after the plan finishes, so it
                // also controls later polling.
                if (plan.has("live")) live = plan.get("live").getAsBoolean();
                // live plans start right away unless a delay is given
                int delay = plan.has("delaySeconds") ? plan.get("delaySeconds").getAsInt()
                        : live ? 0 : 10;
                waitUntil = now + 1000L * delay;
                Tiki.LOGGER.info("AUTORUN: loaded {}, starting in {} s", file, delay);
                return;
            }
            // Locate results are applied before the wait check, so the anchor is ready when the
            // next step runs.
            if (locating != null) {
                if (!locating.isDone()) return;
                try {
                    BlockPos found = locating.join();
                    if (locatingNew && seen.contains(found)) {
                        // skip this locate's follow-up steps up to the next locate or cmd
                        Tiki.LOGGER.warn("AUTORUN: {} at {} was found before; skipping to the next locate",
                                locatingWhat, found);
                        JsonArray steps = plan.getAsJsonArray("steps");
                        // The loop stops before the next locate or cmd step, so that step runs
                        // next. Steps such as tpAnchor, shot and wait in between are skipped, and
                        // the anchor keeps its old value.
                        while (step + 1 < steps.size() && !steps.get(step + 1).getAsJsonObject().has("locate")
                                && !steps.get(step + 1).getAsJsonObject().has("cmd")) {
                            step++;
                        }
                    } else {
                        anchor = found;
                        seen.add(found);
                        Tiki.LOGGER.info("AUTORUN: located {} at {}", locatingWhat, anchor);
                    }
                } catch (RuntimeException ex) {
                    // A failed locate only logs and leaves the anchor unchanged; the plan goes on,
                    // so later tp steps use the previous anchor.
                    Tiki.LOGGER.warn("AUTORUN: couldn't locate {}: {}", locatingWhat, ex.toString());
                } finally {
                    locating = null;
                }
            }
            // Locate steps do not block the timer; the wait runs from when the step was issued, so
            // a slow search can finish after the wait ends.
            if (now < waitUntil) return;
            JsonArray steps = plan.getAsJsonArray("steps");
            step++;
            // The last step's wait still runs before finish, because the end is found one tick
            // after that wait expires.
            if (step >= steps.size()) { finish(); return; }
            JsonObject s = steps.get(step).getAsJsonObject();
            if (s.has("locate")) {
                locatingWhat = s.get("locate").getAsString();
                locatingNew = s.has("new") && s.get("new").getAsBoolean();
                Tiki.LOGGER.info("AUTORUN: step {}/{}: locating {}", step + 1, steps.size(), locatingWhat);
                locating = locate(locatingWhat);
            } else if (s.has("locateHut")) {
                locatingWhat = "hut";
                locatingNew = false;
                locating = hutAt(anchor, s.get("locateHut").getAsString());
            } else if (s.has("tpAnchor")) {
                if (anchor == null) throw new IllegalStateException("tpAnchor without a located anchor");
                JsonArray d = s.getAsJsonArray("tpAnchor");
                // Locale.ROOT keeps digits ASCII so the command parses in every client locale. "~"
                // keeps the current yaw or pitch when none is given.
                String cmd = String.format(java.util.Locale.ROOT, "tp @s %d %d %d %s %s",
                        anchor.getX() + d.get(0).getAsInt(), anchor.getY() + d.get(1).getAsInt(),
                        anchor.getZ() + d.get(2).getAsInt(),
                        d.size() > 3 ? d.get(3).getAsString() : "~",
                        d.size() > 4 ? d.get(4).getAsString() : "~");
                Tiki.LOGGER.info("AUTORUN: step {}/{}: /{}", step + 1, steps.size(), cmd);
                run(cmd);
            } else if (s.has("tpAt")) {
                // like tpAnchor but with an absolute y
                if (anchor == null) throw new IllegalStateException("tpAt without a located anchor");
                JsonArray d = s.getAsJsonArray("tpAt");
                // Unlike tpAnchor, all five entries are required here; a shorter array throws and
                // ends the plan.
                String cmd = String.format(java.util.Locale.ROOT, "tp @s %d %d %d %s %s",
                        anchor.getX() + d.get(0).getAsInt(), d.get(1).getAsInt(),
                        anchor.getZ() + d.get(2).getAsInt(),
                        d.get(3).getAsString(), d.get(4).getAsString());
                Tiki.LOGGER.info("AUTORUN: step {}/{}: /{}", step + 1, steps.size(), cmd);
                run(cmd);
            } else if (s.has("shot")) {
                Tiki.LOGGER.info("AUTORUN: step {}/{}: shot {}", step + 1, steps.size(), s.get("shot").getAsString());
                guiWasHidden = mc.options.hideGui;
                // The HUD is hidden unless the step sets "hud": true.
                mc.options.hideGui = !s.has("hud") || !s.get("hud").getAsBoolean();
                pendingShot = s.get("shot").getAsString();
                // the grab happens next tick, after a frame is drawn with the HUD setting
            } else if (s.has("book")) {
                // open a Patchouli book, optionally at an entry and page, via reflection
                String entry = s.has("entry") ? s.get("entry").getAsString() : null;
                int page = s.has("page") ? s.get("page").getAsInt() : 0;
                Tiki.LOGGER.info("AUTORUN: step {}/{}: book {} {} page {}", step + 1, steps.size(),
                        s.get("book").getAsString(), entry, page);
                // Reflection avoids a compile-time dependency on Patchouli; if Patchouli is
                // missing, ClassNotFoundException ends the plan through the catch below.
                var api = Class.forName("vazkii.patchouli.api.PatchouliAPI")
                        .getMethod("get").invoke(null);
                var book = ResourceLocation.parse(s.get("book").getAsString());
                if (entry == null) {
                    api.getClass().getMethod("openBookGUI", ResourceLocation.class).invoke(api, book);
                } else {
                    api.getClass().getMethod("openBookEntry", ResourceLocation.class,
                            ResourceLocation.class, int.class)
                            .invoke(api, book, ResourceLocation.parse(entry), page);
                }
            } else if (s.has("closeScreen")) {
                mc.setScreen(null);
            } else if (s.has("use")) {
                // right-click the block at an absolute world position ([x, y, z])
                JsonArray d = s.getAsJsonArray("use");
                BlockPos at = new BlockPos(d.get(0).getAsInt(), d.get(1).getAsInt(), d.get(2).getAsInt());
                Tiki.LOGGER.info("AUTORUN: step {}/{}: use {}", step + 1, steps.size(), at);
                use(at);
            } else if (s.has("view")) {
                // camera for following steps: "first", "back", "front" (selfies)
                String v = s.get("view").getAsString();
                mc.options.setCameraType(switch (v) {
                    case "back" -> net.minecraft.client.CameraType.THIRD_PERSON_BACK;
                    case "front" -> net.minecraft.client.CameraType.THIRD_PERSON_FRONT;
                    default -> net.minecraft.client.CameraType.FIRST_PERSON;
                });
            } else {
                // Any step without a known key is treated as a command; a step with no cmd either
                // throws here and ends the plan.
                String cmd = s.get("cmd").getAsString();
                Tiki.LOGGER.info("AUTORUN: step {}/{}: /{}", step + 1, steps.size(), cmd);
                run(cmd);
            }
            // The default wait after each step is 3 s. A locate step's wait starts when the search
            // is submitted.
            waitUntil = now + 1000L * (s.has("wait") ? s.get("wait").getAsInt() : 3);
        } catch (Exception ex) {
            Tiki.LOGGER.error("AUTORUN: failed at step {}", step, ex);
            finish();
        }
    }

    /** Right-click the block at the given world position as the local player. */
    static void use(BlockPos at) {
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer server = mc.getSingleplayerServer();
        if (server == null) throw new IllegalStateException("use needs a singleplayer world");
        UUID id = mc.player.getUUID();
        // The server player is resolved inside the task by UUID, on the server thread, and the
        // task does nothing if the player has left.
        server.execute(() -> {
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            if (player == null) return;
            BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false);
            player.serverLevel().getBlockState(at)
                    .useWithoutItem(player.serverLevel(), player, hit);
        });
    }

    /** Run a server command with full permission on this client's singleplayer server. */
    static void run(String cmd) {
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer server = mc.getSingleplayerServer();
        if (server == null) {
            throw new IllegalStateException("commands need a singleplayer world");
        }
        UUID id = mc.player.getUUID();
        server.execute(() -> {
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            if (player != null) {
                // Permission level 4 lets the plan run any command without the player being op.
                server.getCommands().performPrefixedCommand(
                        player.createCommandSourceStack().withPermission(4), cmd);
            }
        });
    }

    /** The nearest surface position of structure {@code id} in the player's dimension,
     *  via the chunk generator's structure search (no command output to parse). Runs on
     *  the server thread. */
    static CompletableFuture<BlockPos> locate(String id) {
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer server = mc.getSingleplayerServer();
        if (server == null) throw new IllegalStateException("locate needs a singleplayer world");
        BlockPos from = mc.player.blockPosition();
        // The start position is captured on the client thread, but the search runs on the server
        // thread.
        return server.submit(() -> {
            ServerLevel level = server.getLevel(mc.player.level().dimension());
            net.minecraft.core.Registry<net.minecraft.world.level.levelgen.structure.Structure> reg =
                    level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.STRUCTURE);
            net.minecraft.core.Holder.Reference<net.minecraft.world.level.levelgen.structure.Structure> holder =
                    reg.getHolderOrThrow(net.minecraft.resources.ResourceKey.create(
                            net.minecraft.core.registries.Registries.STRUCTURE,
                            ResourceLocation.parse(id)));
            var found = level.getChunkSource().getGenerator().findNearestMapStructure(
                    level, net.minecraft.core.HolderSet.direct(holder), from, 100, false);
            if (found == null) throw new IllegalStateException("no " + id + " within 100 placement cells");
            BlockPos p = found.getFirst();
            // load the found chunk so its heightmap is there
            level.getChunk(p.getX() >> 4, p.getZ() >> 4);
            // surface y at that x/z
            return new BlockPos(p.getX(), level.getHeight(
                    net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, p.getX(), p.getZ()), p.getZ());
        });
    }

    /** The ground-level center of the first jigsaw piece of {@code structure}'s start in
     *  the chunk containing {@code start}, or {@code start} itself if there is none. */
    static CompletableFuture<BlockPos> hutAt(BlockPos start, String structure) {
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer server = mc.getSingleplayerServer();
        // Runs only after a successful locate; a null anchor throws and ends the plan.
        if (server == null || start == null) {
            throw new IllegalStateException("locateHut needs a located structure");
        }
        return server.submit(() -> {
            ServerLevel level = server.getLevel(mc.player.level().dimension());
            net.minecraft.core.Registry<net.minecraft.world.level.levelgen.structure.Structure> reg =
                    level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.STRUCTURE);
            var key = net.minecraft.resources.ResourceKey.create(
                    net.minecraft.core.registries.Registries.STRUCTURE, ResourceLocation.parse(structure));
            net.minecraft.world.level.levelgen.structure.Structure st = reg.getOrThrow(key);
            // the structure starts are all that is needed from this chunk
            net.minecraft.world.level.chunk.ChunkAccess chunk = level.getChunk(
                    start.getX() >> 4, start.getZ() >> 4,
                    net.minecraft.world.level.chunk.status.ChunkStatus.STRUCTURE_STARTS);
            net.minecraft.world.level.levelgen.structure.StructureStart s =
                    chunk.getStartForStructure(st);
            if (s == null) return start; // fall back to the located anchor
            for (net.minecraft.world.level.levelgen.structure.StructurePiece piece : s.getPieces()) {
                // Only jigsaw pool pieces count; the first one found wins.
                if (!(piece instanceof net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece)) {
                    continue;
                }
                var box = piece.getBoundingBox();
                // settle on the footprint center at ground level
                BlockPos c = new BlockPos(
                        (box.minX() + box.maxX()) / 2, box.minY(), (box.minZ() + box.maxZ()) / 2);
                // load the chunks around the piece
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        level.getChunk((c.getX() >> 4) + dx, (c.getZ() >> 4) + dz);
                    }
                }
                return c;
            }
            return start;
        });
    }

    /** Live mode: a polled folder instead of run-once, so files can be dropped while
     *  the game runs. Finished files move into the folder's {@code done/}. */
    static Path queued; // next plan file to load instead of autorun.json

    /**
     * Wall-clock time in ms before which the queue is not read again.
     */
    static long nextPoll;

    static void finish() {
        done = true;
        try {
            // Queue files move into queue/done/ and other files become autorun.done.json;
            // REPLACE_EXISTING lets a name be reused.
            if (file.getParent().getFileName().toString().equals("queue")) {
                Files.createDirectories(file.resolveSibling("done"));
                Files.move(file, file.resolveSibling("done").resolve(file.getFileName()),
                        StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.move(file, file.resolveSibling("autorun.done.json"), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception ignored) {
        }
        Tiki.LOGGER.info("AUTORUN: finished");
        if (plan != null && plan.has("quit") && plan.get("quit").getAsBoolean()) {
            Minecraft.getInstance().stop();
        }
    }
}
