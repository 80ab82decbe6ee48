package de.pelderix.tiki.datagen;
import de.pelderix.tiki.bar.OrderRailBlock;
import de.pelderix.tiki.bar.VolcanoBowlBlock;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.coconut.CarvedFruitBlock;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.coconut.LimeBushBlock;
import de.pelderix.tiki.coconut.PineappleCropBlock;
import de.pelderix.tiki.decor.BarkCloth;
import de.pelderix.tiki.decor.BeadCurtainBlock;
import de.pelderix.tiki.decor.EarthOvenBlock;
import de.pelderix.tiki.decor.FeastPlatterBlock;
import de.pelderix.tiki.decor.FishingNetBlock;
import de.pelderix.tiki.decor.LimboBarBlock;
import de.pelderix.tiki.decor.ReefGlowBlock;
import de.pelderix.tiki.decor.SeashellBlock;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.decor.TikiDrumBlock;
import de.pelderix.tiki.decor.TikiMaskBlock;
import de.pelderix.tiki.decor.TwoTallBlock;
import de.pelderix.tiki.decor.WallHungBlock;
import de.pelderix.tiki.furniture.BambooCabinetBlock;
import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.furniture.LongSeatBlock;
import de.pelderix.tiki.furniture.TikiBarBlock;
import de.pelderix.tiki.furniture.TwoLongBlock;
import de.pelderix.tiki.logic.CounterRules;
import de.pelderix.tiki.palm.TikiLanternBlock;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.travel.SurfboardBlock;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.registries.DeferredBlock;

/**
 * This is the data generator entry for the mod's block states, block models and item models.
 */
public final class TikiDataGen {

    /**
     * This provider writes a block state for every mod block. Models fetched with getExistingFile
     * must already exist among the resources; the others are generated here.
     */
    static final class States extends BlockStateProvider {

        @Override
        protected void registerStatesAndModels() {
            logBlock(ModRegistry.PALM_LOG.get());
            simpleBlockWithItem(ModRegistry.PALM_PLANKS.get(), cubeAll(ModRegistry.PALM_PLANKS.get()));
            // Wood uses the side texture on its ends too, so all six faces show bark.
            axisBlock(ModRegistry.PALM_WOOD.get(), modLoc("block/palm_log"), modLoc("block/palm_log"));
            // Stripped logs have a separate end texture, while stripped wood repeats the side.
            axisBlock(ModRegistry.STRIPPED_PALM_LOG.get(), modLoc("block/stripped_palm_log"), modLoc("block/stripped_palm_log_top"));
            axisBlock(ModRegistry.STRIPPED_PALM_WOOD.get(), modLoc("block/stripped_palm_log"), modLoc("block/stripped_palm_log"));
            logBlock(ModRegistry.DARK_PALM_LOG.get());
            simpleBlockWithItem(ModRegistry.DARK_PALM_PLANKS.get(), cubeAll(ModRegistry.DARK_PALM_PLANKS.get()));
            axisBlock(ModRegistry.DARK_PALM_WOOD.get(), modLoc("block/dark_palm_log"), modLoc("block/dark_palm_log"));
            axisBlock(ModRegistry.STRIPPED_DARK_PALM_LOG.get(), modLoc("block/stripped_dark_palm_log"), modLoc("block/stripped_dark_palm_log_top"));
            axisBlock(ModRegistry.STRIPPED_DARK_PALM_WOOD.get(), modLoc("block/stripped_dark_palm_log"), modLoc("block/stripped_dark_palm_log"));
            // The torch gets one unrotated model for all its states.
            simpleBlock(ModRegistry.TIKI_TORCH.get(), models().getExistingFile(modLoc("block/tiki_torch")));
            // Face 0 uses the hand-made model. Faces 1 and 2 are generated children of it with
            // swapped textures.
            ModelFile[] statueFaces = new ModelFile[3];
            statueFaces[0] = models().getExistingFile(modLoc("block/tiki_statue"));
            for (int f = 1; f < statueFaces.length; f++) {
                statueFaces[f] = models().withExistingParent("tiki_statue_face_" + f, modLoc("block/tiki_statue"))
                        .texture("0", modLoc("block/tiki_statue_face_" + f)).texture("particle", modLoc("block/tiki_statue_face_" + f));
            }
            // Each FACE value picks the model at that index, so FACE must stay within 0..2 to
            // match the three-entry array. POWERED is excluded so powered and unpowered states
            // share a model. The rotation adds 180 to the facing's yaw: NORTH (180) gives 0, SOUTH
            // (0) gives 180, EAST (270) gives 90 and WEST (90) gives 270.
            getVariantBuilder(ModRegistry.TIKI_STATUE.get()).forAllStatesExcept(st -> ConfiguredModel.builder()
                    .modelFile(statueFaces[st.getValue(TikiStatueBlock.FACE)])
                    .rotationY(((int) st.getValue(TikiStatueBlock.FACING).toYRot() + 180) % 360)
                    .build(), TikiStatueBlock.POWERED);
            simpleBlock(ModRegistry.BAMBOO_TABLE.get(), models().getExistingFile(modLoc("block/bamboo_table")));
            horizontalBlock(ModRegistry.BAMBOO_CHAIR.get(), models().getExistingFile(modLoc("block/bamboo_chair")));
            ModelFile barStraight = models().getExistingFile(modLoc("block/tiki_bar"));
            ModelFile barInner = models().getExistingFile(modLoc("block/tiki_bar_inner"));
            ModelFile barOuter = models().getExistingFile(modLoc("block/tiki_bar_outer"));
            getVariantBuilder(ModRegistry.TIKI_BAR.get()).forAllStates(st -> {
                // The block's own shape enum is mapped to CounterRules.Shape by constant name. The
                // two enums must keep identical names, or valueOf throws IllegalArgumentException.
                CounterRules.Shape shape = CounterRules.Shape.valueOf(st.getValue(TikiBarBlock.SHAPE).name());
                // Left and right variants of a corner share one model; CounterRules.yRotation
                // tells them apart through rotation alone.
                ModelFile model = switch (shape) {
                    case STRAIGHT -> barStraight;
                    case INNER_LEFT, INNER_RIGHT -> barInner;
                    case OUTER_LEFT, OUTER_RIGHT -> barOuter;
                };
                return ConfiguredModel.builder()
                        .modelFile(model)
                        .rotationY(CounterRules.yRotation(st.getValue(TikiBarBlock.FACING).get2DDataValue(), shape))
                        .build();
            });
            // The item form always shows the straight counter, whatever shape it takes once
            // placed.
            simpleBlockItem(ModRegistry.TIKI_BAR.get(), barStraight);
            horizontalBlock(ModRegistry.RUM_CASK.get(), models().getExistingFile(modLoc("block/rum_cask")));
            simpleBlockWithItem(ModRegistry.BREWERS_BOWL.get(), models().getExistingFile(modLoc("block/brewers_bowl")));
            // The LIT value alone picks between two prebuilt models. The item uses the unlit one.
            getVariantBuilder(ModRegistry.VOLCANO_BOWL.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc(st.getValue(VolcanoBowlBlock.LIT)
                            ? "block/volcano_bowl_lit" : "block/volcano_bowl")))
                    .build());
            simpleBlockItem(ModRegistry.VOLCANO_BOWL.get(), models().getExistingFile(modLoc("block/volcano_bowl")));
            // TICKETS picks "order_rail_<n>", so every possible ticket count needs a model file.
            // The item shows order_rail_3.
            getVariantBuilder(ModRegistry.ORDER_RAIL.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/order_rail_" + st.getValue(OrderRailBlock.TICKETS))))
                    .rotationY(((int) st.getValue(OrderRailBlock.FACING).toYRot() + 180) % 360)
                    .build());
            simpleBlockItem(ModRegistry.ORDER_RAIL.get(), models().getExistingFile(modLoc("block/order_rail_3")));
            // This model has only a particle texture and no elements, so the block state supplies
            // break particles but no shape.
            simpleBlock(ModRegistry.SERVED_DRINKS.get(),
                    models().getBuilder("served_drinks").texture("particle", modLoc("block/tiki_mug")));
            simpleBlockItem(ModRegistry.RUM_CASK.get(), models().getExistingFile(modLoc("block/rum_cask")));
            simpleBlockWithItem(ModRegistry.TIKI_STOOL.get(), models().getExistingFile(modLoc("block/tiki_stool")));
            lamp(ModRegistry.PUFFERFISH_LAMP.get(), "pufferfish_lamp", "pufferfish_lamp_hanging");
            lamp(ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get(), "glass_float_green", "glass_float_green_hanging");
            lamp(ModRegistry.BLUE_GLASS_FLOAT_LIGHT.get(), "glass_float_blue", "glass_float_blue_hanging");
            // The rattan lamp uses one model for both standing and hanging.
            lamp(ModRegistry.RATTAN_SWAG_LAMP.get(), "rattan_swag_lamp", "rattan_swag_lamp");
            simpleBlockWithItem(ModRegistry.BAMBOO_WIND_CHIMES.get(),
                    models().getExistingFile(modLoc("block/bamboo_wind_chimes")));
            // Each curtain takes its pane texture from its registry path, and all curtains share
            // one edge texture.
            for (DeferredBlock<BeadCurtainBlock> c : List.of(ModRegistry.WOODEN_BEAD_CURTAIN, ModRegistry.SHELL_BEAD_CURTAIN,
                    ModRegistry.SEA_GLASS_BEAD_CURTAIN)) {
                paneBlockWithRenderType(c.get(), modLoc("block/" + c.getId().getPath()),
                        modLoc("block/bead_curtain_top"), "cutout");
            }
            for (DeferredBlock<TikiDrumBlock> drum : List.of(ModRegistry.SMALL_TIKI_DRUM, ModRegistry.MEDIUM_TIKI_DRUM,
                    ModRegistry.LARGE_TIKI_DRUM)) {
                simpleBlockWithItem(drum.get(),
                        models().getExistingFile(modLoc("block/" + drum.getId().getPath())));
            }
            ModelFile bambooBedHead = models().getExistingFile(modLoc("block/bamboo_bed_head"));
            ModelFile bambooBedFoot = models().getExistingFile(modLoc("block/bamboo_bed_foot"));
            // Beds use the facing's yaw directly, without the +180 applied to most other rotated
            // blocks here.
            getVariantBuilder(ModRegistry.BAMBOO_BED.get()).forAllStates(state -> {
                ModelFile model = state.getValue(BlockStateProperties.BED_PART) == BedPart.HEAD
                        ? bambooBedHead : bambooBedFoot;
                int rot = (int) state.getValue(BedBlock.FACING).toYRot();
                return ConfiguredModel.builder().modelFile(model).rotationY(rot).build();
            });
            horizontalBlock(ModRegistry.WATER_SPOUT.get(),
                    models().getExistingFile(modLoc("block/water_spout")));
            // The basin model is registered here on its own and reused below as the fountain's
            // fallback model.
            simpleBlock(ModRegistry.WATER_BASIN.get(),
                    models().getExistingFile(modLoc("block/water_basin")));
            ModelFile basinModel = models().getExistingFile(modLoc("block/water_basin"));
            ModelFile columnModel = models().getExistingFile(modLoc("block/fountain_column"));
            ModelFile cornerModel = models().getExistingFile(modLoc("block/fountain_corner"));
            ModelFile edgeModel = models().getExistingFile(modLoc("block/fountain_edge"));
            ModelFile centreModel = models().getExistingFile(modLoc("block/fountain_centre"));
            // Parts 0..8 form a 3x3 grid: corners 0, 2, 6 and 8, edges 1, 3, 5 and 7, centre 4.
            // Part 9 is the column. POWER is excluded so every power level reuses the same model.
            getVariantBuilder(ModRegistry.FOUNTAIN.get()).forAllStatesExcept(state -> {
                int part = state.getValue(FountainBlock.PART);
                // The column returns early and is never rotated.
                if (part == 9) {
                    return ConfiguredModel.builder().modelFile(columnModel).build();
                }
                // Corner rotations are 0→0, 2→90, 6→270 and 8→180 (0 takes the default). Edge
                // rotations are 1→0, 5→90, 3→270 and 7→180. Any part not listed gets 0.
                int rot = switch (part) {
                    case 1, 4 -> 0;
                    case 2, 5 -> 90;
                    case 3, 6 -> 270;
                    case 7, 8 -> 180;
                    default -> 0;
                };
                // Any part value outside 0..8 that reaches here falls back to the plain basin
                // model.
                ModelFile model = switch (part) {
                    case 0, 2, 6, 8 -> cornerModel;
                    case 1, 3, 5, 7 -> edgeModel;
                    case 4 -> centreModel;
                    default -> basinModel;
                };
                return ConfiguredModel.builder().modelFile(model).rotationY(rot).build();
            }, FountainBlock.POWER);

            ModelFile lanternStanding = models().getExistingFile(modLoc("block/tiki_lantern"));
            ModelFile lanternHanging = models().getExistingFile(modLoc("block/tiki_lantern_hanging"));
            // WATERLOGGED is excluded, so only HANGING chooses between the two lantern models.
            getVariantBuilder(ModRegistry.TIKI_LANTERN.get())
                    .forAllStatesExcept(state -> ConfiguredModel.builder()
                            .modelFile(state.getValue(TikiLanternBlock.HANGING) ? lanternHanging : lanternStanding)
                            .build(), TikiLanternBlock.WATERLOGGED);

            stairsBlock(ModRegistry.PALM_STAIRS.get(), modLoc("block/palm_planks"));
            slabBlock(ModRegistry.PALM_SLAB.get(), models().slab("palm_slab", modLoc("block/palm_planks"),
                            modLoc("block/palm_planks"), modLoc("block/palm_planks")),
                    models().slabTop("palm_slab_top", modLoc("block/palm_planks"), modLoc("block/palm_planks"),
                            modLoc("block/palm_planks")),
                    models().cubeAll("palm_slab_double", modLoc("block/palm_planks")));
            fenceBlock(ModRegistry.PALM_FENCE.get(), modLoc("block/palm_planks"));
            wallBlock(ModRegistry.PALM_WALL.get(), modLoc("block/palm_log"));
            boardwalk(ModRegistry.PALM_BOARDWALK.get(), "palm_boardwalk");
            // The palm ladder reuses the vanilla ladder geometry and changes only its textures.
            // Cutout render type keeps the rungs' gaps see-through.
            horizontalBlock(ModRegistry.PALM_LADDER.get(), models().withExistingParent("palm_ladder", mcLoc("block/ladder"))
                    .texture("texture", modLoc("block/palm_ladder"))
                    .texture("particle", modLoc("block/palm_ladder"))
                    .renderType("cutout"));
            fenceGateBlock(ModRegistry.PALM_FENCE_GATE.get(), modLoc("block/palm_planks"));
            trapdoorBlockWithRenderType(ModRegistry.PALM_TRAPDOOR.get(), "palm", modLoc("block/palm_trapdoor"),
                    true, "cutout");
            doorBlockWithRenderType(ModRegistry.PALM_DOOR.get(), "palm", modLoc("block/palm_door_bottom"),
                    modLoc("block/palm_door_top"), "cutout");
            stairsBlock(ModRegistry.DARK_PALM_STAIRS.get(), modLoc("block/dark_palm_planks"));
            slabBlock(ModRegistry.DARK_PALM_SLAB.get(), models().slab("dark_palm_slab", modLoc("block/dark_palm_planks"),
                            modLoc("block/dark_palm_planks"), modLoc("block/dark_palm_planks")),
                    models().slabTop("dark_palm_slab_top", modLoc("block/dark_palm_planks"), modLoc("block/dark_palm_planks"),
                            modLoc("block/dark_palm_planks")),
                    models().cubeAll("dark_palm_slab_double", modLoc("block/dark_palm_planks")));
            fenceBlock(ModRegistry.DARK_PALM_FENCE.get(), modLoc("block/dark_palm_planks"));
            fenceGateBlock(ModRegistry.DARK_PALM_FENCE_GATE.get(), modLoc("block/dark_palm_planks"));
            wallBlock(ModRegistry.DARK_PALM_WALL.get(), modLoc("block/dark_palm_log"));
            boardwalk(ModRegistry.DARK_PALM_BOARDWALK.get(), "dark_palm_boardwalk");
            trapdoorBlockWithRenderType(ModRegistry.DARK_PALM_TRAPDOOR.get(), "dark_palm", modLoc("block/dark_palm_trapdoor"),
                    true, "cutout");
            doorBlockWithRenderType(ModRegistry.DARK_PALM_DOOR.get(), "dark_palm", modLoc("block/dark_palm_door_bottom"),
                    modLoc("block/dark_palm_door_top"), "cutout");

            ModelFile signpostLower = models().getExistingFile(modLoc("block/signpost_lower"));
            ModelFile signpostUpper = models().getExistingFile(modLoc("block/signpost_upper"));
            // This maps facing to the same value as toYRot, so SOUTH gives 0, WEST 90, NORTH 180
            // and EAST 270. It does not add the 180 used elsewhere in this file.
            getVariantBuilder(ModRegistry.SIGNPOST.get()).forAllStates(state -> {
                Direction facing = state.getValue(SignpostBlock.FACING);
                int rot = 0;
                if (facing == Direction.NORTH) {
                    rot = 180;
                } else if (facing == Direction.EAST) {
                    rot = 270;
                } else if (facing == Direction.WEST) {
                    rot = 90;
                }
                ModelFile model = state.getValue(SignpostBlock.HALF) == DoubleBlockHalf.LOWER
                        ? signpostLower : signpostUpper;
                return ConfiguredModel.builder().modelFile(model).rotationY(rot).build();
            });
            simpleBlockWithItem(ModRegistry.PALM_LEAVES.get(),
                    models().withExistingParent("palm_leaves", mcLoc("block/leaves"))
                            .texture("all", modLoc("block/palm_leaves"))
                            .renderType("cutout_mipped"));
            signBlock(ModRegistry.PALM_SIGN.get(), ModRegistry.PALM_WALL_SIGN.get(),
                    modLoc("block/palm_planks"));
            hangingSignBlock(ModRegistry.PALM_HANGING_SIGN.get(), ModRegistry.PALM_WALL_HANGING_SIGN.get(),
                    modLoc("block/stripped_palm_log"));
            signBlock(ModRegistry.DARK_PALM_SIGN.get(), ModRegistry.DARK_PALM_WALL_SIGN.get(),
                    modLoc("block/dark_palm_planks"));
            hangingSignBlock(ModRegistry.DARK_PALM_HANGING_SIGN.get(), ModRegistry.DARK_PALM_WALL_HANGING_SIGN.get(),
                    modLoc("block/stripped_dark_palm_log"));
            simpleBlockWithItem(ModRegistry.RED_HIBISCUS.get(),
                    models().cross("red_hibiscus", modLoc("block/red_hibiscus")).renderType("cutout"));
            simpleBlockWithItem(ModRegistry.YELLOW_HIBISCUS.get(),
                    models().cross("yellow_hibiscus", modLoc("block/yellow_hibiscus")).renderType("cutout"));
            // Model names come from each block's registry path. For example, a block named
            // "hammock" needs "hammock_<part>" for every TwoLongBlock.PART value, plus
            // "hammock_item".
            for (LongSeatBlock b : List.of(ModRegistry.DECK_CHAIR_RED.get(), ModRegistry.DECK_CHAIR_TEAL.get(),
                    ModRegistry.DECK_CHAIR_YELLOW.get(), ModRegistry.SUN_LOUNGER.get(),
                    ModRegistry.BEACH_TOWEL_RED.get(), ModRegistry.BEACH_TOWEL_TEAL.get(),
                    ModRegistry.BEACH_TOWEL_YELLOW.get(), ModRegistry.HAMMOCK.get())) {
                String name = BuiltInRegistries.BLOCK.getKey(b).getPath();
                // The part suffix is the serialized name of PART, so renaming a part value also
                // renames the model files it needs.
                getVariantBuilder(b).forAllStates(s -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name + "_"
                                + s.getValue(TwoLongBlock.PART).getSerializedName())))
                        .rotationY(((int) s.getValue(TwoLongBlock.FACING).toYRot() + 180) % 360)
                        .build());
                simpleBlockItem(b, models().getExistingFile(modLoc("block/" + name + "_item")));
            }
            simpleBlockWithItem(ModRegistry.BEACH_TABLE.get(),
                    models().getExistingFile(modLoc("block/beach_table")));
            getVariantBuilder(ModRegistry.BAMBOO_CABINET.get()).forAllStates(s -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc(s.getValue(BambooCabinetBlock.OPEN)
                            ? "block/bamboo_cabinet_open" : "block/bamboo_cabinet")))
                    .rotationY(((int) s.getValue(BambooCabinetBlock.FACING).toYRot() + 180) % 360)
                    .build());
            simpleBlockItem(ModRegistry.BAMBOO_CABINET.get(),
                    models().getExistingFile(modLoc("block/bamboo_cabinet")));
            simpleBlockWithItem(ModRegistry.HANGING_PLANTER.get(),
                    models().getExistingFile(modLoc("block/hanging_planter")));
            for (ReefGlowBlock b : List.of(ModRegistry.GLOW_ANEMONE_CYAN.get(),
                    ModRegistry.GLOW_ANEMONE_VIOLET.get(), ModRegistry.GLOW_ANEMONE_PINK.get(),
                    ModRegistry.GLOW_JELLY_CYAN.get(), ModRegistry.GLOW_JELLY_VIOLET.get(),
                    ModRegistry.GLOW_JELLY_PINK.get())) {
                String name = BuiltInRegistries.BLOCK.getKey(b).getPath();
                simpleBlockWithItem(b, models().getExistingFile(modLoc("block/" + name)));
            }
            // A lit state uses the base model and an unlit state uses "<name>_off". SIGNAL_FIRE
            // and WATERLOGGED are excluded so they never change the model.
            for (CampfireBlock fire : List.of(ModRegistry.FIRE_PIT.get(), ModRegistry.FIRE_BOWL.get())) {
                String name = BuiltInRegistries.BLOCK.getKey(fire).getPath();
                getVariantBuilder(fire).forAllStatesExcept(s -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name
                                + (s.getValue(CampfireBlock.LIT) ? "" : "_off"))))
                        .rotationY(((int) s.getValue(CampfireBlock.FACING).toYRot() + 180) % 360)
                        .build(), CampfireBlock.SIGNAL_FIRE, CampfireBlock.WATERLOGGED);
                simpleBlockItem(fire, models().getExistingFile(modLoc("block/" + name)));
            }
            horizontalBlock(ModRegistry.LOG_SEAT.get(), models().getExistingFile(modLoc("block/log_seat")));
            simpleBlockItem(ModRegistry.LOG_SEAT.get(), models().getExistingFile(modLoc("block/log_seat")));
            getVariantBuilder(ModRegistry.FISHING_NET.get()).forAllStates(s -> {
                AttachFace face = s.getValue(FishingNetBlock.FACE);
                int facing = (int) s.getValue(FishingNetBlock.FACING).toYRot();
                String decor = switch (s.getValue(FishingNetBlock.DECOR)) {
                    case PLAIN -> "";
                    case FLOATS -> "_floats";
                    case SHELLS -> "_shells";
                };
                // Floor is not tilted, a wall mount is tilted 90 and a ceiling mount is flipped
                // 180 on X. The ceiling flip already turns the model round, so it keeps the raw
                // yaw. Floor and wall add 180, for example EAST (270) becomes 90.
                return ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/fishing_net" + decor)))
                        .rotationX(face == AttachFace.CEILING ? 180 : face == AttachFace.WALL ? 90 : 0)
                        .rotationY(face == AttachFace.CEILING ? facing : (facing + 180) % 360)
                        .build();
            });
            simpleBlockItem(ModRegistry.FISHING_NET.get(),
                    models().getExistingFile(modLoc("block/fishing_net")));
            // Like served drinks, the placed block gets a particle-only model, while the item uses
            // the full flamingo_ornament model.
            simpleBlock(ModRegistry.FLAMINGO_ORNAMENT.get(),
                    models().getBuilder("flamingo_ornament_particle")
                            .texture("particle", modLoc("block/flamingo_pink")));
            simpleBlockItem(ModRegistry.FLAMINGO_ORNAMENT.get(),
                    models().getExistingFile(modLoc("block/flamingo_ornament")));
            simpleBlockWithItem(ModRegistry.TOY_VOLCANO.get(),
                    models().getExistingFile(modLoc("block/toy_volcano")));
            getVariantBuilder(ModRegistry.LIMBO_BAR.get()).forAllStates(s -> {
                boolean upper = s.getValue(LimboBarBlock.HALF) == DoubleBlockHalf.UPPER;
                // BAR gives the bar height per STEP across both halves, and the upper half
                // measures from 16 up. For example, BAR 20 gives the upper half bottom 4, so
                // "limbo_bar_upper_bar4". The lower half then gets 20, which is out of range, so
                // it uses the plain "limbo_bar_lower".
                int bottom = LimboBarBlock.BAR[s.getValue(LimboBarBlock.STEP)] - (upper ? 16 : 0);
                // A half only gets a "_barN" model when the bar falls inside it, 0 ≤ N < 16. Every
                // N that can occur needs an existing model file.
                String name = "block/limbo_bar_" + (upper ? "upper" : "lower")
                        + (bottom >= 0 && bottom < 16 ? "_bar" + bottom : "");
                return ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc(name)))
                        .rotationY(((int) s.getValue(LimboBarBlock.FACING).toYRot() + 180) % 360)
                        .build();
            });
            simpleBlockItem(ModRegistry.LIMBO_BAR.get(),
                    models().getExistingFile(modLoc("block/limbo_bar_item")));
            // One carpet and one wall hanging are generated per motif. Both registry maps must
            // hold an entry for every name in MOTIFS.
            for (String m : BarkCloth.MOTIFS) {
                CarpetBlock carpet = ModRegistry.BARK_CLOTH.get(m).get();
                simpleBlockWithItem(carpet,
                        models().carpet("bark_cloth_" + m, modLoc("block/bark_cloth_" + m)));
                WallHungBlock hanging = ModRegistry.BARK_CLOTH_HANGING.get(m).get();
                horizontalBlock(hanging,
                        models().getExistingFile(modLoc("block/bark_cloth_hanging_" + m)));
                simpleBlockItem(hanging,
                        models().getExistingFile(modLoc("block/bark_cloth_hanging_" + m)));
            }
            // STAGE's serialized name becomes the model suffix. The item shows the hot stage.
            getVariantBuilder(ModRegistry.EARTH_OVEN.get()).forAllStates(s -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/earth_oven_"
                            + s.getValue(EarthOvenBlock.STAGE).getSerializedName())))
                    .build());
            simpleBlockItem(ModRegistry.EARTH_OVEN.get(),
                    models().getExistingFile(modLoc("block/earth_oven_hot")));
            // SERVINGS picks "feast_platter_<n>", so each possible count needs its own model. The
            // item shows the full platter of 6.
            getVariantBuilder(ModRegistry.FEAST_PLATTER.get()).forAllStates(s -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/feast_platter_"
                            + s.getValue(FeastPlatterBlock.SERVINGS))))
                    .build());
            simpleBlockItem(ModRegistry.FEAST_PLATTER.get(),
                    models().getExistingFile(modLoc("block/feast_platter_6")));
            horizontalBlock(ModRegistry.MESSAGE_BOTTLE.get(),
                    models().getExistingFile(modLoc("block/message_bottle")));

            // Each AGE value needs a matching "pineapple_crop_age<n>" model.
            getVariantBuilder(ModRegistry.PINEAPPLE_CROP.get()).forAllStates(s -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/pineapple_crop_age"
                            + s.getValue(PineappleCropBlock.AGE))))
                    .build());

            simpleBlock(ModRegistry.PINEAPPLE_BLOCK.get(),
                    models().getExistingFile(modLoc("block/pineapple")));

            for (CarvedFruitBlock carved : List.of(ModRegistry.CARVED_PINEAPPLE.get(),
                    ModRegistry.PINEAPPLE_LANTERN.get(), ModRegistry.CARVED_COCONUT.get(),
                    ModRegistry.COCONUT_LANTERN.get())) {
                String name = BuiltInRegistries.BLOCK.getKey(carved).getPath();
                horizontalBlock(carved, models().getExistingFile(modLoc("block/" + name)));
                simpleBlockItem(carved, models().getExistingFile(modLoc("block/" + name)));
            }
            horizontalBlock(ModRegistry.BEACH_COOLER.get(),
                    models().getExistingFile(modLoc("block/beach_cooler")));
            simpleBlockItem(ModRegistry.BEACH_COOLER.get(),
                    models().getExistingFile(modLoc("block/beach_cooler_closed")));
            // Both halves of an umbrella share one facing rotation. The item shows only the upper
            // half.
            for (DeferredBlock<TwoTallBlock> umbrella : List.of(ModRegistry.BEACH_UMBRELLA_RED, ModRegistry.BEACH_UMBRELLA_TEAL,
                    ModRegistry.BEACH_UMBRELLA_YELLOW, ModRegistry.THATCH_PARASOL)) {
                String name = umbrella.getId().getPath();
                getVariantBuilder(umbrella.get()).forAllStates(st -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name
                                + (st.getValue(TwoTallBlock.HALF) == DoubleBlockHalf.LOWER ? "_lower" : "_upper"))))
                        .rotationY(((int) st.getValue(TwoTallBlock.FACING).toYRot() + 180) % 360)
                        .build());
                simpleBlockItem(umbrella.get(), models().getExistingFile(modLoc("block/" + name + "_upper")));
            }
            // Surfboards are generated for every entry in the SURFBOARD map, and each needs lower,
            // upper and item models.
            for (DeferredBlock<SurfboardBlock> board : ModRegistry.SURFBOARD.values()) {
                String name = board.getId().getPath();
                getVariantBuilder(board.get()).forAllStates(st -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name
                                + (st.getValue(TwoTallBlock.HALF) == DoubleBlockHalf.LOWER ? "_lower" : "_upper"))))
                        .rotationY(((int) st.getValue(TwoTallBlock.FACING).toYRot() + 180) % 360)
                        .build());
                simpleBlockItem(board.get(), models().getExistingFile(modLoc("block/" + name + "_item")));
            }
            getVariantBuilder(ModRegistry.STONE_TIKI_HEAD.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc(st.getValue(TwoTallBlock.HALF) == DoubleBlockHalf.LOWER
                            ? "block/stone_tiki_head_lower" : "block/stone_tiki_head_upper")))
                    .rotationY(((int) st.getValue(TwoTallBlock.FACING).toYRot() + 180) % 360)
                    .build());
            simpleBlockItem(ModRegistry.STONE_TIKI_HEAD.get(),
                    models().getExistingFile(modLoc("block/stone_tiki_head_upper")));
            for (DeferredBlock<TikiMaskBlock> mask : List.of(ModRegistry.TIKI_MASK_LOOKOUT, ModRegistry.TIKI_MASK_SLEEPER,
                    ModRegistry.TIKI_MASK_REVELLER)) {
                var model = models().getExistingFile(modLoc("block/" + mask.getId().getPath()));
                horizontalBlock(mask.get(), model);
                simpleBlockItem(mask.get(), model);
            }
            horizontalBlock(ModRegistry.FISH_TROPHY_PLAQUE.get(),
                    models().getExistingFile(modLoc("block/fish_trophy_plaque")));
            simpleBlockItem(ModRegistry.FISH_TROPHY_PLAQUE.get(),
                    models().getExistingFile(modLoc("block/fish_trophy_plaque")));
            horizontalBlock(ModRegistry.FISH_BONES.get(),
                    models().getExistingFile(modLoc("block/fish_bones")));
            simpleBlockItem(ModRegistry.FISH_BONES.get(),
                    models().getExistingFile(modLoc("block/fish_bones")));
            for (DeferredBlock<SeashellBlock> shell : List.of(ModRegistry.SCALLOP_SHELL, ModRegistry.CONE_SHELL,
                    ModRegistry.SPIRAL_SHELL)) {
                String name = shell.getId().getPath();
                // The shell count picks the model and WATERLOGGED is excluded. Each shell type
                // needs a model per possible count.
                getVariantBuilder(shell.get()).forAllStatesExcept(st -> ConfiguredModel.builder()
                        .modelFile(models().getExistingFile(modLoc("block/" + name + "_"
                                + st.getValue(SeashellBlock.SHELLS))))
                        .build(), SeashellBlock.WATERLOGGED);
            }
            getVariantBuilder(ModRegistry.SAND_LAYER.get()).forAllStates(st -> {
                // Eight layers is a full block and uses the plain sand model. Fewer layers reuse
                // the snow height models at twice the layer count, so 3 layers uses snow_height6,
                // retextured as sand.
                int layers = st.getValue(SnowLayerBlock.LAYERS);
                ModelFile model = layers == 8
                        ? models().getExistingFile(mcLoc("block/sand"))
                        : models().withExistingParent("sand_layer_height" + (layers * 2),
                                mcLoc("block/snow_height" + (layers * 2)))
                                .texture("texture", mcLoc("block/sand"))
                                .texture("particle", mcLoc("block/sand"));
                return ConfiguredModel.builder().modelFile(model).build();
            });
            simpleBlockWithItem(ModRegistry.PLUMERIA.get(),
                    models().cross("plumeria", modLoc("block/plumeria")).renderType("cutout"));
            simpleBlockWithItem(ModRegistry.BIRD_OF_PARADISE.get(),
                    models().cross("bird_of_paradise", modLoc("block/bird_of_paradise")).renderType("cutout"));
            // Using tinted_cross as the parent lets the frond be coloured by a block tint.
            simpleBlockWithItem(ModRegistry.PALM_FROND.get(),
                    models().singleTexture("palm_frond", mcLoc("block/tinted_cross"), "cross",
                            modLoc("block/palm_frond")).renderType("cutout"));
            // A cross model is generated for each age, so each stage needs its own texture.
            getVariantBuilder(ModRegistry.LIME_BUSH.get()).forAllStates(st -> {
                int age = st.getValue(LimeBushBlock.AGE);
                return ConfiguredModel.builder()
                        .modelFile(models().cross("lime_bush_stage" + age,
                                        modLoc("block/lime_bush_stage" + age)).renderType("cutout"))
                        .build();
            });
            simpleBlockWithItem(ModRegistry.TROPICAL_FERN.get(),
                    models().singleTexture("tropical_fern", mcLoc("block/tinted_cross"), "cross",
                            modLoc("block/tropical_fern")).renderType("cutout"));
            simpleBlock(ModRegistry.POTTED_RED_HIBISCUS.get(),
                    models().singleTexture("potted_red_hibiscus", mcLoc("block/flower_pot_cross"), "plant",
                            modLoc("block/red_hibiscus")).renderType("cutout"));
            simpleBlock(ModRegistry.POTTED_YELLOW_HIBISCUS.get(),
                    models().singleTexture("potted_yellow_hibiscus", mcLoc("block/flower_pot_cross"), "plant",
                            modLoc("block/yellow_hibiscus")).renderType("cutout"));
            simpleBlock(ModRegistry.POTTED_PLUMERIA.get(),
                    models().singleTexture("potted_plumeria", mcLoc("block/flower_pot_cross"), "plant",
                            modLoc("block/plumeria")).renderType("cutout"));
            simpleBlock(ModRegistry.POTTED_BIRD_OF_PARADISE.get(),
                    models().singleTexture("potted_bird_of_paradise", mcLoc("block/flower_pot_cross"), "plant",
                            modLoc("block/bird_of_paradise")).renderType("cutout"));
            // The fern uses the tinted pot parent so the potted fern can be tinted like the loose
            // one.
            simpleBlock(ModRegistry.POTTED_TROPICAL_FERN.get(),
                    models().singleTexture("potted_tropical_fern", mcLoc("block/tinted_flower_pot_cross"), "plant",
                            modLoc("block/tropical_fern")).renderType("cutout"));
            simpleBlockWithItem(ModRegistry.THATCH.get(), models().cubeAll("thatch", modLoc("block/thatch")));
            stairsBlock(ModRegistry.THATCH_STAIRS.get(), modLoc("block/thatch"));
            simpleBlockWithItem(ModRegistry.WOVEN_PALM_MAT.get(),
                    models().cubeAll("woven_palm_mat", modLoc("block/woven_palm_mat")));
            axisBlock(ModRegistry.LASHED_PALM_POST.get(), modLoc("block/lashed_palm_post"),
                    modLoc("block/palm_log_top"));
            // Each FACE value needs a "tiki_totem_face_<n>" model.
            getVariantBuilder(ModRegistry.TIKI_TOTEM.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc("block/tiki_totem_face_"
                            + st.getValue(TikiTotemBlock.FACE))))
                    .rotationY(((int) st.getValue(TikiTotemBlock.FACING).toYRot() + 180) % 360)
                    .build());

            // COCONUTS runs from 1, so the lookup subtracts 1: 1 → "", 2 → "_pair", 3 → "_heap". A
            // COCONUTS value above 3 would index past this array.
            String[] piles = {"", "_pair", "_heap"};
            getVariantBuilder(ModRegistry.COCONUT_BLOCK.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(models().getExistingFile(modLoc(st.getValue(CoconutBlock.HANGING)
                            ? "block/coconut_block_hanging"
                            : "block/coconut_block" + piles[st.getValue(CoconutBlock.COCONUTS) - 1])))
                    .build());
            ModelFile nut = models().withExistingParent("dark_palm_nut", modLoc("block/coconut_block"))
                    .texture("0", modLoc("block/dark_palm_nut"))
                    .texture("1", modLoc("block/dark_palm_nut_top"))
                    .texture("particle", modLoc("block/dark_palm_nut"));
            ModelFile nutHanging = models().withExistingParent("dark_palm_nut_hanging", modLoc("block/coconut_block_hanging"))
                    .texture("0", modLoc("block/dark_palm_nut"))
                    .texture("1", modLoc("block/dark_palm_nut_top"))
                    .texture("particle", modLoc("block/dark_palm_nut"));
            // Index 0 is the single-nut model. The loop fills indices 1 and 2 with the same
            // suffixes as piles, so both arrays stay aligned by coconut count.
            ModelFile[] nutPiles = {nut, null, null};
            for (int n = 1; n < 3; n++) {
                // Each pile model reuses the coconut geometry and only swaps textures "0", "1" and
                // the particle for the dark palm nut.
                nutPiles[n] = models().withExistingParent("dark_palm_nut" + piles[n],
                                modLoc("block/coconut_block" + piles[n]))
                        .texture("0", modLoc("block/dark_palm_nut"))
                        .texture("1", modLoc("block/dark_palm_nut_top"))
                        .texture("particle", modLoc("block/dark_palm_nut"));
            }
            getVariantBuilder(ModRegistry.DARK_PALM_NUT.get()).forAllStates(st -> ConfiguredModel.builder()
                    .modelFile(st.getValue(CoconutBlock.HANGING) ? nutHanging
                            : nutPiles[st.getValue(CoconutBlock.COCONUTS) - 1])
                    .build());
            horizontalBlock(ModRegistry.THATCH_FRINGE.get(),
                    models().getExistingFile(modLoc("block/thatch_fringe")));
            slabBlock(ModRegistry.THATCH_SLAB.get(),
                    models().slab("thatch_slab", modLoc("block/thatch"), modLoc("block/thatch"), modLoc("block/thatch")),
                    models().slabTop("thatch_slab_top", modLoc("block/thatch"), modLoc("block/thatch"), modLoc("block/thatch")),
                    models().cubeAll("thatch_slab_double", modLoc("block/thatch")));
        }

    }

}
