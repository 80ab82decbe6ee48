// Stand-in for Minecraft's BlockBehaviour: the overridable block hooks and block Properties; not the game.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    private static final ResourceKey<LootTable> EMPTY_LOOT = ResourceKey.create(Registries.LOOT_TABLE, net.minecraft.resources.ResourceLocation.withDefaultNamespace("empty"));
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final boolean isRandomlyTicking;
    private ResourceKey<LootTable> drops;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
        this.isRandomlyTicking = properties.isRandomlyTicking;
        this.drops = properties.drops;
    }

    public static <B extends Block> RecordCodecBuilder<B, Properties> propertiesCodec() {
        return Properties.CODEC.fieldOf("properties").forGetter(BlockBehaviour::properties);
    }

    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return RecordCodecBuilder.mapCodec(i -> i.group(propertiesCodec()).apply(i, factory));
    }

    protected abstract MapCodec<? extends Block> codec();

    public Properties properties() { return properties; }
    public float getExplosionResistance() { return explosionResistance; }
    public float defaultDestroyTime() { return properties.destroyTime; }
    public abstract net.minecraft.world.item.Item asItem();
    protected abstract Block asBlock();

    public final ResourceKey<LootTable> getLootTable() {
        if (drops == null) {
            if (properties.lootTableSupplier != null) {
                drops = properties.lootTableSupplier.get().getLootTable();
            } else {
                net.minecraft.resources.ResourceLocation id = BuiltInRegistries.BLOCK.getKey(asBlock());
                if (id == null) return EMPTY_LOOT; // not registered (yet): no table
                drops = ResourceKey.create(Registries.LOOT_TABLE, id.withPrefix("blocks/"));
            }
        }
        return drops;
    }

    // --- hooks the game calls through BlockState; defaults are the plain vanilla ones

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {}
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) {
            level.removeBlockEntity(pos);
        }
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) { return false; }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected boolean useShapeForLightOcclusion(BlockState state) { return false; }
    protected boolean isSignalSource(BlockState state) { return false; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }
    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }

    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return state.canBeReplaced() && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(asItem()));
    }

    protected boolean canBeReplaced(BlockState state, Fluid fluid) { return state.canBeReplaced() || !state.isSolid(); }

    /** Rolls the block's loot table from the server's loaded tables (nothing without a server or a table). */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ResourceKey<LootTable> key = getLootTable();
        if (key.equals(EMPTY_LOOT)) return List.of();
        LootParams p = params.withParameter(LootContextParams.BLOCK_STATE, state).create(LootContextParamSets.BLOCK);
        MinecraftServer server = p.getLevel().getServer();
        // Gives an empty list when the level has no server; Minecraft asks the level's server for
        // the table without that check.
        return server == null ? List.of() : server.reloadableRegistries().getLootTable(key).getRandomItems(p);
    }

    protected VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) { return state.getShape(level, pos); }
    protected VoxelShape getBlockSupportShape(BlockState state, BlockGetter level, BlockPos pos) { return getCollisionShape(state, level, pos, CollisionContext.empty()); }
    /**
     * Always 0 in this stub, while Minecraft gives the level's maximum light level for
     * solid-rendering states and 1 for states that do not let skylight through.
     */
    protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) { return 0; }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos, context) : Shapes.empty();
    }

    protected boolean isRandomlyTicking(BlockState state) { return isRandomlyTicking; }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    /** Settings a block is made with. */
    public static class Properties {
        public static final Codec<Properties> CODEC = Codec.unit(() -> of());

        Function<BlockState, MapColor> mapColor = s -> MapColor.NONE;
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        ResourceKey<LootTable> drops;
        Supplier<? extends Block> lootTableSupplier;
        boolean canOcclude = true;
        boolean isAir;
        boolean ignitedByLava;
        boolean liquid;
        boolean forceSolidOff;
        boolean forceSolidOn;
        PushReaction pushReaction = PushReaction.NORMAL;
        NoteBlockInstrument instrument = NoteBlockInstrument.HARP;
        boolean replaceable;
        StateArgumentPredicate<EntityType<?>> isValidSpawn = (s, l, p, e) -> s.isFaceSturdy(l, p, Direction.UP) && s.getLightEmission() < 14;
        StatePredicate isRedstoneConductor = (s, l, p) -> s.isCollisionShapeFullBlock(l, p);
        StatePredicate isSuffocating = (s, l, p) -> s.blocksMotion() && s.isCollisionShapeFullBlock(l, p);
        StatePredicate isViewBlocking = (s, l, p) -> s.blocksMotion() && s.isCollisionShapeFullBlock(l, p);

        private Properties() {}

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties p = ofLegacyCopy(block);
            Properties o = block.properties;
            p.isRedstoneConductor = o.isRedstoneConductor;
            p.isValidSpawn = o.isValidSpawn;
            p.isSuffocating = o.isSuffocating;
            p.isViewBlocking = o.isViewBlocking;
            p.drops = o.drops;
            p.lootTableSupplier = o.lootTableSupplier;
            return p;
        }

        /**
         * Copies only the settings this stub keeps; Minecraft's copy also carries friction, speed
         * and jump factors, dynamic shape, offset and other settings absent here.
         */
        public static Properties ofLegacyCopy(BlockBehaviour block) {
            Properties p = new Properties();
            Properties o = block.properties;
            p.destroyTime = o.destroyTime;
            p.explosionResistance = o.explosionResistance;
            p.hasCollision = o.hasCollision;
            p.isRandomlyTicking = o.isRandomlyTicking;
            p.lightEmission = o.lightEmission;
            p.mapColor = o.mapColor;
            p.soundType = o.soundType;
            p.canOcclude = o.canOcclude;
            p.isAir = o.isAir;
            p.ignitedByLava = o.ignitedByLava;
            p.liquid = o.liquid;
            p.forceSolidOff = o.forceSolidOff;
            p.forceSolidOn = o.forceSolidOn;
            p.pushReaction = o.pushReaction;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.instrument = o.instrument;
            p.replaceable = o.replaceable;
            return p;
        }

        public Properties mapColor(MapColor color) { this.mapColor = s -> color; return this; }
        public Properties noCollission() { this.hasCollision = false; this.canOcclude = false; return this; }
        public Properties noOcclusion() { this.canOcclude = false; return this; }
        public Properties sound(SoundType type) { this.soundType = type; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { this.lightEmission = f; return this; }
        public Properties strength(float destroyTime, float resistance) { return destroyTime(destroyTime).explosionResistance(resistance); }
        public Properties strength(float f) { return strength(f, f); }
        public Properties instabreak() { return strength(0.0F); }
        public Properties destroyTime(float f) { this.destroyTime = f; return this; }
        public Properties explosionResistance(float f) { this.explosionResistance = Math.max(0.0F, f); return this; }
        public Properties randomTicks() { this.isRandomlyTicking = true; return this; }
        public Properties noLootTable() { this.drops = EMPTY_LOOT; return this; }
        public Properties lootFrom(Supplier<? extends Block> block) { this.lootTableSupplier = block; return this; }
        public Properties ignitedByLava() { this.ignitedByLava = true; return this; }
        public Properties liquid() { this.liquid = true; return this; }
        public Properties forceSolidOn() { this.forceSolidOn = true; return this; }
        public Properties forceSolidOff() { this.forceSolidOff = true; return this; }
        public Properties pushReaction(PushReaction reaction) { this.pushReaction = reaction; return this; }
        public Properties air() { this.isAir = true; return this; }
        public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> p) { this.isValidSpawn = p; return this; }
        public Properties isRedstoneConductor(StatePredicate p) { this.isRedstoneConductor = p; return this; }
        public Properties isSuffocating(StatePredicate p) { this.isSuffocating = p; return this; }
        public Properties isViewBlocking(StatePredicate p) { this.isViewBlocking = p; return this; }
        public Properties requiresCorrectToolForDrops() { this.requiresCorrectToolForDrops = true; return this; }
        public Properties instrument(NoteBlockInstrument instrument) { this.instrument = instrument; return this; }
        public Properties replaceable() { this.replaceable = true; return this; }
    }

    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, BlockGetter level, BlockPos pos, A arg);
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }
}
