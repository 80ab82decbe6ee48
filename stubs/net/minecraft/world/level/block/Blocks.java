// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, registered in BuiltInRegistries.BLOCK; not the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class Blocks {
    public static final Block AIR = register("air", new AirBlock(Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(stone(MapColor.STONE, 1.5F, 6.0F)));
    public static final Block ANDESITE = register("andesite", new Block(stone(MapColor.STONE, 1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock(Properties.of().mapColor(MapColor.GRASS).randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    /**
     * Built as a GrassBlock here; Minecraft makes mycelium a MyceliumBlock.
     */
    public static final Block MYCELIUM = register("mycelium", new GrassBlock(Properties.of().mapColor(MapColor.COLOR_PURPLE).randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL)));
    /**
     * A plain Block here, unlike Minecraft's RootedDirtBlock, which can be bonemealed to grow
     * hanging roots.
     */
    public static final Block ROOTED_DIRT = register("rooted_dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.ROOTED_DIRT)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(stone(MapColor.STONE, 2.0F, 6.0F)));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(stone(MapColor.STONE, 2.0F, 6.0F)));
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", new Block(stone(MapColor.STONE, 3.5F, 6.0F).sound(SoundType.DEEPSLATE)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(wood(MapColor.WOOD)));
    public static final Block OAK_LOG = register("oak_log", new RotatedPillarBlock(Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(2.0F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block OAK_WOOD = register("oak_wood", new RotatedPillarBlock(Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(2.0F).sound(SoundType.WOOD).ignitedByLava()));
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(wood(MapColor.WOOD)));
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(OAK_PLANKS.defaultBlockState(), Properties.ofLegacyCopy(OAK_PLANKS)));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(wood(MapColor.WOOD).forceSolidOn()));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(WoodType.OAK, wood(MapColor.WOOD).forceSolidOn()));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(BlockSetType.OAK, Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(3.0F).noOcclusion().ignitedByLava().pushReaction(PushReaction.DESTROY)));
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new TrapDoorBlock(BlockSetType.OAK, Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(3.0F).noOcclusion().isValidSpawn(Blocks::never).ignitedByLava()));
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", new WallBlock(Properties.ofLegacyCopy(COBBLESTONE).forceSolidOn()));
    public static final Block COBBLED_DEEPSLATE_STAIRS = register("cobbled_deepslate_stairs", new StairBlock(COBBLED_DEEPSLATE.defaultBlockState(), Properties.ofLegacyCopy(COBBLED_DEEPSLATE)));
    public static final Block AZALEA_LEAVES = register("azalea_leaves", new LeavesBlock(leaves(SoundType.AZALEA_LEAVES)));
    public static final Block SAND = register("sand", new ColoredFallingBlock(Properties.of().mapColor(MapColor.SAND).instrument(NoteBlockInstrument.SNARE).strength(0.5F).sound(SoundType.SAND)));
    public static final Block GRAVEL = register("gravel", new ColoredFallingBlock(Properties.of().mapColor(MapColor.STONE).instrument(NoteBlockInstrument.SNARE).strength(0.6F).sound(SoundType.GRAVEL)));
    public static final Block SANDSTONE = register("sandstone", new Block(Properties.of().mapColor(MapColor.SAND).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().strength(0.8F)));
    public static final Block CLAY = register("clay", new Block(Properties.of().mapColor(MapColor.CLAY).instrument(NoteBlockInstrument.FLUTE).strength(0.6F).sound(SoundType.GRAVEL)));
    /**
     * A plain Block here; Minecraft makes glass a TransparentBlock.
     */
    public static final Block GLASS = register("glass", new Block(Properties.of().instrument(NoteBlockInstrument.HAT).strength(0.3F).sound(SoundType.GLASS).noOcclusion()
            .isValidSpawn(Blocks::never).isRedstoneConductor(Blocks::never).isSuffocating(Blocks::never).isViewBlocking(Blocks::never)));
    /**
     * A plain Block here, unlike Minecraft's MagmaBlock, so standing on it does no damage and it
     * makes no bubble columns.
     */
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().mapColor(MapColor.NETHER).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().lightLevel(s -> 3).randomTicks().strength(0.5F)));
    /**
     * A plain Block, not Minecraft's MossBlock, so bonemeal spreads nothing.
     */
    public static final Block MOSS_BLOCK = register("moss_block", new Block(Properties.of().mapColor(MapColor.COLOR_GREEN).strength(0.1F).sound(SoundType.MOSS).pushReaction(PushReaction.DESTROY)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of().mapColor(MapColor.FIRE).requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL).isRedstoneConductor(Blocks::never)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY).noLootTable().liquid().sound(SoundType.EMPTY)));
    /**
     * A plain Block here, unlike Minecraft's FireBlock, so fire neither spreads, burns out nor
     * needs support.
     */
    public static final Block FIRE = register("fire", new Block(Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().instabreak().lightLevel(s -> 15).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    public static final Block SHORT_GRASS = register("short_grass", new TallGrassBlock(plant(MapColor.PLANT).replaceable()));
    public static final Block FERN = register("fern", new TallGrassBlock(plant(MapColor.PLANT).replaceable()));
    public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock(plant(MapColor.PLANT).replaceable()));
    public static final Block LARGE_FERN = register("large_fern", new DoublePlantBlock(plant(MapColor.PLANT).replaceable()));
    /**
     * Minecraft's FlowerBlock also takes a suspicious-stew effect and duration; none is given
     * here.
     */
    public static final Block DANDELION = register("dandelion", new FlowerBlock(plant(MapColor.PLANT)));
    public static final Block POPPY = register("poppy", new FlowerBlock(plant(MapColor.PLANT)));
    /**
     * A plain Block, not Minecraft's VineBlock, so it neither needs support nor grows.
     */
    public static final Block VINE = register("vine", new Block(plant(MapColor.PLANT).replaceable().randomTicks().strength(0.2F).sound(SoundType.VINE)));
    /**
     * plant() gives the grass sound here; Minecraft's seagrass uses the wet grass sound.
     */
    public static final Block SEAGRASS = register("seagrass", new SeagrassBlock(plant(MapColor.WATER).replaceable()));
    public static final Block TALL_SEAGRASS = register("tall_seagrass", new TallSeagrassBlock(plant(MapColor.WATER).replaceable()));
    public static final Block SEA_PICKLE = register("sea_pickle", new SeaPickleBlock(Properties.of().mapColor(MapColor.COLOR_GREEN).lightLevel(s -> 3).sound(SoundType.SLIME_BLOCK).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block DEAD_TUBE_CORAL_BLOCK = register("dead_tube_coral_block", new Block(deadCoral()));
    public static final Block DEAD_BRAIN_CORAL_BLOCK = register("dead_brain_coral_block", new Block(deadCoral()));
    public static final Block DEAD_BUBBLE_CORAL_BLOCK = register("dead_bubble_coral_block", new Block(deadCoral()));
    public static final Block DEAD_FIRE_CORAL_BLOCK = register("dead_fire_coral_block", new Block(deadCoral()));
    public static final Block DEAD_HORN_CORAL_BLOCK = register("dead_horn_coral_block", new Block(deadCoral()));
    /**
     * Live coral blocks are plain Blocks here, unlike Minecraft's CoralBlock, so they never die
     * into their dead forms out of water.
     */
    public static final Block TUBE_CORAL_BLOCK = register("tube_coral_block", new Block(coralBlock(MapColor.COLOR_BLUE)));
    public static final Block BRAIN_CORAL_BLOCK = register("brain_coral_block", new Block(coralBlock(MapColor.COLOR_PINK)));
    public static final Block BUBBLE_CORAL_BLOCK = register("bubble_coral_block", new Block(coralBlock(MapColor.COLOR_PURPLE)));
    public static final Block FIRE_CORAL_BLOCK = register("fire_coral_block", new Block(coralBlock(MapColor.COLOR_RED)));
    public static final Block HORN_CORAL_BLOCK = register("horn_coral_block", new Block(coralBlock(MapColor.COLOR_YELLOW)));
    /**
     * Coral plants and, below, fans are plain Blocks, unlike Minecraft's CoralPlantBlock and
     * CoralFanBlock, so they never die and have no waterlogged state.
     */
    public static final Block TUBE_CORAL = register("tube_coral", new Block(coral(MapColor.COLOR_BLUE)));
    public static final Block BRAIN_CORAL = register("brain_coral", new Block(coral(MapColor.COLOR_PINK)));
    public static final Block BUBBLE_CORAL = register("bubble_coral", new Block(coral(MapColor.COLOR_PURPLE)));
    public static final Block FIRE_CORAL = register("fire_coral", new Block(coral(MapColor.COLOR_RED)));
    public static final Block HORN_CORAL = register("horn_coral", new Block(coral(MapColor.COLOR_YELLOW)));
    public static final Block TUBE_CORAL_FAN = register("tube_coral_fan", new Block(coral(MapColor.COLOR_BLUE)));
    public static final Block BRAIN_CORAL_FAN = register("brain_coral_fan", new Block(coral(MapColor.COLOR_PINK)));
    public static final Block BUBBLE_CORAL_FAN = register("bubble_coral_fan", new Block(coral(MapColor.COLOR_PURPLE)));
    public static final Block FIRE_CORAL_FAN = register("fire_coral_fan", new Block(coral(MapColor.COLOR_RED)));
    public static final Block HORN_CORAL_FAN = register("horn_coral_fan", new Block(coral(MapColor.COLOR_YELLOW)));
    /**
     * Minecraft uses CoralWallFanBlock for live wall fans, which die without water; these never
     * turn dead.
     */
    public static final Block TUBE_CORAL_WALL_FAN = register("tube_coral_wall_fan", new BaseCoralWallFanBlock(coral(MapColor.COLOR_BLUE)));
    public static final Block BRAIN_CORAL_WALL_FAN = register("brain_coral_wall_fan", new BaseCoralWallFanBlock(coral(MapColor.COLOR_PINK)));
    public static final Block BUBBLE_CORAL_WALL_FAN = register("bubble_coral_wall_fan", new BaseCoralWallFanBlock(coral(MapColor.COLOR_PURPLE)));
    public static final Block FIRE_CORAL_WALL_FAN = register("fire_coral_wall_fan", new BaseCoralWallFanBlock(coral(MapColor.COLOR_RED)));
    public static final Block HORN_CORAL_WALL_FAN = register("horn_coral_wall_fan", new BaseCoralWallFanBlock(coral(MapColor.COLOR_YELLOW)));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, Properties.of().mapColor(MapColor.PODZOL).instrument(NoteBlockInstrument.BASS)
            .strength(2.0F).sound(SoundType.WOOD).lightLevel(s -> s.getValue(CampfireBlock.LIT) ? 15 : 0).noOcclusion().ignitedByLava()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(2.5F).sound(SoundType.WOOD).ignitedByLava(),
            () -> BlockEntityType.CHEST));
    public static final Block HOPPER = register("hopper", new HopperBlock(Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 4.8F).sound(SoundType.METAL).noOcclusion()));
    public static final Block COMPARATOR = register("comparator", new ComparatorBlock(Properties.of().instabreak().sound(SoundType.STONE).pushReaction(PushReaction.DESTROY)));
    public static final Block REDSTONE_WIRE = register("redstone_wire", new RedStoneWireBlock(Properties.of().noCollission().instabreak().pushReaction(PushReaction.DESTROY)));
    public static final Block LEVER = register("lever", new LeverBlock(Properties.of().noCollission().strength(0.5F).sound(SoundType.STONE).pushReaction(PushReaction.DESTROY)));
    public static final Block LADDER = register("ladder", new LadderBlock(Properties.of().forceSolidOff().strength(0.4F).sound(SoundType.LADDER).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block FLOWER_POT = register("flower_pot", new FlowerPotBlock(AIR, Properties.of().instabreak().noOcclusion().pushReaction(PushReaction.DESTROY)));
    /**
     * Map colour is fixed red here; Minecraft shows the foot in the dye colour and the head as
     * wool.
     */
    public static final Block RED_BED = register("red_bed", new BedBlock(DyeColor.RED, Properties.of().mapColor(MapColor.COLOR_RED).sound(SoundType.WOOD).strength(0.2F).noOcclusion().ignitedByLava().pushReaction(PushReaction.DESTROY)));
    public static final Block SCULK_SENSOR = register("sculk_sensor", new SculkSensorBlock(Properties.of().mapColor(MapColor.COLOR_CYAN).strength(1.5F).sound(SoundType.SCULK_SENSOR)
            .lightLevel(s -> 1)));

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }

    private static Properties stone(MapColor color, float hardness, float resistance) {
        return Properties.of().mapColor(color).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().strength(hardness, resistance);
    }

    private static Properties wood(MapColor color) {
        return Properties.of().mapColor(color).instrument(NoteBlockInstrument.BASS).strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava();
    }

    private static Properties plant(MapColor color) {
        return Properties.of().mapColor(color).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY);
    }

    private static Properties leaves(SoundType sound) {
        return Properties.of().mapColor(MapColor.PLANT).strength(0.2F).randomTicks().sound(sound).noOcclusion().isValidSpawn(Blocks::ocelotOrParrot)
                .isSuffocating(Blocks::never).isViewBlocking(Blocks::never).ignitedByLava().pushReaction(PushReaction.DESTROY).isRedstoneConductor(Blocks::never);
    }

    private static Properties deadCoral() {
        return Properties.of().mapColor(MapColor.COLOR_GRAY).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().strength(1.5F, 6.0F);
    }

    private static Properties coralBlock(MapColor color) {
        return Properties.of().mapColor(color).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().strength(1.5F, 6.0F).sound(SoundType.CORAL_BLOCK);
    }

    private static Properties coral(MapColor color) {
        return Properties.of().mapColor(color).noCollission().instabreak().sound(SoundType.WET_GRASS).pushReaction(PushReaction.DESTROY);
    }

    public static boolean never(BlockState state, BlockGetter level, BlockPos pos) { return false; }

    public static Boolean never(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) { return false; }

    private static Boolean ocelotOrParrot(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) {
        return type == EntityType.OCELOT || type == EntityType.PARROT;
    }
}
