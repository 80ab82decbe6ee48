// Stand-in for Minecraft's ServerLevel: the stand-in Level plus its server, chunk generator and structures; not the game.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    private final ServerChunkCache chunkSource;
    private final StructureManager structureManager;
    private final Map<ChunkPos, LevelChunk> chunks = new ConcurrentHashMap<>();
    private BlockPos sharedSpawnPos = BlockPos.ZERO;
    private float sharedSpawnAngle;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, RegistryAccess registryAccess,
            ChunkGenerator generator, long seed) {
        super(dimension, registryAccess, false, seed);
        this.server = server;
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(this, generator, new RandomState(seed));
        this.structureManager = new StructureManager(this);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    public BlockPos getSharedSpawnPos() {
        return sharedSpawnPos;
    }

    public float getSharedSpawnAngle() {
        return sharedSpawnAngle;
    }

    public StructureTemplateManager getStructureManager() {
        return server.getStructureManager();
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    // Chunks are made on first ask and kept; they hold the structure starts and unsaved flag.
    @Override
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean create) {
        ChunkPos pos = new ChunkPos(x, z);
        // The status is ignored and a new chunk starts blank, unlike the game, which loads or
        // generates the chunk up to that status.
        return create ? chunks.computeIfAbsent(pos, p -> new LevelChunk(this, p)) : chunks.get(pos);
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        ChunkGenerator generator = chunkSource.getGenerator();
        // The biome is sampled straight from the biome source, where the game reads the chunk's
        // stored biomes; with no generator this stub gives null.
        return generator == null ? null : generator.getBiomeSource().getNoiseBiome(QuartPos.fromBlock(pos.getX()),
                QuartPos.fromBlock(pos.getY()), QuartPos.fromBlock(pos.getZ()), chunkSource.randomState().sampler());
    }

    @Override
    public int getSeaLevel() {
        ChunkGenerator generator = chunkSource.getGenerator();
        return generator == null ? super.getSeaLevel() : generator.getSeaLevel();
    }

    // The nearest start of a structure in the tag, as the chunk generator finds it; null when none.
    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos pos, int radius, boolean skipKnownStructures) {
        // The game first returns null when the world is set not to generate structures; this stub
        // skips that check.
        Optional<HolderSet.Named<Structure>> structures = registryAccess().registryOrThrow(Registries.STRUCTURE).getTag(tag);
        if (structures.isEmpty()) {
            return null;
        }
        Pair<BlockPos, Holder<Structure>> found = chunkSource.getGenerator()
                .findNearestMapStructure(this, structures.get(), pos, radius, skipKnownStructures);
        return found == null ? null : found.getFirst();
    }

    // One game tick: time moves on, then due block ticks, block entity tickers and live entities run.
    public void tick(BooleanSupplier hasTimeLeft) {
        // Unlike the game's tick, there is no weather and no night skipping for sleeping players,
        // and hasTimeLeft is ignored.
        setGameTime(getGameTime() + 1);
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
            setDayTime(getDayTime() + 1);
        }
        updateSkyBrightness();
        runBlockTicks();
        tickBlockEntities();
        for (Entity entity : List.copyOf(getAllEntities())) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
    }

    // Particles are not shown: none are sent.
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        // The game returns how many players the particles were sent to.
        return 0;
    }
}
